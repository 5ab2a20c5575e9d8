/*
 * Builds and drives a filter panel with one label and text box for each of ten element filter
 * types, links each box to an ElementViewFilter on the viewer, and shows a warning when a
 * non-empty filter targets a table column that is hidden. All state is static and shared: the
 * pairs array indexed by filter type, the viewer, the useFilters toggle, the CCID/USERID
 * compare-to criteria and the panel widgets. Callers must run addFilter for all ten types and
 * addCheckBoxes before setViewer, the options dialog or any filtering, because those walk every
 * pair and use the warning label and checkboxes without null checks. Quick-access visibility is
 * loaded from a persisted memento when the class loads and written back by saveAll.
 */
package com.ca.endevor.ui;

import com.ca.endevor.ui.views.filters.ElementViewFilter;

import java.util.Iterator;
import java.util.Vector;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IMemento;

/* 
 * Drives visibility and filtering of the various Element filters for different columns
 * */
public class FilterManager {
	/**
	 * These values are array indexes: into pairs, COLUMN_NAMES_BY_FILTER_TYPE and INITIAL_STATES,
	 * and the TYPE key stored in the memento, so they must stay 0 to 9 and distinct.
	 */
	public static final int ELEMENT = 0;
	public static final int TYPE = 1;
	public static final int PROCESSOR_GROUP = 2;
	public static final int CCID = 3;
	public static final int USERID = 4;
	public static final int SIGNOUT = 5;
	public static final int SYSTEM = 6;
	public static final int SUBSYSTEM = 7;
	public static final int ENVIRONMENT = 8;
	public static final int STAGE = 9;
	
	/**
	 * Slot i holds the pair whose filter type is i, because addFilter stores each pair at
	 * pairs[filterType]; a slot stays null until addFilter runs for that type.
	 */
	private static FilterDisplayPair[] pairs = new FilterDisplayPair[10];
	
	/**
	 * Set by setViewer; refreshed after every pattern change and checked as a TableViewer when
	 * comparing filters with columns.
	 */
	private static StructuredViewer viewer;
	/**
	 * Global switch from the "Use filters" checkbox; when false, matchers are given empty patterns
	 * while the typed texts stay in the boxes so they can be reapplied.
	 */
	private static boolean useFilters = true;
	/*
	 * Filter texts actually live for objects of this class.
	 */
	
	private static class FilterDisplayPair {
		/**
		 * Mirrors the visibility last passed to setVisible; it is what the dialog checkbox shows
		 * and what saveAll persists.
		 */
		private boolean quickAccessible;
		private Label label;
		private Text text;
		private Composite parent;
		private int type;
		private ElementViewFilter matcher;
		
		FilterDisplayPair(Label caption, Text text, Composite parent, int type) {
			this.label = caption;
			this.text = text;
			this.parent = parent;
			this.type = type;
		}
		public void setMatcher(ElementViewFilter viewFilterMatcher) {
			matcher = viewFilterMatcher;
		}
		public ElementViewFilter getMatcher() {
			return matcher;
		}
		public int getFilterType() {
			return type;			
		}
		public Text getTextField() {
			return text;
		}
		public Composite getParent() {
			return parent;
		}
		public boolean isQuickAccessible() {
			return quickAccessible;
		}
		/**
		 * Hiding also sets exclude on both GridData objects so GridLayout gives the hidden widgets
		 * no space; this cast needs GridData layout data, which addFilter supplies, and the
		 * relayout makes the change show at once.
		 */
		public void setVisible(boolean visible) {
			quickAccessible = visible;
			text.setVisible(visible);
			label.setVisible(visible);
			((GridData) text.getLayoutData()).exclude = !visible;
			((GridData) label.getLayoutData()).exclude = !visible;
			parent.layout(true, true);
		}
		/**
		 * The label text doubles as the row caption in the options dialog.
		 */
		public String getDescription() {
			return label.getText();				
		}
	}
	// index in this array belongs to filter types / table columns
	private static final String[] COLUMN_NAMES_BY_FILTER_TYPE = new String[pairs.length];
	static {
		// CCID and USERID get no entry and stay null; compareTableWithActiveFilters handles those
		// two types in their own branches and never indexes this array with them. Names must equal
		// the table column header text exactly, because matching uses equals.
		COLUMN_NAMES_BY_FILTER_TYPE[ELEMENT] = "FULL ELM NAME";
		COLUMN_NAMES_BY_FILTER_TYPE[TYPE] = "TYPE NAME";
		COLUMN_NAMES_BY_FILTER_TYPE[PROCESSOR_GROUP] = "PROC GRP NAME";
		COLUMN_NAMES_BY_FILTER_TYPE[SIGNOUT] = "SIGNOUT ID";
		COLUMN_NAMES_BY_FILTER_TYPE[SYSTEM] = "SYS NAME";
		COLUMN_NAMES_BY_FILTER_TYPE[SUBSYSTEM] = "SBS NAME";
		COLUMN_NAMES_BY_FILTER_TYPE[ENVIRONMENT] = "ENV NAME";
		COLUMN_NAMES_BY_FILTER_TYPE[STAGE] = "STG NAME";
	}

