/*
 * Shows an element's ancestor change levels in an eight-column table and reports the user's picks
 * to an IViewerContainer. The five-argument constructor stores the container, the ancestor list
 * and a content provider. initialize then builds the columns, listeners and sorting, and sets the
 * list as input. The content provider turns each ElementChangeLvl into an AncestorItem row, marks
 * one row as recommended and, when displayMissing is set, appends rows for absent levels. Every
 * column colours its text through getColumnForeColor. Selection and double-click both store the
 * chosen change in selectedAncestor before calling the container.
 */
package com.ca.endevor.ui.views;

import com.ca.endevor.model.entities.Element;
import com.ca.endevor.model.entities.ElementChangeLvl;
import com.ca.endevor.ui.ICAUIConstants;
import com.ca.endevor.ui.IViewerContainer;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ColumnViewerToolTipSupport;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TableColumn;

public class AncestorTableViewer extends TableViewer {

	/**
	 * Change of the most recently selected or double-clicked row, or null after the selection is
	 * cleared; getAncestorChange returns it.
	 */
	private ElementChangeLvl selectedAncestor;
	/**
	 * Table input. The five-argument constructor replaces this empty list with the caller's list,
	 * stored by reference.
	 */
	private List<ElementChangeLvl> changeList = new ArrayList<ElementChangeLvl>();
	private IViewerContainer<ElementChangeLvl> viewerContainer;
	private AncestorTableViewerContentProvider contentProvider;
	/**
	 * The content provider reads this each time it builds rows, so a new value shows only when the
	 * viewer asks for its elements again.
	 */
	private boolean displayMissing;

	/**
	 * Leaves viewerContainer and contentProvider null. initialize relies on both, and only the
	 * other constructor sets them.
	 */
	public AncestorTableViewer(Composite parent, int style) {
		super(parent, style);
		this.setDisplayMissing(false);
	}

	public AncestorTableViewer(Composite parent, int style, IViewerContainer<ElementChangeLvl> viewerContainer, Element currentElement, List<ElementChangeLvl> ancestorList) {
		this(parent, style);
		this.viewerContainer = viewerContainer;
		this.changeList = ancestorList;
		this.contentProvider = new AncestorTableViewerContentProvider(this, currentElement);
	}

	/**
	 * Each call adds another eight columns plus another selection and double-click listener, so it
	 * is called once per viewer.
	 */
	public void initialize() {
		TableViewerColumn vvllViewerColumn = new TableViewerColumn(this, SWT.LEFT, 0);
		TableColumn vvllColumn = vvllViewerColumn.getColumn();
		vvllColumn.setText("VVLL");
		vvllColumn.setWidth(40);
		vvllColumn.setToolTipText(""); //$NON-NLS-1$
		vvllColumn.setResizable(true);
		vvllViewerColumn.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				// Rows are AncestorItem objects built by the content provider, not the
				// ElementChangeLvl values in the input list, hence the cast.
				AncestorItem ancestor = (AncestorItem) element;
				return ancestor.getChangeVvll();
			}

