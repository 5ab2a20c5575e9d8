/*
 * Builds the columns of the package table. Each entry of ViewColumn.packageViewdefaults() is taken
 * in array order and turned into a JFace column set up from that entry. Each column gets a label
 * provider that reads one field of a PackageViewElement row. The first column shows only a status
 * icon. It is picked from the package status and from whether the controller's connection holds a
 * local SCL for the package id; every other column shows text. A single shared instance is reached
 * through getInstance, and createColumns pairs each provider with a definition purely by position
 * in the defaults array.
 */
package com.ca.endevor.ui.views;

import com.ca.endevor.model.Connection;
import com.ca.endevor.model.PackageViewController;
import com.ca.endevor.model.PackageViewElement;
import com.ca.endevor.ui.UIPlugin;

import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.TableColumn;

/**
 * Holds no per-view state apart from the emptyList constant, so the one shared instance can build
 * columns for any PackageView passed to createColumns.
 */
public class PackageViewColumns {
	
	/**
	 * Created lazily on the first getInstance call and never reset, so every caller shares the
	 * same object for the life of the class.
	 */
	private static PackageViewColumns instance = null;
	// toString() of a notes list made of eight blank entries
	private String emptyList = "[, , , , , , , ]";
	
	/**
	 * Synchronized so that two threads making the first call together cannot each create an
	 * instance; after the first call it only returns the stored object.
	 */
	public static synchronized  PackageViewColumns getInstance() {
		if (instance == null)
			instance = new PackageViewColumns();
		return instance;
	}
	
	/**
	 * Creates one column on the view's viewer and applies the definition's name, width and
	 * tooltip. It also attaches the selection adapter that the view builds for this column and the
	 * definition's index. The caller still has to set the label provider, and without one the
	 * column has nothing to render.
	 */
	private TableViewerColumn createTableViewerColumn(PackageView packageView, ViewColumn viewColumn) {
		// The definition's alignment is passed as the SWT style of the new column, and the column
		// is appended after any columns the viewer already has.
		final TableViewerColumn viewerColumn = new TableViewerColumn(packageView.getViewer(), viewColumn.getAlignment());
		final TableColumn column = viewerColumn.getColumn();
		column.setText(viewColumn.getColumnName());
		// This width only lasts for visible columns; hidden ones are overwritten to zero just
		// below.
		column.setWidth(viewColumn.getColumnWidth() );
		column.setToolTipText(viewColumn.getColumnTooltip());
		// A hidden column stays in the table with width 0 and cannot be resized, so the user
		// cannot drag it open. Its position, provider and selection adapter are kept, so
		// index-based pairing is not shifted by hiding a column.
		if (!viewColumn.isVisibility()) {
			column.setResizable(false);
			column.setWidth(0);
		}
		// Every column, hidden or not, can be dragged to a new place by the user. This changes
		// only the display order, not the creation order that the index-based pairing depends on.
		column.setMoveable(true);
	
		// The index handed to the view is viewColumn.getIndex(), taken from the definition, not
		// the position counter used in createColumns. The two stay in step only if the defaults
		// array lists its entries in index order.
		column.addSelectionListener(packageView.getSelectionAdapter(column, viewColumn.getIndex()));

		return viewerColumn;
	}
	