	private static final boolean[] INITIAL_STATES;
	static {
		// The array length is the number of saved children, not ten, and each child's TYPE picks
		// the slot. With nothing saved the array is empty, so every lookup in addFilter throws and
		// the per-type default is used.
		IMemento memento = FilterQuicAccessPersistence.getInstance().get("section");

		int preferencesSize = memento.getChildren("quickAccessState").length;
		INITIAL_STATES = new boolean[preferencesSize];
		
		for (IMemento state : memento.getChildren("quickAccessState")) {
			int index = state.getInteger("TYPE");
			Boolean value = state.getBoolean("QUICKACCESS");
			// A saved entry that lacks a QUICKACCESS value counts as not quick-accessible.
			INITIAL_STATES[index] = value == null ? false : value.booleanValue();
		}
	}

	/**
	 * Only static members are used; no instances are made.
	 */
	private FilterManager() {}
	
	// add specific filter for certain column (index in array should match index of the column not counting
	// generate/retrieve/user columns) 
	public static void addFilter(Composite filterComposite, int filterType) {
		String labelText = "";
		Label caption;
		boolean isQuickAccessible;
		// Each case reads the saved state for its type and falls back to a default when
		// INITIAL_STATES is too short to hold that index: true for ELEMENT, TYPE and SIGNOUT,
		// false for the rest. Example: if three states were saved, types 0 to 2 use saved values
		// and types 3 to 9 use their defaults.
		switch(filterType) {
			case ELEMENT: {
				try {
					isQuickAccessible = INITIAL_STATES[filterType];
				}
				catch (ArrayIndexOutOfBoundsException e) {
					// default initial value of visibility is "true"
					isQuickAccessible = true;
				}
				labelText = "Element name";
				break;
			}
			case TYPE: {
				try {
					isQuickAccessible = INITIAL_STATES[filterType];	
				}
				catch (ArrayIndexOutOfBoundsException e) {
					// default initial value of visibility is "true"
					isQuickAccessible = true;
				}				
				labelText = "Element type";
				break;
			}
			case PROCESSOR_GROUP: {
				try {
					isQuickAccessible = INITIAL_STATES[filterType];	
				}
				catch (ArrayIndexOutOfBoundsException e) {
					// default initial value of visibility is "false"
					isQuickAccessible = false;
				}				
				labelText = "Processor group";
				break;
			}
			case CCID: {
				try {
					isQuickAccessible = INITIAL_STATES[filterType];	
				}
				catch (ArrayIndexOutOfBoundsException e) {
					// default initial value of visibility is "false"
					isQuickAccessible = false;
				}				
				labelText = "CCID";
				break;
			}
			case USERID: {
				try {
					isQuickAccessible = INITIAL_STATES[filterType];	
				}
				catch (ArrayIndexOutOfBoundsException e) {
					// default initial value of visibility is "false"
					isQuickAccessible = false;
				}				
				labelText = "UserID";
				break;
			}
			case STAGE: {
				try {
					isQuickAccessible = INITIAL_STATES[filterType];	
				}
				catch (ArrayIndexOutOfBoundsException e) {
					// default initial value of visibility is "false"
					isQuickAccessible = false;
				}				
				labelText = "Stage";
				break;
			}
			case ENVIRONMENT: {
				try {
					isQuickAccessible = INITIAL_STATES[filterType];	
				}
				catch (ArrayIndexOutOfBoundsException e) {
					// default initial value of visibility is "false"
					isQuickAccessible = false;
				}				
				labelText = "Environment";
				break;
			}
			case SUBSYSTEM: {
				try {
					isQuickAccessible = INITIAL_STATES[filterType];	
				}
				catch (ArrayIndexOutOfBoundsException e) {
					// default initial value of visibility is "false"
					isQuickAccessible = false;
				}				
				labelText = "Subsystem";
				break;
			}
			case SYSTEM: {
				try {
					isQuickAccessible = INITIAL_STATES[filterType];	
				}
				catch (ArrayIndexOutOfBoundsException e) {
					// default initial value of visibility is "false"
					isQuickAccessible = false;
				}				
				labelText = "System";
				break;
			}
			case SIGNOUT: {
				try {
					isQuickAccessible = INITIAL_STATES[filterType];	
				}
				catch (ArrayIndexOutOfBoundsException e) {
					// default initial value of visibility is "true"
					isQuickAccessible = true;
				}				
				labelText = "Signout";
				break;
			}
			default: {
				// Any value outside the ten constants is rejected before any widget is created, so
				// no pair is left half-built.
				throw new RuntimeException("invalid filter type requested for element view: [type = " + filterType + "]");
			}
		}
		caption = new Label(filterComposite, SWT.NONE);
		GridData fd_caption = new GridData(SWT.DEFAULT, SWT.DEFAULT);
		caption.setLayoutData(fd_caption);
		caption.setText(labelText);
		
		// The text box fills the remaining width of its row, so the filter composite is expected
		// to lay out label and text side by side.
		Text filterTxt = new Text(filterComposite, SWT.BORDER);
		filterTxt.setMessage("type filter text");
		GridData fd_txtType = new GridData();
		fd_txtType.horizontalAlignment = SWT.FILL;
		fd_txtType.grabExcessHorizontalSpace = true;
		filterTxt.setLayoutData(fd_txtType);
		
		pairs[filterType] = new FilterDisplayPair(caption, filterTxt, filterComposite, filterType);
		// Visibility is applied right after creation, so a hidden filter never takes up layout
		// space.
		pairs[filterType].setVisible(isQuickAccessible);
	}
	

