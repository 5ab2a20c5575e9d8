package com.ca.endevor.ui.wizards;

import com.ca.endevor.core.utils.TextUtils;
import com.ca.endevor.element.RemoteMapperEntry;
import com.ca.endevor.element.actionopts.AddActionOptions;
import com.ca.endevor.element.actionopts.AddStyle;
import com.ca.endevor.model.Connection;
import com.ca.endevor.model.Project;
import com.ca.endevor.model.ProjectController;
import com.ca.endevor.model.entities.BaseElement;
import com.ca.endevor.model.entities.ProcessorGroup;
import com.ca.endevor.model.entities.Type;
import com.ca.endevor.model.ese.ESEDirectory;
import com.ca.endevor.model.ese.ESEDsname;
import com.ca.endevor.model.ese.ESEUSSPath;
import com.ca.endevor.model.ui.LocationDescriptor;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FilenameUtils;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.wizard.Wizard;

/**
 * Collects AddActionOptions for one or more elements and shows the source file page (for CREATE
 * styles) and the element info page.
 */
public class AddElementWizard extends Wizard {

    private AddElementInfoPage addElementPage;
    private EndevorSourceFilePage locateLocalFilePage;

    private Project project;
    private Connection repository;
    private AddStyle addStyle;

    private List<Type> typeList;
    private List<AddActionOptions> optionList;
    private boolean isProjectSpecified = true;
    private boolean yestoAll;
    private BaseElement element;
    private boolean multipleElements = false;
    
    // target location (entry stage of the project) used for the add
    private LocationDescriptor targetLocation;

    /**
     * Constructor used by other AddElement constructors.
     * 
     * @param prj Current Project
     */
    private AddElementWizard(final Project prj) {
        setWindowTitle(Messages.AddElementWizard_title);

        project = prj;
        addStyle = AddStyle.DEFAULT;
        // The options list must exist before any constructor appends to it.
        resetOptionsList();
        // Without a project the repository stays null here; the list constructor may take it from
        // the first directory entry instead.
        if (project != null) {
            repository = project.getConnectionObject();
        }
    }

    /**
     * Add Element via Local File, PDS/Partitioned Data Set, USS File, or a Java
     * Properties file list. AddActionOptions are created by addToOptionsList.
     *
     * @param prj Current Project.
     * @param createList List of Objects that can be added. Can be empty,
     *            null, or contain a combination of String (for Local File),
     *            ESEDsname (for PDS/PDS Element), ESEUSSPath (for Unix File),
     *            and RemoteMapperEntry (for Java Properties File).
     * @param addStyle Flag used to set what Wizard Page to use, and how the
     *            individual elements are added.
     */
    public AddElementWizard(final Project prj,
            final List<?> createList,
            final AddStyle addStyle) {
        this(prj);

        // A null style means CREATE_EMPTY for this constructor, not the DEFAULT set by the shared
        // constructor.
        if (addStyle == null) {
            this.addStyle = AddStyle.CREATE_EMPTY;
        } else {
            this.addStyle = addStyle;
        }

        if (prj != null) {
            // Types must be loaded before addToOptionsList below, because that method matches file
            // extensions against getTypeList() and looks types up in the project.
            setProjectAndLoadTypes(prj.getName());
            isProjectSpecified = true;
        } else {
            isProjectSpecified = false;

            // Without a project the repository comes only from a first entry that is an
            // ESEDirectory; otherwise it stays null.
            if (createList != null && !createList.isEmpty()
                    && createList.get(0) instanceof ESEDirectory) {
                repository = ((ESEDirectory) createList.get(0)).getRepo();
            }
        }

        // No local path is passed, so String entries get a null local path in their options.
        this.addToOptionsList(createList, null);
    }

    /**
     * Constructor for adding an Element with a given set of add options.
     *
     * @param prj Current Project.
     * @param addOptions add options for an element.
     * @param ele - selected base element
     * @param yestoAll - yes-to-all flag
     * @param multipleElements a flag that indicates if the given add options
     *            list holds a batch list of the elements
     * @param addStyle Flag used to set what Wizard Page to use, and how the
     *            individual elements are added.
     */
    public AddElementWizard(final Project prj,
            final AddActionOptions addOptions,
            final BaseElement ele,
            final boolean yestoAll,
            final boolean multipleElements,
            final AddStyle addStyle) {
        this(prj);

        this.yestoAll = yestoAll;
        element = ele;
        this.multipleElements = multipleElements;
        // Unlike the list constructor, a null style is stored as is.
        this.addStyle = addStyle;

        // The options are added before setProjectAndLoadTypes, because repository-search projects
        // read getFirstOptions() to build the target location.
        optionList.add(addOptions);

        if (prj != null) {
            setProjectAndLoadTypes(prj.getName());
        }
    }

