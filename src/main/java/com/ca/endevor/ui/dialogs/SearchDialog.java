/*
 * Builds a modal search form for an Endevor repository, or for the map of the selected project,
 * and turns the entries into a new search Project. The constructor finds the repository node from
 * the tree selection or from the selected project's connection. createDialogArea then lays out
 * cascading System, Subsystem, Environment and Stage combos plus Type and Element fields, and
 * fills and preselects them. Selection and modify events on a combo refill the next combo in the
 * chain from the nodes its text matches. okPressed copies the fields into a Project, registers it
 * with ProjectController and closes the dialog.
 */
package com.ca.endevor.ui.dialogs;

import com.ca.endevor.core.utils.DateUtils;
import com.ca.endevor.model.Connection;
import com.ca.endevor.model.Project;
import com.ca.endevor.model.ProjectController;
import com.ca.endevor.model.RepositoryController;
import com.ca.endevor.model.entities.Environment;
import com.ca.endevor.model.entities.Type;
import com.ca.endevor.model.ui.EnvironmentTreeNode;
import com.ca.endevor.model.ui.IEndevorTreeNode;
import com.ca.endevor.model.ui.RepositoryTreeNode;
import com.ca.endevor.model.ui.StageTreeNode;
import com.ca.endevor.model.ui.SubSystemTreeNode;
import com.ca.endevor.model.ui.SystemTreeNode;
import com.ca.endevor.ui.RepositorySearchCombo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class SearchDialog extends Dialog implements SelectionListener, ModifyListener {

  /**
   * Passed to processEventData so that a selection event, unlike a modify event, can reset a combo
   * whose text matches nothing.
   */
  private static final int EVENT_SELECTION = 0;
  private static final int EVENT_MODIFY = 1;

  /**
   * Row height in pixels shared by every label and field; GRID_WIDTH is in characters and sizes
   * only the Element field.
   */
  private static final int GRID_HEIGHT = 17;
  private static final int GRID_WIDTH = 57;
  private static final int INDENT_WIDTH_LABEL = 5;
  private static final int INDENT_WIDTH_TEXT = 10;

  /**
   * Wildcard characters for the user, and the regex pieces they are turned into: "*" becomes ".*",
   * "?" becomes ".", and "^" and "$" anchor the whole name.
   */
  private static final String ASTERISK = "*";
  private static final String DOLLAR = "$";
  private static final String Q_MARK = "?";
  private static final String ROOF_MARK = "^";
  private static final String DOT = ".";

  private RepositorySearchCombo searchSys;
  private RepositorySearchCombo searchSubSys;
  private RepositorySearchCombo searchEnv;
  private RepositorySearchCombo searchStage;
  private Text searchType;
  private Text searchElement;
  private Button searchButton;

  /**
   * Root of the tree being searched; its children seed the System combo, and its name picks the
   * connection in project view.
   */
  private RepositoryTreeNode repositoryNode;
  private List<Type> repositoryTypes;

  /**
   * Nodes found above the tree selection; createDialogArea uses each non-null one as the initial
   * choice of its combo.
   */
  private SystemTreeNode preselectedSystem;
  private SubSystemTreeNode preselectedSubSystem;
  private EnvironmentTreeNode preselectedEnv;
  private StageTreeNode preselectedStage;

  private Label warningText;
  /**
   * Recomputed from the combo text on each cascade event; the system and subsystem flags control
   * the warning label, and the environment flag controls the Search Map checkbox and the location
   * filter.
   */
  private boolean isSystemWildcarded;
  private boolean isSubSystemWildcarded;
  private boolean isEnvWildcarded;
  private boolean isProjectView;
  private Project originalProject;

  private ISelection selection;

  /**
   * The selection and view mode are stored before determineRepository runs, because it reads both.
   */
  public SearchDialog(Shell parentShell, ISelection selection, boolean isProjectView) {
    super(parentShell);
    this.isProjectView = isProjectView;
    this.selection = selection;
    determineRepository();
    // Gives applicableTypesFrom a non-null list to loop over.
    if (repositoryTypes == null ){
      repositoryTypes = new ArrayList<Type>();
    }
  }

  /**
   * In repository view this walks the parent chain from the first selected node up to its
   * RepositoryTreeNode and records each System, Subsystem, Environment or Stage node passed on the
   * way. For example, selecting a stage under an environment records the stage and the
   * environment. In project view the repository is looked up by the selected project's connection
   * name, and no preselected nodes are set.
   */
  private void determineRepository() {
    if( !isProjectView ) {
      if (selection != null && ! selection.isEmpty() &&
          selection instanceof IStructuredSelection) {

        Object obj = ((IStructuredSelection) selection).getFirstElement();
        // Only tree nodes have a parent chain to walk, so any other first element is rejected.
        if (! (obj instanceof IEndevorTreeNode)) {
          throw new RuntimeException("invalid selection for search dialog");
        }
        // Cleared first, so that levels absent from this chain stay null and do not preselect
        // anything.
        preselectedSystem = null;
        preselectedSubSystem = null;
        preselectedEnv = null;
        preselectedStage = null;

        while (! (obj instanceof RepositoryTreeNode)) {
          if (obj instanceof SystemTreeNode) {
            preselectedSystem = (SystemTreeNode) obj;
          } else if (obj instanceof SubSystemTreeNode) {
            preselectedSubSystem = (SubSystemTreeNode) obj;
          } else if (obj instanceof EnvironmentTreeNode) {
            preselectedEnv = (EnvironmentTreeNode) obj;
          } else if (obj instanceof StageTreeNode) {
            preselectedStage = (StageTreeNode) obj;
          }
          obj = ((IEndevorTreeNode) obj).getParent();
        }
        repositoryNode = (RepositoryTreeNode) obj;
      }
    } else{
      Project currentProject = (Project) ProjectController.getInstance().getSelectedProject();
      repositoryNode = RepositoryController.getInstance().fetchRepositoryNode( currentProject.getConnectionObject().getConnectionName() );
    }
  }

  @Override
  protected final Control createDialogArea(Composite parent) {
    
    // Upper-cases the text of each Verify event before the combo accepts it, so typed or pasted
    // names match in upper case.
    Listener upperCaseListenerPlus = new Listener(){

      public void handleEvent(Event event) {
        event.text = event.text.toUpperCase();
      }
    };
    

    // The shell title names the project in project view and the repository otherwise.
    if( isProjectView ) {  //Search Map
      originalProject = (Project)ProjectController.getInstance().getSelectedProject();
      parent.getShell().setText( Messages.bind(Messages.SearchDialog_MapSearch, originalProject.getName()) );
    } else {
      parent.getShell().setText(Messages.bind(Messages.SearchDialog_SearchRepo, repositoryNode.getNodeName()));
    }
    Composite container = (Composite) super.createDialogArea(parent);
    GridLayout mainLayout = new GridLayout();
    mainLayout.numColumns = 1;
    container.setLayout(mainLayout);
    GridData gridData = new GridData();
    gridData.horizontalAlignment = GridData.FILL;
    gridData.verticalAlignment = GridData.FILL;
    gridData.grabExcessHorizontalSpace = true;
    gridData.grabExcessVerticalSpace = true;
    container.setLayoutData(gridData);

    Composite tableContainer = new Composite(container, SWT.NONE);
    GridLayout outerLayout = new GridLayout();
    // Two columns, so the five label-and-field pairs flow as System and Subsystem, then
    // Environment and Stage, then Type alone.
    outerLayout.numColumns = 2;
    tableContainer.setLayout(outerLayout);
    gridData = new GridData();
    gridData.horizontalAlignment = GridData.FILL;
    gridData.verticalAlignment = GridData.FILL;
    gridData.grabExcessHorizontalSpace = true;
    gridData.grabExcessVerticalSpace = true;
    tableContainer.setLayoutData(gridData);

    GridLayout innerLayout = new GridLayout();
    innerLayout.numColumns = 2;
    innerLayout.verticalSpacing = 2;
    innerLayout.marginWidth = 2;
    innerLayout.marginHeight = 2;


    // One GridData sizes both the label and the field of every pair: 15 characters wide and
    // GRID_HEIGHT high.
    GridData widthData = new GridData(convertWidthInCharsToPixels(15), GRID_HEIGHT);
    Composite pair = new Composite(tableContainer, SWT.NONE);
    Label label = new Label(pair, SWT.SINGLE);
    label.setText("System");
    label.setLayoutData(widthData);
    searchSys = new RepositorySearchCombo(pair, SWT.DROP_DOWN | SWT.BORDER | SWT.V_SCROLL, "SYSTEM COMBO");
    // Each combo accepts at most 8 characters.
    searchSys.setTextLimit(8);
    searchSys.addSelectionListener(this);
    searchSys.addModifyListener(this);
    searchSys.addListener(SWT.Verify, upperCaseListenerPlus);
    searchSys.setLayoutData(widthData);

    pair.setLayout(innerLayout);
    // In project view the location comes from the project, so the combos in this pair are
    // disabled.
    if (isProjectView) {
      setEnabledCombobox(pair, false);
    }

    pair = new Composite(tableContainer, SWT.NONE);
    label = new Label(pair, SWT.SINGLE);
    label.setText("Subsystem");
    label.setLayoutData(widthData);
    searchSubSys = new RepositorySearchCombo(pair, SWT.DROP_DOWN | SWT.BORDER | SWT.V_SCROLL, "SUBSYSTEM COMBO");
    searchSubSys.setTextLimit(8);
    searchSubSys.addSelectionListener(this);
    searchSubSys.addModifyListener(this);
    searchSubSys.addListener(SWT.Verify, upperCaseListenerPlus);

    searchSubSys.setLayoutData(widthData);
    pair.setLayout(innerLayout);
    if (isProjectView) {
      setEnabledCombobox(pair, false);
    }

    pair = new Composite(tableContainer, SWT.NONE);
    label = new Label(pair, SWT.SINGLE);
    label.setText("Environment");
    label.setLayoutData(widthData);
    searchEnv = new RepositorySearchCombo(pair, SWT.DROP_DOWN | SWT.BORDER | SWT.V_SCROLL, "ENV COMBO");
    searchEnv.setTextLimit(8);
    searchEnv.addSelectionListener(this);
    searchEnv.addModifyListener(this);
    searchEnv.addListener(SWT.Verify, upperCaseListenerPlus);
    searchEnv.setLayoutData(widthData);
    pair.setLayout(innerLayout);
    if (isProjectView) {
      setEnabledCombobox(pair, false);
    }

    pair = new Composite(tableContainer, SWT.NONE);
    label = new Label(pair, SWT.SINGLE);
    label.setText("Stage");
    label.setLayoutData(widthData);
    searchStage = new RepositorySearchCombo(pair, SWT.DROP_DOWN | SWT.BORDER | SWT.V_SCROLL, "STAGE COMBO");
    searchStage.setTextLimit(8);
    searchStage.addSelectionListener(this);
    searchStage.addModifyListener(this);
    searchStage.addListener(SWT.Verify, upperCaseListenerPlus);
    searchStage.setLayoutData(widthData);
    pair.setLayout(innerLayout);
    if (isProjectView) {
      setEnabledCombobox(pair, false);
    }

    pair = new Composite(tableContainer, SWT.NONE);
    label = new Label(pair, SWT.SINGLE);
    label.setText("Type");
    label.setLayoutData(widthData);
    searchType = new Text(pair, SWT.LEFT | SWT.BORDER);
    searchType.setTextLimit(8);
    // Type and Element start as "*", so leaving them unchanged searches everything.
    searchType.setText(ASTERISK);
    searchType.setLayoutData(widthData);
    pair.setLayout(innerLayout);

    pair = new Composite(container, SWT.NONE);
    label = new Label(pair, SWT.SINGLE);
    label.setText("Element");
    if(isProjectView){
      label.setText("Element(s)");
    }

    GridData labelGridData = new GridData(convertWidthInCharsToPixels(15), GRID_HEIGHT);
    labelGridData.horizontalIndent = INDENT_WIDTH_LABEL;
    label.setLayoutData(labelGridData);

    searchElement = new Text(pair, SWT.LEFT | SWT.BORDER);
    searchElement.setText(ASTERISK);

    GridData textGridData = new GridData(convertWidthInCharsToPixels(GRID_WIDTH), GRID_HEIGHT);
    textGridData.horizontalIndent = INDENT_WIDTH_TEXT;
    searchElement.setLayoutData(textGridData);
    pair.setLayout(innerLayout);
    
    // The Search Map checkbox exists only in repository view; in project view searchButton stays
    // null, and every use of it is guarded by !isProjectView.
    if (!isProjectView) {
      pair = new Composite(container, SWT.NONE);
      GridData dataSearch = new GridData(convertWidthInCharsToPixels(15), GRID_HEIGHT);
      dataSearch.horizontalIndent = INDENT_WIDTH_LABEL;
      label.setLayoutData(dataSearch);
      searchButton = new Button(pair, SWT.CHECK | SWT.LEFT);
      searchButton.setText("Search Map");
      pair.setLayout(new GridLayout());
    }
    // The warning is visible at first, since every combo starts on the wildcard.
    warningText = new Label(container, SWT.SINGLE);
    warningText.setText(Messages.SearchDialog_Warning);
    warningText.setLayoutData(new GridData());

    // The combos must hold their options before select is called. In project view the project's
    // location is applied first, and any preselected tree nodes then override it.
    populateCombos();
    if (isProjectView) {
      Project prj = (Project) ProjectController.getInstance().getSelectedProject();
      searchSys.select(prj.getSystemName());
      searchSubSys.select(prj.getSubsystemName());
      searchEnv.select(prj.getEnvironmentName());
      searchStage.select(prj.getStageNum());
    }
    if (preselectedSystem != null) {
      searchSys.select(preselectedSystem.getNodeName());
    }
    if (preselectedSubSystem != null) {
      searchSubSys.select(preselectedSubSystem.getNodeName());
    }
    if (preselectedEnv != null) {
      searchEnv.select(preselectedEnv.getNodeName());
    }
    if (preselectedStage != null) {
      searchStage.select(preselectedStage.getStageNumber());
    }
    return tableContainer;
  }
  
  /**
   * Only Combo children are disabled, so the label next to each combo stays as it is.
   */
  public final void setEnabledCombobox(Composite comp, boolean enabled){
    for(Control c : comp.getChildren() )
    {
        if( c instanceof Combo )
            c.setEnabled(false);
    }
  }
  
  //Fetch Repository Nodes for initial values
  private void populateCombos() {
    // Adds one System combo entry per child of the repository node, then starts on the wildcard.
    LinkedList<IEndevorTreeNode> systems = repositoryNode.getChildren();
    for (IEndevorTreeNode system : systems) {
      searchSys.add(system);
    }    
    searchSys.select(ASTERISK);
  }

  protected final void createButtonsForButtonBar(Composite parent) {
    createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
    createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
  }

  @Override
  protected final void okPressed() {
    // With an empty or non-structured selection no project is created, but the dialog still closes
    // through super.okPressed.
    if (selection != null && ! selection.isEmpty() &&
          selection instanceof IStructuredSelection) {

        Project prj = new Project();
        prj.setDescription("");
        // The timestamp suffix makes the name of each search result project distinct.
        prj.setName("EndevorSearchResults" + DateUtils.getTimestamp(true));
        prj.getSearchInfo().setSearchRepository(!isProjectView);
        // "true" means no location filter; later branches may replace it.
        prj.setProjctLocnFilter("true"); // no filter

        String currentRepository = null;

        if (!isProjectView) {
          // The repository name is found again from the current selection by climbing parents, so
          // it follows the tree even if repositoryNode differs.
          Object selected = ((IStructuredSelection) selection).getFirstElement();
          if (selected instanceof RepositoryTreeNode) {
            currentRepository = ((RepositoryTreeNode) selected).getNodeName();
          } else if (selected instanceof IEndevorTreeNode) {
            IEndevorTreeNode node = (IEndevorTreeNode) selected;
            while (node != null && !(node instanceof RepositoryTreeNode)) {
              node = node.getParent();
            }
            if (node != null) {
              currentRepository = ((RepositoryTreeNode) node).getNodeName();
            }
          }
          // With a specific environment, the filter is the negation of the Search Map box: checked
          // gives "false", which the project view branch labels as filtering.
          if (!isEnvWildcarded) {
            prj.setProjctLocnFilter(Boolean.toString(!searchButton.getSelection()));
          }
        }
        else {
          prj.setProjctLocnFilter("false"); // filter

          prj.setOriginalSearchProjectName(originalProject.getName());

          prj.setEntryStage(originalProject.getEntryStage());

          currentRepository = repositoryNode.getNodeName();
        }

        // Reached in repository view when the selected node's chain has no RepositoryTreeNode.
        if (currentRepository == null) {
          throw new RuntimeException("Unable to determine current connection even though selection is not empty");
        }

        RepositoryController controller = RepositoryController.getInstance();
        Connection currentConnection = controller.getConnection(currentRepository);
        prj.setConnection(currentConnection.getConnectionName());

        // The combo text is trimmed and upper-cased, so a wildcard such as "*" is passed through
        // to the project unchanged.
        String envFilter = searchEnv.getSelection().trim().toUpperCase();
        String systemFilter = searchSys.getSelection().trim().toUpperCase();
        String subsystemFilter = searchSubSys.getSelection().trim().toUpperCase();
        String stageFilter = searchStage.getSelection().trim().toUpperCase();

        prj.setSearchLocation(envFilter, systemFilter, subsystemFilter, stageFilter); // populate search criteria

        // The element keeps its case, unlike Type. A blank field becomes "*".
        if (!searchElement.getText().trim().isEmpty()) {
          prj.setElement(searchElement.getText().trim());

          //Multiple Elements
          if (prj.getProjectType() == Project.PROJECT_SEARCH) {
            prj.getSearchInfo().updateElementListAsString(searchElement.getText().trim()); // set
                                                                                           // element
                                                                                           // value
            List<String> elemList = processElementList(searchElement.getText().trim());
            prj.getSearchInfo().findProjectViewElementsList(elemList);
          }

        }
        else {
          prj.setElement(ASTERISK);
        }

        // A blank Type field becomes "*"; any other text is stored upper-cased.
        if (!searchType.getText().trim().isEmpty()) {
          prj.setType(searchType.getText().trim().toUpperCase());
        }
        else {
          prj.setType(ASTERISK);
        }

        // The project is registered before super.okPressed closes the dialog.
        ProjectController.getInstance().addProject(prj);
    }

    super.okPressed();
  }

  /**
   * Each run of commas, semicolons or spaces counts as one separator, so "A ,; B" gives [A, B]. A
   * leading comma yields an empty first entry. Arrays.asList returns a fixed-size list.
   */
  private List<String> processElementList( String elemList ) {
    String delims = "[,; ]+";
    return Arrays.asList(elemList.split(delims));
  }

  //SearchList Selection Listener
  @Override
  public final void widgetSelected(SelectionEvent e) {

    // Only events whose data field holds one of the search combos drive the cascade; all other
    // events are ignored.
    if( e.data == null || ! (e.data instanceof RepositorySearchCombo) ) {
      return;
    }

    processEventData(e.data, EVENT_SELECTION);
  }

    /**
     * Drives the System, Subsystem, Environment, Stage cascade. The combo that changed selects the
     * next one, and its text is matched against the nodes it holds. The next combo then loses its
     * dynamic entries and is refilled with the children of every matching node. Stage is last in
     * the chain, so nothing follows it.
     */
    private void processEventData(Object data, int eventType) {
        RepositorySearchCombo source = (RepositorySearchCombo)data;

        RepositorySearchCombo nextCombo = null;
        String nextComboCurrentSelection = ASTERISK;
        if (source == searchSys) {
            nextCombo = searchSubSys;
            // An empty next combo is treated as the wildcard, so after the refill it is restored
            // to "*" or keeps its earlier text.
            nextComboCurrentSelection = searchSubSys.getSelection().equals("") ? ASTERISK : searchSubSys.getSelection();
            isSystemWildcarded = searchSys.getSelection().equals(ASTERISK);
        } else if (source == searchSubSys) {
           nextCombo = searchEnv;
           nextComboCurrentSelection = searchEnv.getSelection().equals("") ? ASTERISK : searchEnv.getSelection();
           isSubSystemWildcarded = searchSubSys.getSelection().equals(ASTERISK);
        } else if (source == searchEnv) {
           nextCombo = searchStage;
           nextComboCurrentSelection = searchStage.getSelection().equals("") ? ASTERISK : searchStage.getSelection();
           // Any text ending in "*", such as "PR*", counts as a wildcard environment here, not
           // just "*" itself.
           isEnvWildcarded = searchEnv.getSelection().endsWith(ASTERISK);
        } else if (source == searchStage) {
           return;
        } else {
           throw new RuntimeException("unknown source for widgetSelected method ("+ source + ")");
        }

        // The warning appears when either System or Subsystem is a wildcard.
        if (isSystemWildcarded || isSubSystemWildcarded) {
          warningText.setText(Messages.SearchDialog_Warning);
        } else {
          warningText.setText("");
        }

        if (!isProjectView) {
          searchButton.setEnabled(!isEnvWildcarded);
        }

         Vector<Object> currentMatches = populateMatches(source.getSelection(), source.getDynamicData());
         // The old entries are removed before the early return below, so an unmatched selection
         // leaves the next combo without them.
         nextCombo.removeDynamicElements();

         // a selection that matches nothing falls back to the wildcard
         if (source.getSelection() != null && ! source.getSelection().equals(ASTERISK) && ! source.getSelection().equals("") && eventType != EVENT_MODIFY && currentMatches.isEmpty() ) {
            source.select(ASTERISK);
            return;
         }

         for (Object obj : currentMatches) {
           // A matching stage contributes repository types filtered by the current system and
           // environment text, not child nodes, and repeats this for each matching stage.
           if (obj instanceof StageTreeNode) {
              List<Type> types = applicableTypesFrom(repositoryTypes);
              for (Type t : types) {
                nextCombo.add(t);
              }
           } else if (obj instanceof IEndevorTreeNode) {
              IEndevorTreeNode node = (IEndevorTreeNode) obj;
              for (IEndevorTreeNode nextElement : node.getChildren()) {
                nextCombo.add(nextElement);
              }
           } else if (obj instanceof Type) {
              // Type entries have no children, so nothing further is added.
              break;
           } else {
              throw new RuntimeException("Unsupported combo value object");
           }
         }
         nextCombo.select(nextComboCurrentSelection, false);
     }

    /**
     * Keeps the types whose system name matches the System combo text and whose environment name
     * matches the Environment combo text. Only the first type of each name is kept, so a type
     * defined in two systems appears once.
     */
    private List<Type> applicableTypesFrom(List<Type> inputTypes) {

        List<Type> result = new LinkedList<Type>();

        for (Type type1 : inputTypes) {

            boolean isCandidate = true;

            com.ca.endevor.model.entities.System system = type1.getSystem();
            Environment env = system.getEnvironment();

            isCandidate = isMatch(system.getName(), searchSys.getSelection()) &&
                          isMatch(env.getName(), searchEnv.getSelection());

            boolean found = false;
            for (Type t : result) {
                if (t.getName().equals(type1.getName())) {
                    found = true;
                    break;
                }
            }
            if (!found && isCandidate) {
                result.add(type1);
            }
        }
  return result;
  }

  /**
   * Converts wildcards by plain replacement: "PAY*" gives "^PAY.*$" and "A?C" gives "^A.C$".
   * Unlike populateMatches, the other characters are not quoted, so they keep their regex meaning.
   * "*" is replaced before "?", and the ".*" it produces holds no "?", so the two steps do not
   * interfere.
   */
  private boolean isMatch(String candidate, String expression) {
    String regexp = ROOF_MARK
                  + expression.replace(ASTERISK, DOT + ASTERISK)
                              .replace(Q_MARK, DOT)
                  + DOLLAR;
  return candidate.matches(regexp);
  }

    //SearchList Matches (uses regular expressions)
    private Vector<Object> populateMatches(String expression, Vector<Object> source) {
        Vector<Object> result = new Vector<Object>();
        // Each literal character is wrapped in Pattern.quote, so only "*" and "?" act as
        // wildcards. For example "AB*" becomes ^\QA\E\QB\E.*$ and matches "ABC".
        StringBuilder regex = new StringBuilder(ROOF_MARK);
        for (char c : expression.toCharArray()) {
            String ch = String.valueOf(c);
            if (ASTERISK.equals(ch)) {
                regex.append(DOT + ASTERISK);
            } else if (Q_MARK.equals(ch)) {
                regex.append(DOT);
            } else {
                regex.append(Pattern.quote(ch));
            }
        }
        regex.append(DOLLAR);
        Pattern pattern = Pattern.compile(regex.toString());
        // One Matcher is reset for each candidate instead of a new one being created per node.
        Matcher matcher = pattern.matcher("");
        for (Object candidate : source) {
            if (candidate instanceof IEndevorTreeNode) {
                // Stages are matched on their stage number, and every other node on its name.
                // Candidates that are not tree nodes, such as types, are never returned.
                if (candidate instanceof StageTreeNode) {
                    matcher.reset(((StageTreeNode) candidate).getStageNumber());
                } else {
                    matcher.reset(((IEndevorTreeNode) candidate).getNodeName());
                }
                if (matcher.matches()) {
                    result.add(candidate);
                }
            }
        }
        return result;
    }

/**
 * Required by SelectionListener; default selection, such as Enter in a combo, has no effect.
 */
public void widgetDefaultSelected(SelectionEvent e) {
        // do nothing
    }

    /**
     * @see org.eclipse.swt.events.ModifyListener#modifyText(ModifyEvent)
     */
    @Override
   public final void modifyText(ModifyEvent e) {
      // Same filter as widgetSelected, but the event is passed on as a modify so an unmatched
      // entry is not reset.
      if (e.data == null || ! (e.data instanceof RepositorySearchCombo)) {
         return;
       }
       processEventData(e.data, EVENT_MODIFY);
    }

}