	/**
	 * Each pair gets its own matcher bound to the viewer, with a key listener that trims the typed
	 * text into the pattern and refreshes. Every slot must already be filled, since each element
	 * of pairs is dereferenced. Calling this again adds another matcher and listener per box.
	 */
	public static void setViewer(final StructuredViewer structuredViewer) {
		viewer = structuredViewer;
		for (final FilterDisplayPair pair : pairs) {
			final int filterType = pair.getFilterType();
			final ElementViewFilter viewFilterMatcher = new ElementViewFilter(structuredViewer, filterType);
			pair.setMatcher(viewFilterMatcher);
			pair.getTextField().addKeyListener(new KeyAdapter() {
				public void keyReleased(KeyEvent ke) {
					// While filters are off the pattern is left alone, but the warning is still
					// recomputed, which hides it in that state.
					if (useFilters) {
						viewFilterMatcher.setPattern(pair.getTextField().getText().trim());
						structuredViewer.refresh();
					}	
					compareTableWithActiveFilters();
				}
			});
		}		
	}
	
	/*
	 * If there are non-empty filters, and some of them are for columns not visible -> display warning
	 */
	public static void compareTableWithActiveFilters() {
		// The outcome is written to the shared warning label: hidden when filters are off, when no
		// pattern is set, or when every filtered column is visible; shown otherwise. If the viewer
		// is not a TableViewer the label is left as it was and only relaid out.
		if (useFilters) {
			if (viewer instanceof TableViewer) { // also viewer shouldn't be null
				Table table = ((TableViewer) viewer).getTable();
				
				// get all pairs with active filters
				Vector<FilterDisplayPair> activeFilters = new Vector<FilterDisplayPair>();
				for (FilterDisplayPair candidate : pairs) {
					// A pattern counts as active when it is not the empty string; this needs a
					// matcher on every pair, so setViewer must have run.
					if (!"".equals(candidate.getMatcher().getPattern())) {
						activeFilters.add(candidate);				
					}			
				}
				
				// Visible means width greater than zero. Ordinary filters are removed as soon as a
				// visible column with the matching header turns up. CCID and USERID may map to up
				// to three columns each, and a column only counts against them when its compare-to
				// flag is set and it is hidden.
				if (!activeFilters.isEmpty()) {
					boolean columnsVisibleCCID = true, columnsVisibleUSERID = true;
					AdditionalFilterCriteria criteria = getAdditionalCriteria();
				 
					for (TableColumn column : table.getColumns()) {
						for (Iterator<FilterDisplayPair> iter = activeFilters.iterator(); iter.hasNext(); ) {
							FilterDisplayPair pair = iter.next();
							// Example: with a CCID pattern, generate checked and the "GENERATE
							// CCID" column at width 0, columnsVisibleCCID becomes false, so the
							// CCID filter stays active and the warning shows.
							if (pair.getFilterType() == CCID) {
								if (criteria.getGenerateFlag() && column.getWidth() == 0 && CCID_COLUMN_GENERATE.equals(column.getText())) {
									columnsVisibleCCID = false;
								}
								if (criteria.getLastAction() && column.getWidth() == 0 && CCID_COLUMN_LAST_ACTION.equals(column.getText())) {
									columnsVisibleCCID = false;
								}
								if (criteria.getRetrieve() && column.getWidth() == 0 && CCID_COLUMN_RETRIEVE.equals(column.getText())) {
									columnsVisibleCCID = false;
								}
							}
							else if (pair.getFilterType() == USERID) {
								if (criteria.getGenerateFlag() && column.getWidth() == 0 && USERID_COLUMN_GENERATE.equals(column.getText())) {
									columnsVisibleUSERID = false;
								}
								if (criteria.getLastAction() && column.getWidth() == 0 && USERID_COLUMN_LAST_ACTION.equals(column.getText())) {
									columnsVisibleUSERID = false;
								}
								if (criteria.getRetrieve() && column.getWidth() == 0 && USERID_COLUMN_RETRIEVE.equals(column.getText())) {
									columnsVisibleUSERID = false;
								}
							}
							else {
								// Example: with a pattern on TYPE and a "TYPE NAME" column 120
								// pixels wide, the TYPE pair is dropped here and causes no
								// warning; at width 0 it would remain.
								if (column.getWidth() > 0 && COLUMN_NAMES_BY_FILTER_TYPE[pair.getFilterType()].equals(column.getText()))
									iter.remove();
							}
						}
						// Stops scanning columns early once every ordinary filter has been matched
						// to a visible column and no CCID or USERID filter remains in the list.
						if (activeFilters.isEmpty()) {
							break;
						}
					}
					// take care of hidden columns for CCID/USERID table columns
					for (Iterator<FilterDisplayPair> iter = activeFilters.iterator(); iter.hasNext(); ) {
						FilterDisplayPair pair = iter.next();
						// CCID and USERID pairs are only judged after all columns are seen, since
						// one hidden column among up to three decides the result.
						if (pair.getFilterType() == CCID && columnsVisibleCCID) {
							iter.remove();
						}
						else if (pair.getFilterType() == USERID && columnsVisibleUSERID) {
							iter.remove();
						}
					}
					
					// Any pair still left has a non-empty pattern whose column is hidden or absent
					// from the table, so the warning is shown.
					if (activeFilters.isEmpty()) {
						((GridData) warningLabel.getLayoutData()).exclude = true;
						warningLabel.setVisible(false);
					}
					else {
						((GridData) warningLabel.getLayoutData()).exclude = false;
						warningLabel.setVisible(true);
					}	
				}
				else {
					((GridData) warningLabel.getLayoutData()).exclude = true;
					warningLabel.setVisible(false);
				}
			}
		}
		else {
			((GridData) warningLabel.getLayoutData()).exclude = true;
			warningLabel.setVisible(false);
		}
		// Needs addCheckBoxes to have created the warning label; the relayout applies the exclude
		// change.
		warningLabel.getParent().layout(true, true);
	}
	
