/*
 * Shows log statuses in a three-column table (icon, severity, message) backed by a StatusList and
 * kept current by listening to the Endevor log. The view registers with UIPlugin under "logView"
 * when it is constructed. Once createPartControl has built the table, it receives IStatus entries
 * through logging, which stores them and schedules a UI-thread refresh that scrolls to the last
 * row. Header clicks and the toolbar and context-menu actions change the sort order, clear
 * entries, open logging preferences, show properties, or write a selected EndevorStatus to a
 * temporary file and open it externally. blockRefresh and refresh let callers pause and resume
 * redrawing.
 */
package com.ca.endevor.ui.views;

import com.ca.endevor.core.log.IEndevorLog;
import com.ca.endevor.core.log.IEndevorLogListener;
import com.ca.endevor.core.utils.FileUtils;
import com.ca.endevor.core.utils.GuiUtils;
import com.ca.endevor.service.EndevorStatus;
import com.ca.endevor.service.ProcessedActionResponse;
import com.ca.endevor.ui.UIPlugin;
import com.ca.endevor.ui.logview.StatusAdapter;
import com.ca.endevor.ui.logview.StatusList;
import com.ca.endevor.ui.views.filters.EndevorLogFilter;
import com.ca.endevor.ui.views.providers.LogViewContentProvider;
import com.ca.endevor.ui.views.providers.LogViewLabelProvider;
import com.ca.endevor.ui.views.sorting.LogSorter;

import java.io.File;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.ColumnLayoutData;
import org.eclipse.jface.viewers.ColumnPixelData;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.dialogs.PreferencesUtil;
import org.eclipse.ui.dialogs.PropertyDialogAction;
import org.eclipse.ui.part.ViewPart;

public class LogView extends ViewPart implements ISelectionListener, IEndevorLogListener
{
	public static final int DEFAULT_LIST_SIZE = 120;
	private TableViewer m_tableViewer;
	private Table table;
	/**
	 * Backing store for the table, created with DEFAULT_LIST_SIZE; handleClear empties it and
	 * getLogEntries exposes its entries.
	 */
	private StatusList m_logEntries = new StatusList(DEFAULT_LIST_SIZE);
	private static final String C_SEVERITY = "LogView.column.severity"; //$NON-NLS-1$
	private static final String KEY_PROPERTIES_TOOLTIP = "LogView.properties.tooltip";
	private static final String KEY_CLEAR_LABEL = "LogView.clear.label"; //$NON-NLS-1$
	private static final String KEY_CLEAR_TOOLTIP = "LogView.clear.tooltip"; //$NON-NLS-1$
	private static final String KEY_NATURAL_LABEL = "LogView.natural.label"; //$NON-NLS-1$
	private static final String KEY_NATURAL_TOOLTIP = "LogView.natural.tooltip"; //$NON-NLS-1$
	private static final String C_MESSAGE = "LogView.column.message"; //$NON-NLS-1$
	private static final String KEY_PREFERENCES_LABEL = "LogView.logging.label"; //$NON-NLS-1$
	private static final String KEY_PREFERENCES_TOOLTIP = "LogView.logging.tooltip"; //$NON-NLS-1$
	private Action propertiesAction;
	private Action clearAction;
	private Action preferencesAction;
	private Action naturalOrderAction;
	private Action listLogs;

	/**
	 * While true, logging still stores entries but skips the UI refresh, and handleNaturalOrder
	 * skips its refresh; refresh resets it.
	 */
	private boolean m_blockRefresh = false;
	/**
	 * Captured in createPartControl so logging can post refreshes to the UI thread with asyncExec.
	 */
	private Display viewerDisplay;
	private ViewerFilter filter;
	
	/**
	 * Registering in the constructor makes the view known to UIPlugin before createPartControl
	 * runs.
	 */
	public LogView()
	{
		UIPlugin.getDefault().addView("logView",this);
	}