    /**
     * Sets the Project based on project name, and also loads Types for the
     * Project. Will not do anything if already using specified Project.
     * 
     * @param prjName Project name.
     */
    public final void setProjectAndLoadTypes(final String prjName) {
        // The method returns early only for the same project name with a non-empty type list; an
        // empty list forces a reload.
        if (project != null && project.getName().equals(prjName)
                && typeList != null && !typeList.isEmpty()) {
            return;
        }

        // The project is replaced even when the lookup returns null. In that case repository and
        // targetLocation keep their previous values.
        project =
                (Project) ProjectController.getInstance().getProject(prjName);

        if (project == null) {
            typeList = new ArrayList<Type>();
        } else {
            repository = project.getConnectionObject();
            // The project's entry-stage location is the default target; repository-search projects
            // overwrite its parts from the first options below.
            targetLocation = project.getLocationWithEntryStage();

            if (project.getProjectType() == Project.REPOSITORY_SEARCH) {
                if (getFirstOptions() == null) {
                    typeList = new ArrayList<Type>();
                } else {

                    // set ENV, STG, SYS, SUB from the first add options,
                    // falling back to the selected element's system/subsystem
                    targetLocation.setEnvironment(repository
                            .findEnvironment(getFirstOptions()
                                    .getEnvironment()));

                    // The stage is always the entry stage of the chosen environment, never a stage
                    // named in the options.
                    targetLocation.setStage(targetLocation
                            .getEnvironment().findEntryStage());

                    String sysName = getFirstOptions().getSystem();
                    // A null or "*" system means the selected element's system is used, so element
                    // must be set on this path.
                    if (sysName == null || sysName.equals("*")) {
                        sysName = element.getSystem().getName();
                    }
                    // The system lookup uses the environment name set above, and the subsystem
                    // lookup uses this system name, so the order of these three steps matters.
                    targetLocation.setSystem(repository
                            .findSystem(targetLocation.getEnvironmentName(),
                                    sysName));

                    String subName = getFirstOptions().getSubsystem();
                    if (subName == null || subName.equals("*")) {
                        subName = element.getSubsystem().getName();
                    }

                    targetLocation.setSubsystem(repository
                            .findSubSystem(targetLocation.getEnvironmentName(),
                                    targetLocation.getSystemName(), subName));
                }
            }

            // Types are loaded for the target location's environment, stage sequence number and
            // system.
            typeList = repository.loadAndGetTypes(
                    targetLocation.getEnvironmentName(),
                    targetLocation.getStage().getSequenceNumberAsString(),
                    targetLocation.getSystemName());
        }
    }

    public void resetOptionsList() {
        // This creates a new list; a list obtained earlier from getOptionList keeps the old
        // entries.
        optionList = new ArrayList<AddActionOptions>();
    }

    public void addToOptionsList(final List<?> selectionList,
            final String localPath) {
        // No type or processor group override, no uppercase or truncation, and retrieve-to-local
        // set to false.
        this.addToOptionsList(selectionList, localPath, null, null, false, false, false);
    }