	/**
	 * newVisibility needs one entry per pair, in filter-type order. The grandparent of the filter
	 * composite is relaid out so the panel's whole height adjusts to the rows shown or hidden.
	 */
	private static void refreshQuickAccessComponents(boolean[] newVisibility) {
		for(int i = 0; i < pairs.length; i++) {
			pairs[i].setVisible(newVisibility[i]);
		}
		pairs[0].getParent().getParent().layout(true, true);
	}

	private static void setFilterTexts(String[] texts) {
		setFilterTexts(texts, false);
	}

	/**
	 * With filters on, only boxes whose text differs are updated unless refreshAll forces all ten;
	 * each update sets both the box and the matcher and refreshes the viewer. These patterns are
	 * not trimmed, unlike ones typed into the panel. With filters off, every matcher is cleared
	 * but the boxes keep their text.
	 */
	private static void setFilterTexts(String[] texts, boolean refreshAll) {
		for(int i = 0; i < pairs.length; i++) {
			String currentText = pairs[i].getTextField().getText();
			if (useFilters) {
				if (!currentText.equals(texts[i]) || refreshAll) {
					pairs[i].getTextField().setText(texts[i]);
					pairs[i].getMatcher().setPattern(texts[i]);
					viewer.refresh();
				}
			}
			else {
				pairs[i].getMatcher().setPattern("");
				viewer.refresh();
			}
		}
	}
	