	public final void createPartControl(final Composite parent)
	{
		// create the table
		this.table = new Table(parent, SWT.FULL_SELECTION);
		final TableLayout tlayout = new TableLayout();
		// the widgetSelected event is exactly what we wish to intercept
		SelectionListener headerListener = new SelectionAdapter()
		{ // Triggers when a column header is
					// clicked
					@Override
					public void widgetSelected(final SelectionEvent e)
					{
						// Columns are indexed 0 icon, 1 severity, 2 message. Clicking the current
						// sort column flips the direction; any other column becomes the sort key.
						// For example, starting from LogSorter(0), clicking Message sets column 2,
						// and clicking it again reverses the order. Any header click leaves
						// natural order, so the natural-order action is enabled again.
						int iColumn = table.indexOf((TableColumn) e.widget);
						LogSorter oldSorter = (LogSorter) m_tableViewer.getComparator();
						oldSorter.setNaturalOrder(false);
						naturalOrderAction.setEnabled(true);
						if (iColumn == oldSorter.getColumnNumber())
						{
							oldSorter.setReversed(!oldSorter.isReversed());
						} else
						{
							oldSorter.setColumnNumber(iColumn);
						}
						m_tableViewer.refresh();

					}
		};

		// The first column has no title and no header listener, so it cannot be chosen for sorting
		// by clicking.
		TableColumn tableColumn = new TableColumn(table, SWT.NONE);
		tableColumn.setText(""); //$NON-NLS-1$

		tableColumn = new TableColumn(table, SWT.NONE);
		tableColumn.setText(UIPlugin.bind(C_SEVERITY));
		tableColumn.addSelectionListener(headerListener);

		tableColumn = new TableColumn(table, SWT.NONE);
		tableColumn.setText(UIPlugin.bind(C_MESSAGE));
		tableColumn.addSelectionListener(headerListener);

		// layout the table
		// This section appears to force the columns to fill the available space and not start big and then shrink as
		// new columns are added
		ColumnLayoutData cLayout;
		// Two narrow fixed-pixel columns, while the message column takes all remaining width with
		// weight 100 and stays resizable.
		cLayout = new ColumnPixelData(21);
		tlayout.addColumnData(cLayout);

		cLayout = new ColumnPixelData(20);
		tlayout.addColumnData(cLayout);

		cLayout = new ColumnWeightData(100, true);
		tlayout.addColumnData(cLayout);

		table.setLayout(tlayout);

		this.table.setHeaderVisible(true);

		filter = new EndevorLogFilter();
		// create the table viewer and set the content and label providers
		m_tableViewer = new TableViewer(this.table);
		m_tableViewer.addFilter(filter);
		m_tableViewer.setComparator(new LogSorter(0));
		m_tableViewer.setContentProvider(new LogViewContentProvider(this));
		m_tableViewer.setLabelProvider(new LogViewLabelProvider());
		viewerDisplay = m_tableViewer.getControl().getDisplay();

		// create popup menu
		MenuManager popupMenuManager = new MenuManager();
		IMenuListener listener = new IMenuListener()
		{
			public void menuAboutToShow(final IMenuManager mng)
			{
				fillContextMenu(mng);
			}
		};
		popupMenuManager.addMenuListener(listener);
		// The menu is emptied and rebuilt by fillContextMenu each time it is shown.
		popupMenuManager.setRemoveAllWhenShown(true);
		Menu menu = popupMenuManager.createContextMenu(this.table);
		this.table.setMenu(menu);

		// From here on the log calls logging, refresh and blockRefresh on this view; dispose
		// removes the listener.
		IEndevorLog elog = UIPlugin.getEndevorLog();
		elog.addLogListener(this);

		this.table = m_tableViewer.getTable();

		// The input object only starts the content provider, which was given this view when it was
		// created.
		m_tableViewer.setInput(Platform.class);
		getSite().setSelectionProvider(m_tableViewer);

		listLogs = new Action("List Log") //$NON-NLS-1$
		{
			@Override
			public void run()
			{
				super.run();
				// Only the first selected row is used, and its status must be an EndevorStatus or
				// the cast throws ClassCastException.
				if (!m_tableViewer.getSelection().isEmpty())
				{
					IStructuredSelection selection = (IStructuredSelection) m_tableViewer.getSelection();
					StatusAdapter status = (StatusAdapter) selection.getFirstElement();
					EndevorStatus estatus = (EndevorStatus) status.getStatus();
					viewEndevorStatus (estatus);
				}
			}
		};
		
		propertiesAction = new PropertyDialogAction(getSite(), m_tableViewer);
		propertiesAction.setImageDescriptor(LogViewImages.DESC_PROPERTIES);
		propertiesAction.setDisabledImageDescriptor(LogViewImages.DESC_PROPERTIES_DISABLED);
		propertiesAction.setHoverImageDescriptor(LogViewImages.DESC_PROPERTIES_HOVER);
		propertiesAction.setToolTipText(UIPlugin.bind(KEY_PROPERTIES_TOOLTIP));

		clearAction = new Action(UIPlugin.bind(KEY_CLEAR_LABEL))
		{
			@Override
			public void run()
			{
				handleClear();
			}
		};
		
		naturalOrderAction = new Action(UIPlugin.bind(KEY_NATURAL_LABEL))
		{
			@Override
            public void run()
			{
				handleNaturalOrder();
			}
		};
		// The label given here is replaced by the setText call below with the preferences label.
		preferencesAction = new Action(UIPlugin.bind(KEY_CLEAR_LABEL))
		{
			@Override
			public void run()
			{
				handlePreferences();
			}
		};
		
		clearAction.setImageDescriptor(LogViewImages.DESC_CLEAR);
		clearAction.setDisabledImageDescriptor(LogViewImages.DESC_CLEAR_DISABLED);
		clearAction.setHoverImageDescriptor(LogViewImages.DESC_CLEAR_HOVER);
		clearAction.setToolTipText(UIPlugin.bind(KEY_CLEAR_TOOLTIP));
		clearAction.setText(UIPlugin.bind(KEY_CLEAR_LABEL));
		
		preferencesAction.setImageDescriptor(LogViewImages.DESC_FILTER);
		preferencesAction.setDisabledImageDescriptor(LogViewImages.DESC_FILTER_DISABLED);
		preferencesAction.setHoverImageDescriptor(LogViewImages.DESC_FILTER_HOVER);
		preferencesAction.setToolTipText(UIPlugin.bind(KEY_PREFERENCES_TOOLTIP));
		preferencesAction.setText(UIPlugin.bind(KEY_PREFERENCES_LABEL));

		naturalOrderAction.setImageDescriptor(LogViewImages.DESC_REFRESH);
		naturalOrderAction.setDisabledImageDescriptor(LogViewImages.DESC_REFRESH_DISABLED);
		naturalOrderAction.setHoverImageDescriptor(LogViewImages.DESC_REFRESH_HOVER);
	    naturalOrderAction.setToolTipText(UIPlugin.bind(KEY_NATURAL_TOOLTIP));
	    naturalOrderAction.setText(UIPlugin.bind(KEY_NATURAL_LABEL));
	    // Stays disabled until a header click leaves natural order.
	    naturalOrderAction.setEnabled(false);
			
		// buttons
		getViewSite().getActionBars().getToolBarManager().add(preferencesAction);
		getViewSite().getActionBars().getToolBarManager().add(clearAction);
		getViewSite().getActionBars().getToolBarManager().add(naturalOrderAction);
		getViewSite().getActionBars().getToolBarManager().add(propertiesAction);
		getViewSite().getActionBars().getToolBarManager().add(listLogs);
		this.table.addSelectionListener(new SelectionAdapter()
		{
			@Override
			public void widgetDefaultSelected(SelectionEvent e)
			{
				// Default selection, such as a double-click or Enter on a row, opens the property
				// dialog for the selected entry.
				if (!m_tableViewer.getSelection().isEmpty())
				{
					propertiesAction.run();
				}
			}
		});
	}

