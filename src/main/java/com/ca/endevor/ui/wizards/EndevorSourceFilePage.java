/*
 * Builds the first page of the add-element wizard: the user picks a destination project, gathers
 * source entries into the wizard's shared option list, and edits the type, processor group and
 * element name of the checked entries. Entries come from an empty template, local files or remote
 * directories, depending on the wizard's add style. createControl builds the widgets, then
 * initializePage fills the project combo and calls projectSelected, which loads that project's
 * types through the wizard. Every action that changes the option list then calls
 * updatePageComplete, which runs validateSources and rebuilds the messages list, and only
 * afterwards refreshes the table with the list and those messages. getNextPage passes the chosen
 * project on to AddElementInfoPage.
 */
package com.ca.endevor.ui.wizards;

import com.ca.endevor.core.utils.EndevorUtils;
import com.ca.endevor.core.utils.TextUtils;
import com.ca.endevor.element.actionopts.AddActionOptions;
import com.ca.endevor.element.actionopts.AddStyle;
import com.ca.endevor.model.Project;
import com.ca.endevor.model.ProjectController;
import com.ca.endevor.model.entities.ProcessorGroup;
import com.ca.endevor.model.entities.Type;
import com.ca.endevor.model.ese.ESEDirectory;
import com.ca.endevor.ui.IViewerContainer;
import com.ca.endevor.ui.dialogs.BrowseDirectoryDialog;
import com.ca.endevor.ui.views.AddSourceTableViewer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.commons.io.FilenameUtils;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;