	/**
	 * Creates 49 columns in a fixed order, so the defaults array must hold at least 49 entries.
	 * With fewer, the counter runs past the end and throws ArrayIndexOutOfBoundsException; any
	 * entries past the 49th are ignored. Calling it twice on the same viewer appends a second full
	 * set of columns.
	 */
	public final void createColumns(final PackageView packageView) {
		ViewColumn[] columns = ViewColumn.packageViewdefaults();
		// Cursor into columns: each columns[i++] uses the current entry and moves on, so
		// columns[i-1] refers back to the entry just used. For example, the first call uses
		// columns[0] and leaves i at 1, so columns[i-1] is again columns[0].
		int i = 0;
		
		TableViewerColumn col = createTableViewerColumn(packageView, columns[i++]);
		// The icon column has a fixed width even when its definition is visible, which keeps the
		// status icons aligned.
		col.getColumn().setResizable(false);
		col.getColumn().setAlignment(columns[i-1].getAlignment());
		// Both getText and getImage are overridden here; the text is null so the cell shows only
		// the icon.
		col.setLabelProvider(new PackageViewColumnProvider() {
			public String getText(Object element ) {
				return null;
			}
			public Image getImage(Object element) {
				// Every provider in this method casts its row the same way, so the viewer's
				// content must supply PackageViewElement objects; any other type throws
				// ClassCastException while rendering.
				PackageViewElement pkg = ((PackageViewElement)element);
				PackageViewController pvc = PackageViewController.getInstance();
				// Without a controller or a connection, no icon is shown at all, even for denied
				// or failed packages, because this return comes before the status checks.
				if (pvc == null || pvc.getConnection() == null) return null;
				Connection conn = pvc.getConnection();
				// Checks run in priority order: DENIED, then EXECFAILED, then local SCL, so a
				// denied package that also has a local SCL shows the denied icon. The match
				// ignores case, so "denied" or "Denied" also match.
				if (pkg.getStatus().equalsIgnoreCase("DENIED")) {
					return UIPlugin.getDefault().getImage("small/icon_denied.png");
				}
				else if (pkg.getStatus().equalsIgnoreCase("EXECFAILED")) {
					return UIPlugin.getDefault().getImage("small/icon_failed.png");
				}

				// The local SCL lookup uses the package id against the connection's package list.
				// It is reached only for statuses other than DENIED and EXECFAILED.
				if (conn.getPackageList().hasLocalSCL(pkg.getPkgId())) {
					return UIPlugin.getDefault().getImage("small/icon_local.png");
				}

				// Any other status with no local SCL leaves the icon cell blank.
				return null;
			}
		});
		
		// Each following block repeats the same three steps with one getter: create from the next
		// definition, apply its alignment, attach a provider. To add or move a column, the block
		// must sit at the same position as its entry in the defaults array.
		col = createTableViewerColumn(packageView, columns[i++]);
		col.getColumn().setAlignment(columns[i-1].getAlignment());
		col.setLabelProvider(new PackageViewColumnProvider() {
			public String getText(Object element) {
				PackageViewElement pkg = ((PackageViewElement)element);
				return pkg.getPkgId();
			}
		});
		
		col = createTableViewerColumn(packageView, columns[i++]);
		col.getColumn().setAlignment(columns[i-1].getAlignment());
		col.setLabelProvider(new PackageViewColumnProvider() {
			public String getText(Object element) {
				// The status text shown here is the same value the icon column tests for DENIED
				// and EXECFAILED.
				PackageViewElement pkg = ((PackageViewElement)element);
				return pkg.getStatus();
			}
		});
		
		col = createTableViewerColumn(packageView, columns[i++]);
		col.getColumn().setAlignment(columns[i-1].getAlignment());
		col.setLabelProvider(new PackageViewColumnProvider() {
			public String getText(Object element) {
				PackageViewElement pkg = ((PackageViewElement)element);
				return pkg.getSiteId();
			}
		});
		
		col = createTableViewerColumn(packageView, columns[i++]);
		col.getColumn().setAlignment(columns[i-1].getAlignment());
		col.setLabelProvider(new PackageViewColumnProvider() {
			public String getText(Object element) {
				PackageViewElement pkg = ((PackageViewElement)element);
				return pkg.getDescription();
			}
		});
		
		col = createTableViewerColumn(packageView, columns[i++]);
		col.getColumn().setAlignment(columns[i-1].getAlignment());
		col.setLabelProvider(new PackageViewColumnProvider() {
			public String getText(Object element) {
				PackageViewElement pkg = ((PackageViewElement)element);
				return pkg.getPkgType();
			}
		});
		
		col = createTableViewerColumn(packageView, columns[i++]);
		col.getColumn().setAlignment(columns[i-1].getAlignment());
		col.setLabelProvider(new PackageViewColumnProvider() {
			public String getText(Object element) {
				PackageViewElement pkg = ((PackageViewElement)element);
				return pkg.getShrOpt();
			}
		});

		col = createTableViewerColumn(packageView, columns[i++]);
		col.getColumn().setAlignment(columns[i-1].getAlignment());
		col.setLabelProvider(new PackageViewColumnProvider() {
			public String getText(Object element) {
				PackageViewElement pkg = ((PackageViewElement)element);
				return pkg.getBackoutFlag();
			}
		});
		
		col = createTableViewerColumn(packageView, columns[i++]);
		col.getColumn().setAlignment(columns[i-1].getAlignment());
		col.setLabelProvider(new PackageViewColumnProvider() {
			public String getText(Object element) {
				PackageViewElement pkg = ((PackageViewElement)element);
				return pkg.getWindowStartDate();
			}
		});

		col = createTableViewerColumn(packageView, columns[i++]);
		col.getColumn().setAlignment(columns[i-1].getAlignment());
		col.setLabelProvider(new PackageViewColumnProvider() {
			public String getText(Object element) {
				PackageViewElement pkg = ((PackageViewElement)element);
				return pkg.getWindowEndDate();
			}
		});

		col = createTableViewerColumn(packageView, columns[i++]);
		col.getColumn().setAlignment(columns[i-1].getAlignment());
		col.setLabelProvider(new PackageViewColumnProvider() {
			public String getText(Object element) {
				PackageViewElement pkg = ((PackageViewElement)element);
				return pkg.getCreateDate();
			}
		});

		col = createTableViewerColumn(packageView, columns[i++]);
		col.getColumn().setAlignment(columns[i-1].getAlignment());
		col.setLabelProvider(new PackageViewColumnProvider() {
			public String getText(Object element) {
				PackageViewElement pkg = ((PackageViewElement)element);
				return pkg.getCreateUsrid();
			}
		});
		
		col = createTableViewerColumn(packageView, columns[i++]);
		col.getColumn().setAlignment(columns[i-1].getAlignment());
		col.setLabelProvider(new PackageViewColumnProvider() {
			public String getText(Object element) {
				PackageViewElement pkg = ((PackageViewElement)element);
				return pkg.getUpdtDate();
			}
		});

		col = createTableViewerColumn(packageView, columns[i++]);
		col.getColumn().setAlignment(columns[i-1].getAlignment());
		col.setLabelProvider(new PackageViewColumnProvider() {
			public String getText(Object element) {
				PackageViewElement pkg = ((PackageViewElement)element);
				return pkg.getUpdtUsrid();
			}
		});
		
		col = createTableViewerColumn(packageView, columns[i++]);
		col.getColumn().setAlignment(columns[i-1].getAlignment());
		col.setLabelProvider(new PackageViewColumnProvider() {
			public String getText(Object element) {
				PackageViewElement pkg = ((PackageViewElement)element);
				return pkg.getSclDate();
			}
		});

		col = createTableViewerColumn(packageView, columns[i++]);
		col.getColumn().setAlignment(columns[i-1].getAlignment());
		col.setLabelProvider(new PackageViewColumnProvider() {
			public String getText(Object element) {
				PackageViewElement pkg = ((PackageViewElement)element);
				return pkg.getSclUsrid();
			}
		});
		
		col = createTableViewerColumn(packageView, columns[i++]);
		col.getColumn().setAlignment(columns[i-1].getAlignment());
		col.setLabelProvider(new PackageViewColumnProvider() {
			public String getText(Object element) {
				PackageViewElement pkg = ((PackageViewElement)element);
				return pkg.getCorrRcdExist();
			}
		});

		col = createTableViewerColumn(packageView, columns[i++]);
		col.getColumn().setAlignment(columns[i-1].getAlignment());
		col.setLabelProvider(new PackageViewColumnProvider() {
			public String getText(Object element) {
				PackageViewElement pkg = ((PackageViewElement)element);
				return pkg.getEnterpriseCorr();
			}
		});

		// This block consumes columns[18], the nineteenth definition; the pairing depends only on
		// how many blocks come before it.
		col = createTableViewerColumn(packageView, columns[i++]);
		col.getColumn().setAlignment(columns[i-1].getAlignment());
		col.setLabelProvider(new PackageViewColumnProvider() {
			public String getText(Object element) {
				PackageViewElement pkg = ((PackageViewElement)element);
				return pkg.getNumberCorr();
			}
		});

		col = createTableViewerColumn(packageView, columns[i++]);
		col.getColumn().setAlignment(columns[i-1].getAlignment());
		col.setLabelProvider(new PackageViewColumnProvider() {
			public String getText(Object element) {
				PackageViewElement pkg = ((PackageViewElement)element);
				return pkg.getCastRcdExist();
			}
		});

		col = createTableViewerColumn(packageView, columns[i++]);
		col.getColumn().setAlignment(columns[i-1].getAlignment());
		col.setLabelProvider(new PackageViewColumnProvider() {
			public String getText(Object element) {
				PackageViewElement pkg = ((PackageViewElement)element);
				return pkg.getCastDate();
			}
		});
		
		col = createTableViewerColumn(packageView, columns[i++]);
		col.getColumn().setAlignment(columns[i-1].getAlignment());
		col.setLabelProvider(new PackageViewColumnProvider() {
			public String getText(Object element) {
				PackageViewElement pkg = ((PackageViewElement)element);
				return pkg.getCastUsrid();
			}
		});
		
		col = createTableViewerColumn(packageView, columns[i++]);
		col.getColumn().setAlignment(columns[i-1].getAlignment());
		col.setLabelProvider(new PackageViewColumnProvider() {
			public String getText(Object element) {
				PackageViewElement pkg = ((PackageViewElement)element);
				return pkg.getApprGrpExists();
			}
		});

		col = createTableViewerColumn(packageView, columns[i++]);
		col.getColumn().setAlignment(columns[i-1].getAlignment());
		col.setLabelProvider(new PackageViewColumnProvider() {
			public String getText(Object element) {
				PackageViewElement pkg = ((PackageViewElement)element);
				return pkg.getApprDate();
			}
		});

		col = createTableViewerColumn(packageView, columns[i++]);
		col.getColumn().setAlignment(columns[i-1].getAlignment());
		col.setLabelProvider(new PackageViewColumnProvider() {
			public String getText(Object element) {
				PackageViewElement pkg = ((PackageViewElement)element);
				return pkg.getExecBeginDate();
			}
		});
		
		col = createTableViewerColumn(packageView, columns[i++]);
		col.getColumn().setAlignment(columns[i-1].getAlignment());
		col.setLabelProvider(new PackageViewColumnProvider() {
			public String getText(Object element) {
				PackageViewElement pkg = ((PackageViewElement)element);
				return pkg.getExecEndDate();
			}
		});

		col = createTableViewerColumn(packageView, columns[i++]);
		col.getColumn().setAlignment(columns[i-1].getAlignment());
		col.setLabelProvider(new PackageViewColumnProvider() {
			public String getText(Object element) {
				PackageViewElement pkg = ((PackageViewElement)element);
				return pkg.getExecUsrid();
			}
		});
		
		col = createTableViewerColumn(packageView, columns[i++]);
		col.getColumn().setAlignment(columns[i-1].getAlignment());
		col.setLabelProvider(new PackageViewColumnProvider() {
			public String getText(Object element) {
				PackageViewElement pkg = ((PackageViewElement)element);
				return pkg.getExecRc();
			}
		});

		// Consumes columns[28]; the backout and backin blocks that follow take the next
		// consecutive entries.
		col = createTableViewerColumn(packageView, columns[i++]);
		col.getColumn().setAlignment(columns[i-1].getAlignment());
		col.setLabelProvider(new PackageViewColumnProvider() {
			public String getText(Object element) {
				PackageViewElement pkg = ((PackageViewElement)element);
				return pkg.getAbnormalTerm();
			}
		});

		col = createTableViewerColumn(packageView, columns[i++]);
		col.getColumn().setAlignment(columns[i-1].getAlignment());
		col.setLabelProvider(new PackageViewColumnProvider() {
			public String getText(Object element) {
				PackageViewElement pkg = ((PackageViewElement)element);
				return pkg.getBackoutRcdExist();
			}
		});
		
		col = createTableViewerColumn(packageView, columns[i++]);
		col.getColumn().setAlignment(columns[i-1].getAlignment());
		col.setLabelProvider(new PackageViewColumnProvider() {
			public String getText(Object element) {
				PackageViewElement pkg = ((PackageViewElement)element);
				return pkg.getPkgBackedOut();
			}
		});

		col = createTableViewerColumn(packageView, columns[i++]);
		col.getColumn().setAlignment(columns[i-1].getAlignment());
		col.setLabelProvider(new PackageViewColumnProvider() {
			public String getText(Object element) {
				PackageViewElement pkg = ((PackageViewElement)element);
				return pkg.getPkgBackinBackoutBegun();
			}
		});

		col = createTableViewerColumn(packageView, columns[i++]);
		col.getColumn().setAlignment(columns[i-1].getAlignment());
		col.setLabelProvider(new PackageViewColumnProvider() {
			public String getText(Object element) {
				PackageViewElement pkg = ((PackageViewElement)element);
				return pkg.getPkgBackoutStatus();
			}
		});
		
		col = createTableViewerColumn(packageView, columns[i++]);
		col.getColumn().setAlignment(columns[i-1].getAlignment());
		col.setLabelProvider(new PackageViewColumnProvider() {
			public String getText(Object element) {
				PackageViewElement pkg = ((PackageViewElement)element);
				return pkg.getBackoutDate();
			}
		});

		col = createTableViewerColumn(packageView, columns[i++]);
		col.getColumn().setAlignment(columns[i-1].getAlignment());
		col.setLabelProvider(new PackageViewColumnProvider() {
			public String getText(Object element) {
				PackageViewElement pkg = ((PackageViewElement)element);
				return pkg.getBackoutUsrid();
			}
		});

		col = createTableViewerColumn(packageView, columns[i++]);
		col.getColumn().setAlignment(columns[i-1].getAlignment());
		col.setLabelProvider(new PackageViewColumnProvider() {
			public String getText(Object element) {
				PackageViewElement pkg = ((PackageViewElement)element);
				return pkg.getBackinDate();
			}
		});
		
		col = createTableViewerColumn(packageView, columns[i++]);
		col.getColumn().setAlignment(columns[i-1].getAlignment());
		col.setLabelProvider(new PackageViewColumnProvider() {
			public String getText(Object element) {
				PackageViewElement pkg = ((PackageViewElement)element);
				return pkg.getBackinUsrid();
			}
		});

		col = createTableViewerColumn(packageView, columns[i++]);
		col.getColumn().setAlignment(columns[i-1].getAlignment());
		col.setLabelProvider(new PackageViewColumnProvider() {
			public String getText(Object element) {
				PackageViewElement pkg = ((PackageViewElement)element);
				return pkg.getCommitDate();
			}
		});

		col = createTableViewerColumn(packageView, columns[i++]);
		col.getColumn().setAlignment(columns[i-1].getAlignment());
		col.setLabelProvider(new PackageViewColumnProvider() {
			public String getText(Object element) {
				PackageViewElement pkg = ((PackageViewElement)element);
				return pkg.getCommitUsrid();
			}
		});
		
		// Consumes columns[39], the entry just before the notes column.
		col = createTableViewerColumn(packageView, columns[i++]);
		col.getColumn().setAlignment(columns[i-1].getAlignment());
		col.setLabelProvider(new PackageViewColumnProvider() {
			public String getText(Object element) {
				PackageViewElement pkg = ((PackageViewElement)element);
				return pkg.getExternalSaf();
			}
		});

		// The notes column consumes columns[40] and is the only text column whose provider has
		// logic rather than a plain getter.
		col = createTableViewerColumn(packageView, columns[i++]);
		col.getColumn().setAlignment(columns[i-1].getAlignment());
		col.setLabelProvider(new PackageViewColumnProvider() {
			public String getText(Object element) {
				PackageViewElement pkg = ((PackageViewElement)element);
				// Rendering also records on the element whether its notes are empty, so that flag
				// is current only after this cell has been drawn for that row. Example: eight
				// blank entries give "[, , , , , , , ]", which matches, so the cell is blank and
				// the flag is set to true. If the first entry is "A", the text is "[A, , , , , , ,
				// ]", which does not match, so the flag is false.
				if (pkg.getNotesList().toString().equals(emptyList)) {
					pkg.setEmptyNotes(true);
					return "";
				}
				else {
					pkg.setEmptyNotes(false);
					// Non-empty notes are shown as the whole toString, brackets and separators
					// included, rather than being joined or trimmed.
					return pkg.getNotesList().toString();
				}
			}
		});

		// Consumes columns[41]; from here the blocks return to plain getters.
		col = createTableViewerColumn(packageView, columns[i++]);
		col.getColumn().setAlignment(columns[i-1].getAlignment());
		col.setLabelProvider(new PackageViewColumnProvider() {
			public String getText(Object element) {
				PackageViewElement pkg = ((PackageViewElement)element);
				return pkg.getCvalOpt();
			}
		});
		
		col = createTableViewerColumn(packageView, columns[i++]);
		col.getColumn().setAlignment(columns[i-1].getAlignment());
		col.setLabelProvider(new PackageViewColumnProvider() {
			public String getText(Object element) {
				PackageViewElement pkg = ((PackageViewElement)element);
				return pkg.getPromPkg();
			}
		});

		col = createTableViewerColumn(packageView, columns[i++]);
		col.getColumn().setAlignment(columns[i-1].getAlignment());
		col.setLabelProvider(new PackageViewColumnProvider() {
			public String getText(Object element) {
				PackageViewElement pkg = ((PackageViewElement)element);
				return pkg.getPromRcdExist();
			}
		});

		col = createTableViewerColumn(packageView, columns[i++]);
		col.getColumn().setAlignment(columns[i-1].getAlignment());
		col.setLabelProvider(new PackageViewColumnProvider() {
			public String getText(Object element) {
				PackageViewElement pkg = ((PackageViewElement)element);
				return pkg.getIntPkgId();
			}
		});

		col = createTableViewerColumn(packageView, columns[i++]);
		col.getColumn().setAlignment(columns[i-1].getAlignment());
		col.setLabelProvider(new PackageViewColumnProvider() {
			public String getText(Object element) {
				PackageViewElement pkg = ((PackageViewElement)element);
				return pkg.getPkgVersion();
			}
		});

		col = createTableViewerColumn(packageView, columns[i++]);
		col.getColumn().setAlignment(columns[i-1].getAlignment());
		col.setLabelProvider(new PackageViewColumnProvider() {
			public String getText(Object element) {
				PackageViewElement pkg = ((PackageViewElement)element);
				return pkg.getPromPrevPkgid();
			}
		});
		
		col = createTableViewerColumn(packageView, columns[i++]);
		col.getColumn().setAlignment(columns[i-1].getAlignment());
		col.setLabelProvider(new PackageViewColumnProvider() {
			public String getText(Object element) {
				PackageViewElement pkg = ((PackageViewElement)element);
				return pkg.getPromTgtEnv();
			}
		});
		
		// The last block consumes columns[48] and leaves i at 49, the minimum length the defaults
		// array must have.
		col = createTableViewerColumn(packageView, columns[i++]);
		col.getColumn().setAlignment(columns[i-1].getAlignment());
		col.setLabelProvider(new PackageViewColumnProvider() {
			public String getText(Object element) {
				PackageViewElement pkg = ((PackageViewElement)element);
				return pkg.getPromTgtStgid();
			}
		});
	}
	
} // PackageViewColumns