	@Override
	public final void dispose()
	{
		// Undoes the log listener and the UIPlugin registration made in createPartControl and the
		// constructor.
		IEndevorLog hlog = UIPlugin.getEndevorLog();
		hlog.removeLogListener(this);
		UIPlugin.getDefault().removeView("logView");
	
		super.dispose();
	}

	public final void fillContextMenu(final IMenuManager manager)
	{
		manager.add(listLogs);
		manager.add(propertiesAction);
		manager.add(clearAction);
		manager.add(naturalOrderAction);
	}

	public StatusAdapter[] getLogEntries()
	{
		return m_logEntries.getLogEntries();
	}


	public TableViewer getTableTreeViewer()
	{
		return m_tableViewer;
	}

	protected void handleClear()
	{
		m_logEntries.clear();
		m_tableViewer.refresh();
	}

	protected void handlePreferences()
	{
		String id = "com.ca.endevor.CAPreferencesLogging"; //$NON-NLS-1$
		Shell shell = UIPlugin.getActivePage().getWorkbenchWindow().getShell();
		PreferencesUtil.createPreferenceDialogOn(shell, id,
				new String[] { id }, null).open();

	}

	/**
	 * Returns to natural order, creating a sorter on column 2 when getSorter reports none. The
	 * refresh is skipped while refreshes are blocked, and the action disables itself until the
	 * next header click.
	 */
	protected final void handleNaturalOrder()
	{
		if (m_tableViewer.getSorter() == null)
		{
			m_tableViewer.setComparator(new LogSorter(2));
		}
		LogSorter sorter = (LogSorter) m_tableViewer.getComparator();
		sorter.setNaturalOrder(true);
		if (!m_blockRefresh)
		{
			m_tableViewer.refresh();
		}
		naturalOrderAction.setEnabled(false);
	}