public class EndevorSourceFilePage extends WizardPage implements
    IViewerContainer<AddActionOptions> {

  /* constants */
  private static final int VALIDATION_OK      = 0;
  private static final int VALIDATION_ERROR   = 1;
  private static final int VALIDATION_WARNING = 2;

  /* attributes */
  private List<String> messages;
  private Button btnFromSource;
  private Group grpFilesmembersToCreateadd;
  private Button btnUpdate;
  private Button btnTypeUpdate;
  private Button btnDelete;
  private Button btnAll;
  private Button btnUppercase;
  private Button btnTruncate;
  private Button btnRetrieveToLocal;
  private Combo comboProject;
  private Combo comboType;
  private Combo comboProcGrp;
  private AddSourceTableViewer tableViewer;
  /**
   * Set in createControl; every other method uses it, so none of them may run before the controls
   * exist.
   */
  private AddElementWizard wizard;

  /**
   * Create the wizard page.
   */
  public EndevorSourceFilePage() {
    // Registers the page under the fixed name "wizardPage".
    super("wizardPage");
    setTitle(Messages.EndevorSourceFilePage_title);
    setDescription(Messages.EndevorSourceFilePage_description);
    messages = new ArrayList<String>();
  }

  @Override
  public void createControl(final Composite parent) {
    Label lblDestinationProject;
    Label lblType;
    Label lblProcessorGroup;
    Table table;

    Composite container = new Composite(parent, SWT.NONE);
    setControl(container);
    // The cast needs this page to belong to an AddElementWizard, which supplies the option list,
    // type list, add style and project used throughout.
    wizard = (AddElementWizard) getWizard();

    container.setLayout(new FormLayout());

    lblDestinationProject = new Label(container, SWT.NONE);
    FormData fd_lblDestinationProject = new FormData();
    fd_lblDestinationProject.left = new FormAttachment(0, 6);
    fd_lblDestinationProject.top = new FormAttachment(0, 8);
    lblDestinationProject.setLayoutData(fd_lblDestinationProject);
    lblDestinationProject
        .setText(Messages.EndevorSourceFilePage_DestinationProject_lbl);

    comboProject = new Combo(container, SWT.NONE);
    FormData fd_comboProject = new FormData();
    // The combo spans from 8 px after the label to 150 px past the label's right edge, which makes
    // it about 142 px wide.
    fd_comboProject.right = new FormAttachment(lblDestinationProject, 150,
        SWT.RIGHT);
    fd_comboProject.left = new FormAttachment(lblDestinationProject, 8);
    fd_comboProject.top = new FormAttachment(lblDestinationProject, -2,
        SWT.TOP);
    comboProject.setLayoutData(fd_comboProject);
    comboProject.addSelectionListener(new SelectionListener() {
      @Override
      public void widgetSelected(final SelectionEvent e) {
        projectSelected();
      }

      @Override
      public void widgetDefaultSelected(final SelectionEvent e) {
        widgetSelected(e);
      }
    });

    btnFromSource = new Button(container, SWT.NONE);
    FormData fd_btnFromSource = new FormData();
    // Attaching the right edge to the button's own left edge gives it a fixed width of 130 px. The
    // same trick sets fixed widths and heights on the separators and buttons below.
    fd_btnFromSource.right = new FormAttachment(btnFromSource, 130,
        SWT.LEFT);
    fd_btnFromSource.top = new FormAttachment(comboProject, 0, SWT.TOP);
    fd_btnFromSource.bottom = new FormAttachment(comboProject, 0, SWT.BOTTOM);
    fd_btnFromSource.left = new FormAttachment(comboProject, 8, SWT.RIGHT);
    btnFromSource.setLayoutData(fd_btnFromSource);
    // The button label follows the add style. The default case uses the same label as
    // CREATE_EMPTY, matching the fallback in doAddFromSource.
    switch(wizard.getAddStyle()) {
    case CREATE_EMPTY:
      btnFromSource.setText(Messages.EndevorSourceFilePage_btnEmpty_title);
      break;
    case CREATE_LOCAL:
      btnFromSource.setText(Messages.EndevorSourceFilePage_Browse_btn);
      break;
    case CREATE_REMOTE:
      btnFromSource.setText(Messages.EndevorSourceFilePage_btnDSNBrowse_text);
      break;
    default:
      btnFromSource.setText(Messages.EndevorSourceFilePage_btnEmpty_title);
      break;
    }

    btnFromSource.addSelectionListener(new SelectionListener() {
      @Override
      public void widgetSelected(final SelectionEvent e) {
        doAddFromSource();
      }

      @Override
      public void widgetDefaultSelected(final SelectionEvent e) {
        doAddFromSource();
      }
    });

    grpFilesmembersToCreateadd = new Group(container, SWT.NONE);
    grpFilesmembersToCreateadd
        .setText(Messages.EndevorSourceFilePage_grpFilesmembersToCreateadd_text);
    grpFilesmembersToCreateadd.setLayout(new FormLayout());
    FormData fd_grpFilesmembersToCreateadd = new FormData();
    fd_grpFilesmembersToCreateadd.top = new FormAttachment(comboProject, 6);
    fd_grpFilesmembersToCreateadd.bottom = new FormAttachment(100, -6);
    fd_grpFilesmembersToCreateadd.left = new FormAttachment(0);
    fd_grpFilesmembersToCreateadd.right = new FormAttachment(100);
    grpFilesmembersToCreateadd.setLayoutData(fd_grpFilesmembersToCreateadd);

    btnAll = new Button(grpFilesmembersToCreateadd, SWT.CHECK);
    FormData fd_btnAll = new FormData();
    fd_btnAll.top = new FormAttachment(0, 15);
    fd_btnAll.left = new FormAttachment(0, 8);
    btnAll.setLayoutData(fd_btnAll);
    btnAll.setText(Messages.EndevorSourceFilePage_btnAll_text);
    btnAll.addSelectionListener(new SelectionListener() {
      @Override
      public void widgetSelected(final SelectionEvent e) {
        // Checking the box checks every row and clears the grayed state. Unchecking unchecks every
        // row. The grayed (partial) state itself is set in update().
        if(btnAll.getSelection()) {
          tableViewer.setAllChecked(true);
          btnAll.setGrayed(false);
        }
        else {
          tableViewer.setAllChecked(false);
        }
      }

      @Override
      public void widgetDefaultSelected(final SelectionEvent e) {
        widgetSelected(e);
      }
    });

    Label separator1 = new Label(grpFilesmembersToCreateadd, SWT.SEPARATOR
        | SWT.VERTICAL);
    FormData fd_separator1 = new FormData();
    fd_separator1.top = new FormAttachment(0, 5);
    fd_separator1.left = new FormAttachment(btnAll, 5);
    fd_separator1.right = new FormAttachment(separator1, 1, SWT.LEFT);
    separator1.setLayoutData(fd_separator1);

    lblType = new Label(grpFilesmembersToCreateadd, SWT.NONE);
    FormData fd_lblType = new FormData();
    fd_lblType.top = new FormAttachment(0, 5);
    fd_lblType.left = new FormAttachment(separator1, 5);
    lblType.setLayoutData(fd_lblType);
    lblType.setText(Messages.EndevorSourceFilePage_lblType_text);

    comboType = new Combo(grpFilesmembersToCreateadd, SWT.NONE);
    FormData fd_comboType = new FormData();
    fd_comboType.right = new FormAttachment(lblType, 155, SWT.RIGHT);
    fd_comboType.top = new FormAttachment(0, 4);
    fd_comboType.left = new FormAttachment(lblType, 5, SWT.RIGHT);
    comboType.setLayoutData(fd_comboType);
    comboType.addSelectionListener(new SelectionListener() {

      @Override
      public void widgetSelected(final SelectionEvent e) {
        Type selectedType = getSelectedType();
        // The processor group combo is only refilled when the typed text resolves to a type that
        // has processor groups. Otherwise it keeps its previous items.
        if(selectedType != null && selectedType.getProcessorGroups(false) != null) {
          comboProcGrp.removeAll();
          comboProcGrp.add("");
          // The capacity is the group count plus one, leaving room for the extra entry
          // fillListWithProcGrpNames may add. setItems then replaces everything the combo held,
          // including the "" item added above.
          List<String> procGroupsNames =
              new ArrayList<String>(
                  selectedType.getProcessorGroups(false).size() + 1);
          EndevorUtils.fillListWithProcGrpNames(selectedType, procGroupsNames, true);
          String[] items = procGroupsNames.toArray(new String[0]);
          comboProcGrp.setItems(items);
        }
      }

      @Override
      public void widgetDefaultSelected(final SelectionEvent e) {
        widgetSelected(e);
      }
    });

    lblProcessorGroup = new Label(grpFilesmembersToCreateadd, SWT.NONE);
    FormData fd_lblProcessorGroup = new FormData();
    fd_lblProcessorGroup.top = new FormAttachment(0, 5);
    fd_lblProcessorGroup.left = new FormAttachment(comboType, 5, SWT.RIGHT);
    lblProcessorGroup.setLayoutData(fd_lblProcessorGroup);
    lblProcessorGroup.setText(Messages.EndevorSourceFilePage_lblProcessorGroup_text);

    comboProcGrp = new Combo(grpFilesmembersToCreateadd, SWT.NONE);
    FormData fd_comboProcGrp = new FormData();
    fd_comboProcGrp.right = new FormAttachment(lblProcessorGroup, 155, SWT.RIGHT);
    fd_comboProcGrp.top = new FormAttachment(0, 4);
    fd_comboProcGrp.left = new FormAttachment(lblProcessorGroup, 5, SWT.RIGHT);
    comboProcGrp.setLayoutData(fd_comboProcGrp);

    btnTypeUpdate = new Button(grpFilesmembersToCreateadd, SWT.NONE);
    FormData fd_btnTypeUpdate = new FormData();
    fd_btnTypeUpdate.top = new FormAttachment(lblType, 0, SWT.TOP);
    fd_btnTypeUpdate.bottom =
        new FormAttachment(btnTypeUpdate, 20, SWT.TOP);
    fd_btnTypeUpdate.left = new FormAttachment(comboProcGrp, 6);
    fd_btnTypeUpdate.right =
        new FormAttachment(btnTypeUpdate, 80, SWT.LEFT);
    btnTypeUpdate.setLayoutData(fd_btnTypeUpdate);
    btnTypeUpdate.setText(Messages.EndevorSourceFilePage_btnUpdate_text);
    btnTypeUpdate.addSelectionListener(new SelectionListener() {
      @Override
      public void widgetSelected(final SelectionEvent e) {
        // Writes the current type and processor group to every checked entry. If the combo text
        // matches no type, both values passed are null.
        for(Object checkedItem : tableViewer.getCheckedElements()) {
          AddActionOptions sourceItem = (AddActionOptions) checkedItem;
          sourceItem.setType(getSelectedType());
          sourceItem.setProcessGroupId(getSelectedProcGrp());
        }
        // Validation must come first: it rebuilds messages, and the refresh below shows that new
        // list.
        updatePageComplete();
        tableViewer.refreshViewer(wizard.getOptionList(), messages);
      }

      @Override
      public void widgetDefaultSelected(final SelectionEvent e) {
        widgetSelected(e);
      }
    });

    Label lblElementName = new Label(grpFilesmembersToCreateadd, SWT.NONE);
    FormData fd_lblElementName = new FormData();
    fd_lblElementName.top = new FormAttachment(lblType, 10, SWT.BOTTOM);
    fd_lblElementName.left = new FormAttachment(separator1, 5);
    lblElementName.setLayoutData(fd_lblElementName);
    lblElementName.setText(Messages.EndevorSourceFilePage_lblElementName_text);

    // Set only now because the separator's bottom is tied to the element-name label, which has
    // just been created.
    fd_separator1.bottom = new FormAttachment(lblElementName, 0, SWT.BOTTOM);

    btnUppercase = new Button(grpFilesmembersToCreateadd, SWT.CHECK);
    FormData fd_btnUppercase = new FormData();
    fd_btnUppercase.top = new FormAttachment(lblElementName, 0, SWT.TOP);
    fd_btnUppercase.left = new FormAttachment(lblElementName, 6);
    btnUppercase.setLayoutData(fd_btnUppercase);
    btnUppercase.setText(Messages.EndevorSourceFilePage_btnUppercase_text);

    btnTruncate = new Button(grpFilesmembersToCreateadd, SWT.CHECK);
    FormData fd_btnTruncate = new FormData();
    fd_btnTruncate.top = new FormAttachment(lblElementName, 0, SWT.TOP);
    fd_btnTruncate.left = new FormAttachment(btnUppercase, 6);
    btnTruncate.setLayoutData(fd_btnTruncate);
    btnTruncate.setToolTipText(Messages.EndevorSourceFilePage_Truncate_tooltip);
    btnTruncate.setText(Messages.EndevorSourceFilePage_btnTruncate_text);

    Label separator2 = new Label(grpFilesmembersToCreateadd, SWT.SEPARATOR
        | SWT.VERTICAL);
    FormData fd_separator2 = new FormData();
    fd_separator2.top = new FormAttachment(lblElementName, -2, SWT.TOP);
    fd_separator2.bottom =
        new FormAttachment(lblElementName, 0, SWT.BOTTOM);
    fd_separator2.left = new FormAttachment(btnTruncate, 5);
    fd_separator2.right = new FormAttachment(separator2, 1, SWT.LEFT);
    separator2.setLayoutData(fd_separator2);

    btnRetrieveToLocal = new Button(grpFilesmembersToCreateadd, SWT.CHECK);
    FormData fd_btnRetrieveToLocal = new FormData();
    fd_btnRetrieveToLocal.top = new FormAttachment(lblElementName, 0, SWT.TOP);
    fd_btnRetrieveToLocal.left = new FormAttachment(separator2, 6);
    btnRetrieveToLocal.setLayoutData(fd_btnRetrieveToLocal);
    btnRetrieveToLocal.setText(Messages.EndevorSourceFilePage_btnRetrieveToLocal_title);
    // Retrieving to local applies only to remote sources. doBrowseLocal always passes false for
    // it, and when the box is hidden its selection stays unchecked.
    if (wizard.getAddStyle() != AddStyle.CREATE_REMOTE) {
      btnRetrieveToLocal.setVisible(false);
    }

    btnUpdate = new Button(grpFilesmembersToCreateadd, SWT.NONE);
    FormData fd_btnUpdate = new FormData();
    fd_btnUpdate.top = new FormAttachment(lblElementName, -2, SWT.TOP);
    fd_btnUpdate.bottom =
        new FormAttachment(btnUpdate, 20, SWT.TOP);
    fd_btnUpdate.left = new FormAttachment(btnTypeUpdate, 0, SWT.LEFT);
    fd_btnUpdate.right =
        new FormAttachment(btnUpdate, 80, SWT.LEFT);
    btnUpdate.setLayoutData(fd_btnUpdate);
    btnUpdate.setText(Messages.EndevorSourceFilePage_btnUpdate_text);
    btnUpdate.addSelectionListener(new SelectionListener() {
      @Override
      public void widgetSelected(final SelectionEvent e) {
        // For each checked entry, the name is uppercased first and then passed to
        // TextUtils.truncate with a limit of 8, so both options combine when both are ticked. The
        // retrieve flag is copied from the checkbox each time.
        for(Object checkedItem : tableViewer.getCheckedElements()) {
          AddActionOptions sourceItem = (AddActionOptions) checkedItem;
          String elementName = sourceItem.getElementName();
          if(btnUppercase.getSelection()) {
            elementName = elementName.toUpperCase();
          }
          if(btnTruncate.getSelection()) {
            elementName = TextUtils.truncate(elementName, 8);
          }
          sourceItem.setElementName(elementName);
          sourceItem.setRetrieveToLocal(btnRetrieveToLocal.getSelection());
        }
        updatePageComplete();
        tableViewer.refreshViewer(wizard.getOptionList(), messages);
      }

      @Override
      public void widgetDefaultSelected(final SelectionEvent e) {
        widgetSelected(e);
      }
    });

    Label separator3 = new Label(grpFilesmembersToCreateadd, SWT.SEPARATOR
        | SWT.VERTICAL);
    FormData fd_separator3 = new FormData();
    fd_separator3.top = new FormAttachment(0, 5);
    fd_separator3.bottom =
        new FormAttachment(btnUpdate, 0, SWT.BOTTOM);
    fd_separator3.left = new FormAttachment(btnUpdate, 5);
    fd_separator3.right = new FormAttachment(separator3, 1, SWT.LEFT);
    separator3.setLayoutData(fd_separator3);

    btnDelete = new Button(grpFilesmembersToCreateadd, SWT.NONE);
    btnDelete.setText(Messages.EndevorSourceFilePage_btnDelete_text);
    FormData fd_btnDelete = new FormData();
    fd_btnDelete.top = new FormAttachment(btnAll, 0, SWT.TOP);
    fd_btnDelete.bottom =
        new FormAttachment(btnDelete, 20, SWT.TOP);
    fd_btnDelete.left = new FormAttachment(separator3, 5);
    fd_btnDelete.right =
        new FormAttachment(btnUpdate, 86, SWT.RIGHT);
    btnDelete.setLayoutData(fd_btnDelete);
    btnDelete.addSelectionListener(new SelectionListener() {
      @Override
      public void widgetSelected(final SelectionEvent e) {
        Object[] checkedList = tableViewer.getCheckedElements();
        // List.removeAll relies on AddActionOptions.equals, so any entry equal to a checked one is
        // removed as well.
        wizard.getOptionList().removeAll(Arrays.asList(checkedList));
        updatePageComplete();
        tableViewer.refreshViewer(wizard.getOptionList(), messages);
      }

      @Override
      public void widgetDefaultSelected(final SelectionEvent e) {
        widgetSelected(e);
      }
    });

    // The viewer works on the wizard's own option and type lists. Passing this page as its
    // container lets the viewer call back into update().
    tableViewer =
        AddSourceTableViewer.newCheckList(grpFilesmembersToCreateadd,
            SWT.FULL_SELECTION | SWT.BORDER, this, wizard.getOptionList(),
            wizard.getTypeList(), wizard.getAddStyle());
    table = tableViewer.getTable();
    table.setHeaderVisible(true);
    table.setLinesVisible(true);
    final FormData fd_table = new FormData();
    fd_table.bottom = new FormAttachment(100, -6);
    fd_table.right = new FormAttachment(100, -8);
    // The table starts under separator1, whose bottom was tied to the element-name label, so it
    // sits below both rows of controls.
    fd_table.top = new FormAttachment(separator1, 5, SWT.BOTTOM);
    fd_table.left = new FormAttachment(0, 8);
    table.setLayoutData(fd_table);

    // The viewer is initialised before initializePage because projectSelected refreshes it. The
    // final updatePageComplete sets the page state once everything is built.
    tableViewer.initialize();
    initializePage();
    updatePageComplete();
  }

  private void initializePage() {
    // A project fixed by the wizard is shown read-only. Otherwise the list comes from the
    // ProjectController, restricted to the repository's connection when the wizard has one.
    if (wizard.isProjectSpecified()) {
      comboProject.setText(wizard.getProject().getName());
      comboProject.setEnabled(false);
    } else {
      String[] projectList = null;
      if (wizard.getRepository() == null) {
        projectList = ProjectController.getInstance().getProjectList(true);
      } else {
        projectList = ProjectController.getInstance()
            .getProjectList(wizard.getRepository().getConnectionName(), true);
      }

      // The first project is preselected. With no projects the combo stays empty, and
      // updatePageComplete reports that no project is selected.
      if (projectList.length > 0) {
        comboProject.setItems(projectList);
        comboProject.setText(projectList[0]);
      }
    }

    // Runs in both branches so the type list and type combo match whichever project the combo now
    // shows.
    projectSelected();
  }

  @Override
  public IWizardPage getNextPage() {
    IWizardPage nextPage = super.getNextPage();

    // Only when the next page is AddElementInfoPage, the project is looked up by the combo text,
    // stored on the wizard and passed to that page.
    if (nextPage != null && nextPage instanceof AddElementInfoPage) {
      AddElementInfoPage infoPage = (AddElementInfoPage) nextPage;
      Project newProject =
          (Project) ProjectController.getInstance().getProject(
              comboProject.getText());
      wizard.setProject(newProject);
      infoPage.updateData(newProject);
    }

    return super.getNextPage();
  }

  /**
   * Performs the add from source operation. The actual operation performed
   * depends on the type of the source.
   */
  protected final void doAddFromSource() {
    // Dispatches on the same add style that chose the button label in createControl; unknown
    // styles add an empty entry.
    switch (wizard.getAddStyle()) {
    case CREATE_EMPTY:
      doAddEmpty();
      break;
    case CREATE_LOCAL:
      doBrowseLocal();
      break;
    case CREATE_REMOTE:
      doBrowseMF();
      break;
    default:
      doAddEmpty();
      break;
    }
  }

  /**
   * Performs the empty add operation.
   */
  protected final void doAddEmpty() {
    // A new entry is appended on every click. Type and processor group are only set when the
    // combos resolve to real objects, so unmatched text leaves the entry's own defaults.
    AddActionOptions options = new AddActionOptions("EMPTY", null, null);
    Type selType = getSelectedType();
    ProcessorGroup selProcGrp = getSelectedProcGrp();

    if (selType != null) {
      options.setType(selType);
    }
    if (selProcGrp != null) {
      options.setProcessGroupId(selProcGrp);
    }
    wizard.getOptionList().add(options);
    updatePageComplete();
    tableViewer.refreshViewer(wizard.getOptionList(), messages);
  }

  /**
   * Performs the browse local file operation.
   */
  protected final void doBrowseLocal() {
    // Opens a multi-select file dialog. The names it returns are relative to its filter path,
    // which is passed along as their common directory.
    btnFromSource.setFocus();
    FileDialog dialog = new FileDialog(getShell(), SWT.OPEN | SWT.MULTI);
    dialog.open();
    List<String> selectedFiles = new ArrayList<String>(
        dialog.getFileNames().length);
    Collections.addAll(selectedFiles, dialog.getFileNames());
    // Nothing is added, validated or refreshed when no file names come back from the dialog.
    if (!selectedFiles.isEmpty()) {
      wizard.addToOptionsList(
          selectedFiles, dialog.getFilterPath(), getSelectedType(),
          getSelectedProcGrp(), btnUppercase.getSelection(),
          btnTruncate.getSelection(), false);
      updatePageComplete();
      tableViewer.refreshViewer(wizard.getOptionList(), messages);
    }
  }

  /**
   * Performs the browse remote file operation.
   */
  protected final void doBrowseMF() {
    // The dialog browses the wizard's repository, starting from an empty path. Cancel skips
    // adding, but the page is still revalidated and the table refreshed.
    BrowseDirectoryDialog browseDialog =
        new BrowseDirectoryDialog(getShell(), wizard.getRepository(),
            "");
    int result = browseDialog.open();
    if (result != Window.CANCEL) {
      List<ESEDirectory> selectedDirs = browseDialog.getSelectedDirs();
      if (selectedDirs != null && !selectedDirs.isEmpty()) {
        wizard.addToOptionsList(selectedDirs, null,
            getSelectedType(), getSelectedProcGrp(),
            btnUppercase.getSelection(), btnTruncate.getSelection(),
            btnRetrieveToLocal.getSelection());
      }
    }
    updatePageComplete();
    tableViewer.refreshViewer(wizard.getOptionList(), messages);
  }

  /**
   * Action performed when the project's selection is changed.
   */
  private void projectSelected() {
    // The wizard loads the types of the named project and replaces its type list. The type combo
    // is rebuilt from that list.
    wizard.setProjectAndLoadTypes(comboProject.getText());

    comboType.removeAll();
    if(wizard.getTypeList() != null) {
      for(Type type : wizard.getTypeList()) {
        comboType.add(type.getName());
      }
    }
    // Arrays.sort uses String's natural, case-sensitive order, so for example "COBOL" sorts before
    // "asm".
    String[] items = comboType.getItems();
    Arrays.sort(items);
    comboType.setItems(items);

    // Keeps the table's type editor in step with the newly loaded types.
    tableViewer.updateTypeEditSupport(wizard.getTypeList());
    updatePageComplete();
    tableViewer.refreshViewer(wizard.getOptionList(), messages);
  }

  private Type getSelectedType() {
    // Resolves the combo text by name against the current project's types. Callers treat the
    // result as nullable.
    return Type.getTypeBaseOnName(comboType.getText(), wizard.getTypeList());
  }

  /**
   * A processor group is only looked up within the selected type, so it is null whenever no type
   * resolves.
   */
  private ProcessorGroup getSelectedProcGrp() {
    Type selType = getSelectedType();
    if(selType != null) {
      return selType.getProcessorGroupByName(comboProcGrp.getText());
    }
    return null;
  }

  /**
   * Verifies the options of the source files amongst themselves and with the
   * target.
   *
   * @return VALIDATION_OK if there are no problems, VALIDATION_ERROR if there
   *         is at least one error and VALIDATION_WARNING if there are no errors
   *         but there is at least one warning.
   */
  private int validateSources() {
    // Each entry is checked in turn and yields one message string, error text followed directly by
    // warning text. The doUpdate flag is recomputed from scratch on every pass.
    messages = new ArrayList<String>(wizard.getOptionList().size());
    int validationStatus = VALIDATION_OK;

    for (AddActionOptions options : wizard.getOptionList()) {
      String error = "";
      String warning = "";
      options.setDoUpdate(false);

      // Validate name
      if (options.getElementName() == null
          || options.getElementName().isEmpty()) {
        error += Messages.EndevorSourceFilePage_ErrorNameMustNotBeEmpty;
      } else {

        // Check the name against the name rules
        String errorMessage =
            EndevorUtils.validateElementName(options.getElementName());
        if (errorMessage != null) {
          error += Messages.EndevorSourceFilePage_Error
              + errorMessage;
        }

        // Make sure the element does not already exist

        if (options.getType() != null && !options.getTypeName().isEmpty()) {
          // An element with the same name and type already in the project turns the entry into an
          // update (doUpdate true) and adds a warning rather than an error.
          if (wizard.getProject().findElementInProject(
                  options.getElementName(), options.getTypeName()) != null) {
            options.setDoUpdate(true);
            if(!warning.isEmpty()) {
              warning += "\n";
            }
            warning += Messages.AddElementInfoPage_ElementExists_warning;
          }
        } else {
          if (!error.isEmpty()) {
            error += "\n";
          }
          error += Messages.AddElementInfoPage_TypeNotSelected_error;
        }

        // Make sure that there is not already a source with the same name
        for (final AddActionOptions checkOptions : wizard.getOptionList()) {
          if (checkOptions.equals(options)) {
            continue;
          }
          if (checkOptions.isTargetElementDuplicate(options)) {
            if (!error.isEmpty()) {
              error += "\n";
            }
            error += Messages.EndevorSourceFilePage_ErrorDuplicatesExists;
            break;
          }
        }
      }

      // Check if the extension corresponds to the type's default extension
      if (options.getType() != null && !options.getType().isGeneric()) {
        String typeExtension = options.getType().getBean().getFileExt();
        if (!typeExtension.isEmpty()) {
          String sourceExtension = "";
          // For sources that are neither local nor USS files the source extension stays "", so
          // they always get a warning. For example, type "cbl" with local file "prog.COB" warns
          // with "cbl" and "COB", while "prog.CBL" passes because case is ignored.
          if (options.isFromLocal()) {
            sourceExtension = FilenameUtils.getExtension(options
                .getFromFileName());
          }
          if (options.isFromUSS()) {
            sourceExtension = FilenameUtils.getExtension(options.getFromUSSFile());
          }
          if (!typeExtension.equalsIgnoreCase(sourceExtension)) {
            if (!warning.isEmpty()) {
              warning += "\n";
            }
            warning += Messages.bind(
                Messages.EndevorSourceFilePage_DifferentExtensionsWarning,
                typeExtension, sourceExtension);
          }
        }
      }

      // The status only moves towards ERROR: once one entry has an error, later warnings cannot
      // lower it.
      if (!error.isEmpty()) {
        /*
         * At least one error was found. Set the operation status to error.
         */
        validationStatus = VALIDATION_ERROR;
      } else if (!warning.isEmpty() && validationStatus != VALIDATION_ERROR) {
        /*
         * Set the operation status to warning unless an error was already
         * found.
         */
        validationStatus = VALIDATION_WARNING;
      }

      messages.add(error + warning);
    }

    return validationStatus;
  }

  /**
   * Changes enabled status of next button, depending on state of combos.
   */
  private void updatePageComplete() {
    // Combo.getText returns an empty string rather than null when nothing is entered, so the
    // isEmpty test is the real check. Without a project, validation is skipped and messages keeps
    // its previous contents.
    String warningMessage = null;

    if (comboProject.getText() != null && !comboProject.getText().isEmpty()) {
      int validationStatus = validateSources();
      // An error clears any warning message and blocks Next. A warning is shown at WARNING level
      // but still allows completion.
      if (validationStatus == VALIDATION_ERROR) {
        setMessage(null);
        setErrorMessage(Messages.EndevorSourceFilePage_ProblemWithSources);
        setPageComplete(false);
        return;
      } else if (validationStatus == VALIDATION_WARNING) {
        warningMessage = Messages.EndevorSourceFilePage_WarningsIssuedForResources;
      }

      if (warningMessage != null) {
        setMessage(warningMessage, WizardPage.WARNING);
      } else {
        setMessage(null);
      }
      setErrorMessage(null);

      // With no errors, the page is complete only if at least one entry exists.
      if (wizard.getOptionList().isEmpty()) {
        setPageComplete(false);
      } else {
        setPageComplete(true);
      }
    } else {
      setMessage(null);
      setErrorMessage(Messages.EndevorSourceFilePage_ProjectNotSelected);
      setPageComplete(false);
    }
  }

  @Override
  public void update(final Object updateData, final boolean isInProgress) {

    // Sets the "all" box to three states by comparing the checked count with the option list size.
    // For example, 0 of 5 checked is unchecked, 2 of 5 is checked and grayed, and 5 of 5 is
    // checked.
    int numChecked = tableViewer.getCheckedElements().length;
    if (numChecked == 0) {
      btnAll.setSelection(false);
      btnAll.setGrayed(false);
    } else if (numChecked < wizard.getOptionList().size()) {
      btnAll.setSelection(true);
      btnAll.setGrayed(true);
    } else {
      btnAll.setSelection(true);
      btnAll.setGrayed(false);
    }

    // Revalidation and refresh only happen when the viewer reports that an edit is in progress; a
    // plain check change only updates the "all" box.
    if (isInProgress) {
      updatePageComplete();
      tableViewer.refreshViewer(wizard.getOptionList(), messages);
    }
  }

  /**
   * Required by IViewerContainer; selecting or double-clicking a row triggers nothing on this
   * page.
   */
  @Override
  public void selectionCallback(final AddActionOptions selection) {
  }

  @Override
  public void doubleClickCallback(final AddActionOptions selection) {
  }
}