    /**
     * Converts the list of entries to add into AddActionOptions and appends
     * them to the options list.
     *
     * @param selectionList List of entries to add (AddActionOptions, String,
     *            ESEDsname, ESEUSSPath, RemoteMapperEntry).
     * @param localPath Local path name, if not using a data set or USS
     * @param type Source type. Can be null.
     * @param procGroup Source processing group. Can be null.
     * @param uppercase If true, then generate uppercase element name.
     * @param truncate If true, then truncate element name to 8 characters.
     * @param retrToLocal Retrieve-to-local flag set on each option.
     */
    public void addToOptionsList(final List<?> selectionList,
            final String localPath, Type type,
            ProcessorGroup procGroup,
            final boolean uppercase, final boolean truncate,
            final boolean retrToLocal) {
        // A null list adds nothing, and so does an empty one.
        if (selectionList == null) {
            return;
        }

        for (Object selection : selectionList) {
            AddActionOptions options = null;
            Object addCreateObject = selection;
            Type useType = type;
            ProcessorGroup useProcGroup = procGroup;
            // A mapper entry is unwrapped to its directory, which the branches below then handle.
            // Its type is found by name in the project, so project must be non-null, and the
            // processor group is looked up on that type.
            if (selection instanceof RemoteMapperEntry) {
                RemoteMapperEntry entry = (RemoteMapperEntry) selection;
                addCreateObject = entry.getEseDirectory();
                if (useType == null) {
                    useType = project.getType(entry
                            .getTypeName());
                }
                if (useProcGroup == null) {
                    useProcGroup = useType.getProcessorGroupByName(
                            entry.getProcGrpName());
                }
            }

            if (addCreateObject instanceof ESEDsname) {
                ESEDsname selDsn = (ESEDsname) addCreateObject;
                String name = selDsn.getName();
                
                // For a sequential data set the name is blanked, so both the element name and the
                // name passed to setFromDSNInfo are empty.
                if (selDsn.isSequential()) {
                    name = "";
                }

                String elementName = name;
                // Only the element name is truncated to 8 characters; setFromDSNInfo still
                // receives the full name.
                if (truncate) {
                    elementName = TextUtils.truncate(elementName, 8);
                }

                options = new AddActionOptions(
                        uppercase ? elementName.toUpperCase() : elementName,
                        null, null);
                options.setFromDSNInfo(selDsn.getDsname(), name);
            }

            if (addCreateObject instanceof ESEUSSPath) {
                ESEUSSPath selUss = (ESEUSSPath) addCreateObject;
                String elementName = selUss.getName();

                // The type is guessed from the extension of the full name before truncation, which
                // could otherwise cut the extension off.
                Type selType =
                        Type.getTypeBaseOnExtension(
                                FilenameUtils.getExtension(selUss.getName()),
                                getTypeList());

                if (truncate) {
                    elementName = TextUtils.truncate(elementName, 8);
                }

                options = new AddActionOptions(
                        uppercase ? elementName.toUpperCase() : elementName,
                        selType, null);

                options.setFromUSSInfo(selUss.getPath(), selUss.getName());
            }

            if (addCreateObject instanceof String) {
                String elementName = (String) addCreateObject;

                Type selType =
                        Type.getTypeBaseOnExtension(
                                FilenameUtils.getExtension(elementName),
                                getTypeList());

                if (truncate) {
                    elementName = TextUtils.truncate(elementName, 8);
                }

                options = new AddActionOptions(
                        uppercase ? elementName.toUpperCase() : elementName,
                        selType, null);
                options.setFromLocalInfo(localPath, elementName);

            }
            
            // A passed-in AddActionOptions is reused as the same object, so the overrides below
            // change the caller's instance.
            if (addCreateObject instanceof AddActionOptions) {
                options = (AddActionOptions) addCreateObject;
            }

            // unrecognized entry: use default options
            if (options == null) {
                // Entries of any other kind get default options, so every entry adds exactly one
                // item.
                options = new AddActionOptions();
            }
                
            // if Type/Proc Group specified, override any in the list of options
            if (useType != null) {
                options.setType(useType);
            }
            if (useProcGroup != null) {
                options.setProcessGroupId(useProcGroup);
            }
            // Retrieve-to-local is always overwritten, including on passed-in options.
            options.setRetrieveToLocal(retrToLocal);

            optionList.add(options);
        }
    }

    @Override
    public final void addPages() {
        // Only styles in the CREATE set get the source file page, and it is added first so that it
        // comes before the info page.
        if (AddStyle.CREATE.contains(addStyle)) {
            locateLocalFilePage = new EndevorSourceFilePage();
            addPage(locateLocalFilePage);
        }
        
        addElementPage = new AddElementInfoPage(project, repository);
        addPage(addElementPage);
    }

    @Override
    public final boolean performFinish() {
        // A CANCEL result cancels the wizard and skips saving preferences; any other status saves
        // them and finishes.
        int status = addElementPage.updateAddElementParameters();
        
        if (status == Dialog.CANCEL) {
            performCancel();
            return false;
        } else {
            addElementPage.updatePreferenceStore();
            return true;
        }
    }

    @Override
    public boolean canFinish() {
        // Finishing is blocked while the source file page is showing, even if every page is
        // complete.
        if (getContainer().getCurrentPage() == locateLocalFilePage) {
            return false;
        }

        return super.canFinish();
    }

    public AddStyle getAddStyle() {
        return addStyle;
    }

    public final List<AddActionOptions> getOptionList() {
        return optionList;
    }

    public final AddActionOptions getFirstOptions() {
        // Returns null when there are no options; setProjectAndLoadTypes relies on this to skip
        // the repository-search lookup.
        if (optionList == null || optionList.isEmpty()) {
            return null;
        }

        return optionList.get(0);
    }

    public final void setProject(final Project prj) {
        project = prj;
    }

    public final Project getProject() {
        return project;
    }

    public Connection getRepository() {
        return repository;
    }

    public List<Type> getTypeList() {
        return typeList;
    }

    public void setTypeList(List<Type> typeList) {
        this.typeList = typeList;
    }

    public final boolean isProjectSpecified() {
        return isProjectSpecified;
    }

    public LocationDescriptor getTargetLocation() {
        return targetLocation;
    }

    public final boolean isYestoAll() {
        return yestoAll;
    }

    public final BaseElement getElement() {
        return element;
    }

    public final boolean isMultipleElements() {
        return multipleElements;
    }
}