	@Override
	public void logging(final IStatus status)
	{
		// Statuses with a null or empty message are dropped. Entries are stored at once on the
		// calling thread, while the table update runs later on the UI thread: refresh(false) adds
		// rows without relabelling existing ones, and then the last row is scrolled into view.
		if (status.getMessage() != null && status.getMessage().length() != 0)
		{
			// adapt the status to a TVI
			m_logEntries.add(new StatusAdapter(status));
			if (!m_blockRefresh)
			{
				viewerDisplay.asyncExec(new Runnable() {
					@Override
					public void run()
					{
						m_tableViewer.refresh(false);
						Table tempTable = m_tableViewer.getTable();
						if (tempTable.getItemCount()>0)
							tempTable.showItem(tempTable.getItem(tempTable.getItemCount()-1));
					}
				});
			}
		}
	}

	@Override
	public void refresh()
	{
        	// Unblocks and does a full refresh that relabels every row, so entries logged while
        	// blocked appear.
        	m_blockRefresh = false;
        	viewerDisplay.asyncExec(new Runnable() {
            	@Override
				public void run() {
            		m_tableViewer.refresh();
            	}
        	});
	}
	
	@Override
	public final void blockRefresh(boolean block)
	{
		m_blockRefresh = block;
	}

	public void selectionChanged(IWorkbenchPart part, ISelection sel)
	{
	}

	public void setFocus()
	{
		m_tableViewer.getTable().setFocus();
		
	}

	/**
	 * Writes the message and a newline to a new file named LOG plus the current milliseconds with
	 * a .log suffix in the temp directory. If the status carries a response, its
	 * getConcatenatedReport receives the same file name and message. Exceptions from that step and
	 * from opening the file are printed, not rethrown, so the file is still opened when the report
	 * step fails.
	 */
	public final void viewEndevorStatus(EndevorStatus es)
	{
		StringBuffer sb = new StringBuffer();
		
		sb.append(es.getMessage());
		sb.append("\n");
		
		String path = FileUtils.getTempDir();
		String shortName = "LOG" + System.currentTimeMillis() + ".log";
		
		String fileName = FileUtils.normalizePath(path) + File.separator + shortName;
		
		FileUtils.writeEntireFile(fileName, sb.toString());
		
		ProcessedActionResponse par = es.getResponse();
		if (par != null)
			try
			{
				par.getConcatenatedReport(fileName,es.getMessage());
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		
		try
		{
			GuiUtils.openExternalFile(fileName);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	/**
	 * Swaps in a new EndevorLogFilter; adding or removing a filter makes the viewer refresh, so
	 * the table shows the new filter at once.
	 */
	public final void updateFilters()
	{
		m_tableViewer.removeFilter(filter);
		filter = new EndevorLogFilter();
		m_tableViewer.addFilter(filter);

	}

}