			public Color getForeground(Object element) {
				return getColumnForeColor((AncestorItem) element);
			}
		});

		TableViewerColumn changeDateViewerColumn = new TableViewerColumn(this, SWT.LEFT, 1);
		TableColumn changeDateColumn = changeDateViewerColumn.getColumn();
		changeDateColumn.setText("Change Timestamp");
		changeDateColumn.setWidth(150);
		changeDateColumn.setToolTipText(""); //$NON-NLS-1$
		changeDateColumn.setResizable(true);
		changeDateViewerColumn.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				AncestorItem ancestor = (AncestorItem) element;
				// A row without a change object gets an empty cell here and in every later column;
				// only the VVLL column has text for it.
				if (ancestor.getChange() != null) {
					return ancestor.getChange().getElmLastLLDate();
				}
				return ""; //$NON-NLS-1$
			}

			public Color getForeground(Object element) {
				return getColumnForeColor((AncestorItem) element);
			}
		});

		TableViewerColumn ccidViewerColumn = new TableViewerColumn(this, SWT.LEFT, 2);
		TableColumn ccidColumn = ccidViewerColumn.getColumn();
		ccidColumn.setText("CCID"); //$NON-NLS-1$
		ccidColumn.setWidth(100);
		ccidColumn.setToolTipText(""); //$NON-NLS-1$
		ccidColumn.setResizable(true);
		ccidViewerColumn.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				AncestorItem ancestor = (AncestorItem) element;
				if (ancestor.getChange() != null) {
					return ancestor.getChange().getBean().getCcid();
				}
				return ""; //$NON-NLS-1$
			}

			public Color getForeground(Object element) {
				return getColumnForeColor((AncestorItem) element);
			}
		});

		TableViewerColumn commentViewerColumn = new TableViewerColumn(this, SWT.LEFT, 3);
		TableColumn commentColumn = commentViewerColumn.getColumn();
		commentColumn.setText("Comment"); //$NON-NLS-1$
		commentColumn.setWidth(150);
		commentColumn.setToolTipText(""); //$NON-NLS-1$
		commentColumn.setResizable(true);
		commentViewerColumn.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				AncestorItem ancestor = (AncestorItem) element;
				if (ancestor.getChange() != null) {
					return ancestor.getChange().getBean().getComment();
				}
				return ""; //$NON-NLS-1$
			}

			public Color getForeground(Object element) {
				return getColumnForeColor((AncestorItem) element);
			}
		});

		TableViewerColumn envViewerColumn = new TableViewerColumn(this, SWT.LEFT, 4);
		TableColumn envColumn = envViewerColumn.getColumn();
		envColumn.setText("Environment"); //$NON-NLS-1$
		envColumn.setWidth(150);
		envColumn.setToolTipText(""); //$NON-NLS-1$
		envColumn.setResizable(true);
		envViewerColumn.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				AncestorItem ancestor = (AncestorItem) element;
				if (ancestor.getChange() != null) {
					return ancestor.getChange().getEnvironment().getName();
				}
				return ""; //$NON-NLS-1$
			}

			public Color getForeground(Object element) {
				return getColumnForeColor((AncestorItem) element);
			}
		});

		TableViewerColumn stageViewerColumn = new TableViewerColumn(this, SWT.LEFT, 5);
		TableColumn stageColumn = stageViewerColumn.getColumn();
		stageColumn.setText("Stage"); //$NON-NLS-1$
		stageColumn.setWidth(45);
		stageColumn.setToolTipText(""); //$NON-NLS-1$
		stageColumn.setResizable(true);
		stageViewerColumn.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				AncestorItem ancestor = (AncestorItem) element;
				if (ancestor.getChange() != null) {
					return ancestor.getChange().getStage().getName();
				}
				return ""; //$NON-NLS-1$
			}

			public Color getForeground(Object element) {
				return getColumnForeColor((AncestorItem) element);
			}
		});

		TableViewerColumn systemViewerColumn = new TableViewerColumn(this, SWT.LEFT, 6);
		TableColumn systemColumn = systemViewerColumn.getColumn();
		systemColumn.setText("System"); //$NON-NLS-1$
		systemColumn.setWidth(150);
		systemColumn.setToolTipText(""); //$NON-NLS-1$
		systemColumn.setResizable(true);
		systemViewerColumn.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				AncestorItem ancestor = (AncestorItem) element;
				if (ancestor.getChange() != null) {
					return ancestor.getChange().getSystem().getName();
				}
				return ""; //$NON-NLS-1$
			}

			public Color getForeground(Object element) {
				return getColumnForeColor((AncestorItem) element);
			}
		});

		TableViewerColumn subsystemViewerColumn = new TableViewerColumn(this, SWT.LEFT, 7);
		TableColumn subsystemColumn = subsystemViewerColumn.getColumn();
		subsystemColumn.setText("Subsystem"); //$NON-NLS-1$
		subsystemColumn.setWidth(150);
		subsystemColumn.setToolTipText(""); //$NON-NLS-1$
		subsystemColumn.setResizable(true);
		subsystemViewerColumn.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				AncestorItem ancestor = (AncestorItem) element;
				if (ancestor.getChange() != null) {
					return ancestor.getChange().getSubsystem().getName();
				}
				return ""; //$NON-NLS-1$
			}

			public Color getForeground(Object element) {
				return getColumnForeColor((AncestorItem) element);
			}
		});

		this.addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent event) {
				IStructuredSelection selection = (IStructuredSelection) event.getSelection();
				AncestorItem ancestorItem = (AncestorItem) selection.getFirstElement();
				// A cleared selection has no first element, so the container is told null.
				if (ancestorItem != null) {
					selectedAncestor = ancestorItem.getChange();
				} else {
					selectedAncestor = null;
				}
				// The container is called on every selection change, including when the selection
				// becomes empty.
				viewerContainer.selectionCallback(selectedAncestor);
			}
		});

		this.addDoubleClickListener(new IDoubleClickListener() {
			public void doubleClick(DoubleClickEvent event) {
				// The double-clicked row's change replaces selectedAncestor and is then passed to
				// the container's double-click callback.
				Object item = ((StructuredSelection) event.getSelection()).getFirstElement();
				final AncestorItem ancestorItem = (AncestorItem) item;
				selectedAncestor = ancestorItem.getChange();
				viewerContainer.doubleClickCallback(selectedAncestor);
			}
		});

		ColumnViewerToolTipSupport.enableFor(this);
		// Displays the newest VVLL first, using the same numeric comparison the content provider
		// sorts with. Missing-level rows, which are appended at the end of the element array, are
		// therefore shown in place among the real ones.
		setComparator(new ViewerComparator() {
			public int compare(Viewer viewer, Object e1, Object e2) {
				return vvllCompare((AncestorItem) e1, (AncestorItem) e2);
			}
		});

		// Setting the input makes the viewer call getElements on changeList to build the rows.
		setContentProvider(contentProvider);
		setInput(changeList);

	}

	/**
	 * A recommended row gets the first colour even if it is also marked missing, and a missing row
	 * gets the second. Any other row, or null, returns null, which leaves the table's default
	 * colour.
	 */
	private Color getColumnForeColor(AncestorItem ancestor) {

		if (ancestor == null)
			return null;
		if (ancestor.isRecommended())
			return ICAUIConstants.PACKAGE_VIEW_ROW_COLOR_1368A9;
		if (ancestor.isMissing())
			return ICAUIConstants.PACKAGE_VIEW_ROW_COLOR_88888D;
		return null;
	}

	/**
	 * Orders by the numeric value of the VVLL strings, largest first: for "0105" against "0104" it
	 * returns -1, so the newer level sorts ahead. Leading zeros are ignored, so "0105" and "105"
	 * compare equal. Both strings must parse as integers, or Integer.parseInt throws
	 * NumberFormatException.
	 */
	static int vvllCompare(AncestorItem o1, AncestorItem o2) {
		int o1Vvll = Integer.parseInt(o1.getChangeVvll());
		int o2Vvll = Integer.parseInt(o2.getChangeVvll());
		if (o1Vvll > o2Vvll) {
			return -1;
		} else if (o1Vvll < o2Vvll) {
			return 1;
		} else {
			return 0;
		}
	}

	/**
	 * Returns the change stored by the last selection or double-click event, or null.
	 */
	public ElementChangeLvl getAncestorChange() {
		return selectedAncestor;
	}

	public boolean isDisplayMissing() {
		return displayMissing;
	}

	/**
	 * Stores the flag only; it does not rebuild the rows.
	 */
	public void setDisplayMissing(boolean displayMissing) {
		this.displayMissing = displayMissing;
	}
}