	/**
	 * Returns the dialog unopened; the caller opens it.
	 */
	public static Dialog createConfigDialog(Shell shell, TableViewer parViewer) {
		return new FilterOptionsDialog(shell, parViewer);
	}
	
	final static class FilterOptionsDialog extends Dialog
	{
		@Override
		protected Control createDialogArea(Composite parent) 
		{
			parent.getShell().setText("Filters");
			// The container is set to a single-column GridLayout so each filter gets its own row
			// composite below.
			Composite container = (Composite) super.createDialogArea(parent);
			container.setLayout(new GridLayout());

			GridLayout layout = new GridLayout();
			layout.numColumns = 1;
			container.setLayout(layout);
                         
			// Fixed widths in characters keep the label, text and checkbox columns aligned from
			// row to row.
			GridData column1 = new GridData(this.convertWidthInCharsToPixels(15), SWT.DEFAULT);
			GridData column2 = new GridData(this.convertWidthInCharsToPixels(15), SWT.DEFAULT);
			GridData column3 = new GridData(this.convertWidthInCharsToPixels(18), SWT.DEFAULT);
			
			// Built once per dialog and read back by index in okPressed, so index i always belongs
			// to pairs[i].
			checkboxes = new Button[pairs.length];
			filterTexts = new Text[pairs.length];
			
			for (int i = 0; i < pairs.length; i++)
			{
				Composite comp = new Composite(container, SWT.NONE);
				GridLayout innerLayout= new GridLayout();
				innerLayout.numColumns = 3;
				comp.setLayout(innerLayout);
				
				Label label = new Label(comp, SWT.NONE);
				label.setLayoutData(column1);
				label.setText(pairs[i].getDescription());
				
				Text text = new Text(comp, SWT.NONE);
				// Element names may use the full text limit; every other filter type is capped at
				// eight characters.
				if (pairs[i].getFilterType() == ELEMENT) {
					text.setTextLimit(Text.LIMIT);
				}
				else {
					text.setTextLimit(8);
				}
				text.setMessage("type filter text");
				// Each row starts from the panel's current text and quick-access state, so
				// cancelling leaves the panel unchanged.
				text.setText(pairs[i].getTextField().getText());
				filterTexts[i] = text;
				text.setLayoutData(column2);
				
				Button checkbox = new Button(comp, SWT.CHECK);
				checkbox.setText("quick-access");
				checkbox.setSelection(pairs[i].isQuickAccessible());
				checkbox.setLayoutData(column3);
				
				checkboxes[i] = checkbox;
			}
			
			// generate/retrieve & current flag controls 
			Label label = new Label(container, SWT.NONE);
			label.setText("For where CCID/USERID, compare to:");
			// These four checkboxes reflect the shared criteria when the dialog opens; their
			// listener classes are given the dialog itself.
			AdditionalFilterCriteria criteria = FilterManager.getAdditionalCriteria();
			Button additionalCheckbox = new Button(container, SWT.CHECK);
			additionalCheckbox.setText("current");
			additionalCheckbox.addSelectionListener(new FilterManagerCurrentFlagListener(this));
			if (criteria.getCurrentFlag()) {
				additionalCheckbox.setSelection(true);
			}
			
			additionalCheckbox = new Button(container, SWT.CHECK);
			additionalCheckbox.setText("generate");
			additionalCheckbox.addSelectionListener(new FilterManagerGenerateFlagListener(this));
			if (criteria.getGenerateFlag()) {
				additionalCheckbox.setSelection(true);
			}
			
			additionalCheckbox = new Button(container, SWT.CHECK);
			additionalCheckbox.setText("last action");
			additionalCheckbox.addSelectionListener(new FilterManagerLastActionFlagListener(this));
			if (criteria.getLastAction()) {
				additionalCheckbox.setSelection(true);
			}
			
			additionalCheckbox = new Button(container, SWT.CHECK);
			additionalCheckbox.setText("retrieve");
			additionalCheckbox.addSelectionListener(new FilterManagerRetrieveFlagListener(this));
			if (criteria.getRetrieve()) {
				additionalCheckbox.setSelection(true);
			}
			
			container.layout();
			return container;
		}
		

		@Override
		protected void createButtonsForButtonBar(Composite parent)
		{
			createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
			createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);        
		}
		
		@Override
		protected void okPressed()
		{
			// Reads every row back into arrays indexed like pairs before applying any change.
			boolean[] visibility = new boolean[checkboxes.length];
			String[] texts = new String[filterTexts.length];
			for(int i = 0; i < checkboxes.length; i++)
			{
				visibility[i] = checkboxes[i].getSelection();
				texts[i] = filterTexts[i].getText();
			}
			// Visibility must be applied before updateCheckboxes, which reads isQuickAccessible to
			// decide whether the CCID/USERID row shows and which caption it gets. Filter texts are
			// then applied, and the warning is recomputed against the new patterns last.
			refreshQuickAccessComponents(visibility);
			updateCheckboxes();
			setFilterTexts(texts);
			compareTableWithActiveFilters();
			super.okPressed();
		}
		
		protected FilterOptionsDialog(Shell parentShell, TableViewer viewer)
		{
			super(parentShell);
		}
		
		private Text[] filterTexts;
		private Button[] checkboxes;
	}
	
	/**
	 * Holds the four compare-to flags that decide which generate, last action and retrieve columns
	 * count for CCID and USERID filters. Setters are protected, so only this package and
	 * subclasses change them.
	 */
	public static class AdditionalFilterCriteria {
		private boolean current, generate, lastAction, retrieve;
		protected final void setCurrentFlag(boolean value) {
			current = value;
		}
		protected final void setGenerateFlag(boolean value) {
			generate = value;
		}
		protected final void setLastActionFlag(boolean value) {
			lastAction = value;
		}
		protected final void setRetrieveFlag(boolean value) {
			retrieve = value;
		}
		public final boolean getCurrentFlag() {
			return current;
		}
		public final boolean getGenerateFlag() {
			return generate;
		}
		public final boolean getLastAction() {
			return lastAction;
		}
		public final boolean getRetrieve() {
			return retrieve;
		}
		public final String toString() {
			return "current = " + current + ", generate = " + generate + ", lastAction = " + lastAction + ", retrieve = " + retrieve;
		}
	}
	
	/**
	 * One shared instance, so the panel checkboxes, the dialog and the column comparison all see
	 * the same flags.
	 */
	private static final AdditionalFilterCriteria CRITERIA = new AdditionalFilterCriteria();	
	public static AdditionalFilterCriteria getAdditionalCriteria() {
		return CRITERIA;
	}
	
	private static Composite ccidUseridCheckboxes;
	private static Button checkboxCurrent, checkboxGenerate, checkboxLastAction, checkboxRetrieve;
	/**
	 * Counts the selected compare-to checkboxes; it starts at four because addCheckBoxes selects
	 * all four and sets every flag to true.
	 */
	private static int buttonsChecked = 4; 
	// label is in the ccidUseridCheckboxes Composite
	private static Label checkboxesLabel;
	/**
	 * Created by addCheckBoxes; compareTableWithActiveFilters needs it before its first call.
	 */
	private static Label warningLabel;
	
	/**
	 * The first composite has five columns: the caption plus four checkboxes, each starting
	 * checked with its criteria flag set. Each listener lets canPerformChange veto unchecking the
	 * last box, then stores the new flag, recomputes the warning and refreshes the viewer.
	 */
	public static void addCheckBoxes(Composite filterComposite) {
		ccidUseridCheckboxes = new Composite(filterComposite, SWT.NONE);
		GridLayout layout = new GridLayout();
		
		layout.numColumns = 5;
		ccidUseridCheckboxes.setLayout(layout);
		ccidUseridCheckboxes.setLayoutData(new GridData());

		checkboxesLabel = new Label(ccidUseridCheckboxes, SWT.NONE);
		checkboxesLabel.setText("For where CCID/USERID, compare to: ");
		checkboxCurrent = new Button(ccidUseridCheckboxes, SWT.CHECK);
		checkboxCurrent.setText("current");
		// Flags are set to true alongside the checkbox selection so the criteria and the widgets
		// start in agreement.
		getAdditionalCriteria().setCurrentFlag(true);
		checkboxCurrent.setSelection(true);
		checkboxCurrent.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if (canPerformChange(e)) {
					FilterManager.getAdditionalCriteria().setCurrentFlag(((Button) e.getSource()).getSelection());
					compareTableWithActiveFilters();
					viewer.refresh(); 	
				}					
			}
		});
		checkboxGenerate = new Button(ccidUseridCheckboxes, SWT.CHECK);
		checkboxGenerate.setText("generate");
		getAdditionalCriteria().setGenerateFlag(true);
		checkboxGenerate.setSelection(true);
		checkboxGenerate.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if (canPerformChange(e)) {
					FilterManager.getAdditionalCriteria().setGenerateFlag(((Button) e.getSource()).getSelection());				
					compareTableWithActiveFilters();
					viewer.refresh(); 
				}			
			}
		});
		
		checkboxLastAction = new Button(ccidUseridCheckboxes, SWT.CHECK);
		checkboxLastAction.setText("last action");
		getAdditionalCriteria().setLastActionFlag(true);
		checkboxLastAction.setSelection(true); 
		checkboxLastAction.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if (canPerformChange(e)) {
					FilterManager.getAdditionalCriteria().setLastActionFlag(((Button) e.getSource()).getSelection());
					compareTableWithActiveFilters();
					viewer.refresh(); 	
				}					
			}
		});
		
		checkboxRetrieve = new Button(ccidUseridCheckboxes, SWT.CHECK);
		checkboxRetrieve.setText("retrieve");
		getAdditionalCriteria().setRetrieveFlag(true);
		checkboxRetrieve.setSelection(true); 
		checkboxRetrieve.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if (canPerformChange(e)) {
					FilterManager.getAdditionalCriteria().setRetrieveFlag(((Button) e.getSource()).getSelection()); 						
					compareTableWithActiveFilters();
					viewer.refresh(); 	
				}					
			}
		});
		
		// Syncs the checkboxes and hides the compare-to row when neither CCID nor USERID is
		// quick-accessible; this needs all pairs to exist.
		updateCheckboxes();
		
		// a line with the use-filters checkbox and the warning label, growing horizontally
		Composite line = new Composite(filterComposite, SWT.NONE);
		layout = new GridLayout();
		layout.numColumns = 2;
		line.setLayout(layout);
		GridData data = new GridData();
		data.grabExcessHorizontalSpace = true;
		data.horizontalAlignment = SWT.FILL;
		line.setLayoutData(data);
		
		// <will use filters> 	
		final Button useFiltersButton = new Button(line, SWT.CHECK);
		useFiltersButton.setSelection(true);
		useFiltersButton.setText("Use filters");
		useFiltersButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Rereads every box and forces all matchers to refresh, so toggling on reapplies
				// the typed texts and toggling off clears every pattern.
				useFilters = useFiltersButton.getSelection(); 
				String[] texts = new String[pairs.length];
				for (int i = 0; i < pairs.length; i++) {
					texts[i] = pairs[i].getTextField().getText();
				}
				setFilterTexts(texts, true);
				compareTableWithActiveFilters();
			}
		});
		// </ use filters>
		warningLabel = new Label(line, SWT.LEFT);
		warningLabel.setText(
				"Warning - some of the filter columns are not visible in the table");			
		data = new GridData();
		// The warning starts hidden and takes no space until compareTableWithActiveFilters finds a
		// hidden filtered column.
		data.exclude = true;
		data.grabExcessHorizontalSpace = true;
		data.horizontalAlignment = SWT.FILL;
		warningLabel.setVisible(false);
		warningLabel.setLayoutData(data);
	}
	
	/**
	 * Unchecking lowers the count unless it is already one; then the box is checked again and
	 * false is returned so the flag is not cleared. Example: with only "retrieve" checked,
	 * unchecking it leaves the count at 1 and the box checked. Checking always raises the count
	 * and returns true.
	 */
	protected static boolean canPerformChange(SelectionEvent e) {
		// keeps at least one of the compare-to checkboxes selected
		if (!((Button) e.getSource()).getSelection()) {
			if (buttonsChecked > 1) {
				buttonsChecked--;
			}
			else {
				((Button) e.getSource()).setSelection(true);
				return false;
			}
		}
		else {
			buttonsChecked++;
			return true;
		}
		return true;
	}
	
	private static void updateCheckboxes() {
		AdditionalFilterCriteria criteria = getAdditionalCriteria(); 
		// Copies each criteria flag onto its panel checkbox, so a change made through the dialog
		// shows in the panel.
		if (criteria.getCurrentFlag()) {
			checkboxCurrent.setSelection(true);
		}
		else {
			checkboxCurrent.setSelection(false);
		}
		// update rest of checkboxes
		if (criteria.getGenerateFlag()) {
			checkboxGenerate.setSelection(true);
		}
		else {
			checkboxGenerate.setSelection(false);
		}
		if (criteria.getLastAction()) {
			checkboxLastAction.setSelection(true);
		}
		else {
			checkboxLastAction.setSelection(false);
		}
		if (criteria.getRetrieve()) {
			checkboxRetrieve.setSelection(true);
		}
		else {
			checkboxRetrieve.setSelection(false);
		}
		
		// determine what text to display and if anything should be displayed at all
		// "use" a filter <=> for USERID/CCID could possibly use it later 
		// => if any of the pairs are quickAccess and of proper type => use corresponding label
		int checkboxTextState = 0;
		// Each type occurs in one slot, so USERID adds 1 and CCID adds 2, giving 0 to 3: 1 means
		// USERID only, 2 CCID only, 3 both. Example: CCID quick-accessible and USERID hidden gives
		// 2 and the CCID caption.
		for (FilterDisplayPair pair : pairs) {
			if (pair.getFilterType() == USERID && pair.isQuickAccessible()) {
				checkboxTextState++;
			}
			else if (pair.getFilterType() == CCID && pair.isQuickAccessible()) {
				checkboxTextState += 2;
			}
		}
		if (checkboxTextState == 0) {
			// With neither type quick-accessible, the compare-to row is hidden and excluded from
			// layout.
			ccidUseridCheckboxes.setVisible(false);
			((GridData) ccidUseridCheckboxes.getLayoutData()).exclude = true;
		}
		else {
			ccidUseridCheckboxes.setVisible(true);
			((GridData) ccidUseridCheckboxes.getLayoutData()).exclude = false;
			String text = "";
			if (checkboxTextState == 1) {
				text = "For where USERID, compares to:";
			}
			else if (checkboxTextState == 2) {
				text = "For where CCID, compares to:";
			}
			else if (checkboxTextState == 3) {
				text = "For where CCID/USERID, compare to:"; 
			}
			else {
				text = "unknown selection state, contact support"; 
			}
			checkboxesLabel.setText(text);
		}
		// Relaying out the grandparent lets the panel shrink or grow as the row appears or
		// disappears.
		ccidUseridCheckboxes.getParent().getParent().layout(true, true);
	}

	/**
	 * These must equal the table column header texts; each pair is matched only while its
	 * generate, last action or retrieve flag is set.
	 */
	private static final String CCID_COLUMN_GENERATE = "GENERATE CCID";
	private static final String CCID_COLUMN_LAST_ACTION = "LAST ACT CCID";
	private static final String CCID_COLUMN_RETRIEVE = "RETR CCID";
	private static final String USERID_COLUMN_GENERATE = "GENERATE USRID";
	private static final String USERID_COLUMN_LAST_ACTION = "LAST ACT USRID";
	private static final String USERID_COLUMN_RETRIEVE = "RETR USRID";

	/**
	 * Runs only after the first filter exists, and writes one child per pair with its type and
	 * quick-access flag, which the static initializer reads back at the next class load. Every
	 * slot must be filled by then.
	 */
	public static void saveAll() {
		if (pairs.length > 0 && pairs[0]!=null) {// only once the filters have been created
			IMemento memento = FilterQuicAccessPersistence.getInstance().get(
					"section");
			for (FilterDisplayPair pair : pairs) {
				IMemento state = memento.createChild("quickAccessState");
				state.putInteger("TYPE", pair.getFilterType());
				state.putBoolean("QUICKACCESS", pair.isQuickAccessible());
			}
			FilterQuicAccessPersistence.getInstance().saveAll();
		}
	}
}
