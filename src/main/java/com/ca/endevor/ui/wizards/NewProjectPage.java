/*
 * Collects what a new project needs (its name, an optional or required comment and CCID, element
 * and type patterns, and whether to filter by the project's location) and shows the repository,
 * environment, system, subsystem and stage values read-only. The stage passed in supplies the
 * location and repository, and preferences decide whether the comment and CCID are pre-filled and
 * required. validateFields sets the page's complete state, which drives canFlipToNextPage and,
 * together with the allow-finish flag, canFinish. On finish the field values go to
 * ProjectController.createProject inside a workspace operation, and the project view is opened.
 */
package com.ca.endevor.ui.wizards;

import com.ca.endevor.model.Connection;
import com.ca.endevor.model.ProjectController;
import com.ca.endevor.model.ui.LocationDescriptor;
import com.ca.endevor.model.ui.StageTreeNode;
import com.ca.endevor.ui.UIPlugin;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.actions.WorkspaceModifyOperation;

/**
 * This page shows the input fields for a new project: name, comment, CCID and filters.
 * 
 */
public class NewProjectPage extends AbstractWizardPage {
    
    public static final String PAGE_ID = "com.ca.endevor.projectPage";   
    
    private Text nameField = null;
        
    private Text commentField = null;
    
    private Text envText = null;
    
    private Text sysText = null;
    
    private Text subText = null;
    
    private Text stgText = null;
    
    private Text typText = null;
    
    private Text eleText = null;
    
    private Text ccidText = null;
        
    /**
     * Taken from the stage at construction; it supplies the repository shown on the page and is
     * passed unchanged to createProject.
     */
    private LocationDescriptor location = null;
    
    /**
     * Fixed at construction; when false, canFinish returns false however the fields are filled.
     */
    private boolean allowFinish = false;
    
    private String hostName = "";
        
    /**
     * Set in createControl from the location and may be null, in which case the repository field
     * stays empty and null is handed to createProject.
     */
    private Connection repository = null;
    
    /**
     * These filters start as a single space and are shown in read-only fields; nothing in this
     * class assigns them again.
     */
    private String envFilter = " ";
    
    private String sysFilter = " ";
    
    private String subFilter = " ";
    
    private Text repositoryField = null;

    private IPreferenceStore store = null;   
    
    /**
     * Both flags are read once in the constructor, so a preference changed while the page is open
     * has no effect on it.
     */
    private boolean isCCIDRequired;
    
    private boolean isCommentRequired;
    
    private Button elemFrmProjectChkbox ;
        
    /**
     * Defaults to true and is kept in step with the checkbox by its selection listener;
     * createProject reads it.
     */
    private boolean projLocationfilter = true;

    /**
     * stage must not be null, because its location descriptor is read directly here.
     */
    public NewProjectPage(String sTitle, ImageDescriptor titleImage, StageTreeNode stage, boolean isFinishAllowed) {
        super(PAGE_ID, sTitle, titleImage);
        this.location =  stage.getLocationDesc();        
        this.allowFinish =isFinishAllowed;
        store = UIPlugin.getDefault().getPreferenceStore();
        setDescription(UIPlugin.bind("ProjectPage.explain")); //$NON-NLS-1$ 
        isCCIDRequired = store.getBoolean("pref_require_ccid"); //$NON-NLS-1$
        isCommentRequired = store.getBoolean("pref_always_show_ci_desc_label"); //$NON-NLS-1$
    }
    
    public NewProjectPage(String title, ImageDescriptor titleImage, StageTreeNode stage)
    {
        this(title, titleImage, stage, false);
    }
    
    
    public void createControl(Composite parent) {
        
        // For a Verify event, event.text is the text about to be inserted (a keystroke or a
        // paste), so replacing it upper-cases input before it reaches the field.
        Listener upperCaseListener = new Listener() {
            public void handleEvent(Event event) {
                event.text = event.text.toUpperCase();
            }           
        };
        
        // All indexes are taken from the original insert, but each check compares against the text
        // as already cut, so the result is the prefix before the earliest forbidden character. For
        // example, "A?B*": the cut at '*' (index 3) leaves "A?B", then the cut at '?' (index 1)
        // leaves "A". An index beyond the current length is skipped.
        Listener wildcardListener = new Listener() {
            public void handleEvent(Event event) {
                int ast = event.text.indexOf("*"); //$NON-NLS-1$ 
                int guestion = event.text.indexOf("?"); //$NON-NLS-1$
                int fslash = event.text.indexOf("/"); //$NON-NLS-1$
                int bslash = event.text.indexOf("\\"); //$NON-NLS-1$
                int colon = event.text.indexOf(":"); //$NON-NLS-1$
                int lt = event.text.indexOf("<"); //$NON-NLS-1$
                int gt = event.text.indexOf(">"); //$NON-NLS-1$
                int quote = event.text.indexOf("\""); //$NON-NLS-1$
                int vert = event.text.indexOf("|"); //$NON-NLS-1$
                
                if (ast != -1 && ast < event.text.length()) {
                    event.text = event.text.substring(0, ast);
                }
                if (guestion != -1 && guestion < event.text.length()) {
                    event.text = event.text.substring(0, guestion);
                }
                if (fslash != -1 && fslash < event.text.length()) {
                    event.text = event.text.substring(0, fslash); 
                }
                if (bslash != -1 && bslash < event.text.length()) {
                    event.text = event.text.substring(0, bslash); 
                }
                if (colon != -1 && colon < event.text.length()) {
                    event.text = event.text.substring(0, colon); 
                }
                if (gt != -1 && gt < event.text.length()) {
                    event.text = event.text.substring(0, gt); 
                }
                if (lt != -1 && lt < event.text.length()) {
                    event.text = event.text.substring(0, lt); 
                }
                if (quote != -1 && quote < event.text.length()) {
                    event.text = event.text.substring(0, quote); 
                }
                if (vert != -1 && vert < event.text.length()) {
                    event.text = event.text.substring(0, vert); 
                }
            }
        };

        
        Composite composite = createComposite(parent, 2);
        createLabel(composite, ""); //$NON-NLS-1$
        // some spacing between the filler spaces and the first field's label
        createLabel(composite, ""); //$NON-NLS-1$

        // The repository is resolved here, not in the constructor, and is shown only by name.
        repository = location.getRepository();
        String repoName = ""; //$NON-NLS-1$
        if (repository != null) {
            repoName = repository.getConnectionName();
        }
        
        createLabel(composite, UIPlugin.bind("ProjectPage.repository")); //$NON-NLS-1$
        repositoryField = createTextField(composite);   
        repositoryField.setText(repoName);        
        repositoryField.setEditable(false);
              
        createLabel(composite, UIPlugin.bind("ProjectPage.name")); //$NON-NLS-1$
        nameField = createTextField(composite);
        nameField.setMessage("Please enter project name");       
        // Typed or pasted name text is cut at the first character that the wildcard listener
        // forbids.
        nameField.addListener(
                            SWT.Verify,
                            wildcardListener);
        // Selecting all on focus or mouse-down lets new typing replace the whole value; the same
        // pattern is repeated for the comment, CCID, element and type fields.
        nameField.addFocusListener(new FocusListener()
        {
            public void focusLost(FocusEvent e) {
                //do nothing
            }

            public void focusGained(FocusEvent e) {
                nameField.selectAll();
            }
        });
        nameField.addMouseListener(new MouseListener()
        {
            public void mouseUp(MouseEvent e) {
                //do nothing
            }

            public void mouseDown(MouseEvent e) {
                nameField.selectAll();
            }

            public void mouseDoubleClick(MouseEvent e) {
                //do nothing
            }

        });
           
        createLabel(composite, UIPlugin.bind("ProjectPage.description"));
        commentField = createTextField(composite);
        // The comment is capped at 40 characters and pre-filled with the global comment preference
        // only when a comment is required.
        commentField.setTextLimit(40);
        commentField.setText(isCommentRequired?store.getString("pref_global_comment"):"");
        commentField.setMessage(isCommentRequired?"Comment is required":"");
        commentField.addFocusListener(new FocusListener()
        {

            public void focusLost(FocusEvent e) {
                // do nothing
            }

            public void focusGained(FocusEvent e) {
                commentField.selectAll();

            }

        });
        commentField.addMouseListener(new MouseListener()
        {

            public void mouseUp(MouseEvent e) {
                // do nothing
            }

            public void mouseDown(MouseEvent e) {
                commentField.selectAll();
            }

            public void mouseDoubleClick(MouseEvent e) {
                // do nothing
            }

        });
        
        createLabel(composite, "CCID");
        ccidText = createTextField(composite);
        // The CCID is capped at 12 characters and, like the comment, is pre-filled and hinted only
        // when it is required.
        ccidText.setTextLimit(12);
        ccidText.setText(isCCIDRequired?store.getString("pref_global_ccid"):"");
        ccidText.setMessage(isCCIDRequired?"Ccid is required":"");
        ccidText.addFocusListener(new FocusListener()
        {

            public void focusLost(FocusEvent e) {
                // do nothing
            }

            public void focusGained(FocusEvent e) {
                ccidText.selectAll();
            }

        });
        ccidText.addMouseListener(new MouseListener()
        {

            public void mouseUp(MouseEvent e) {
                // do nothing
            }

            public void mouseDown(MouseEvent e) {
                ccidText.selectAll();
            }

            public void mouseDoubleClick(MouseEvent e) {
                // do nothing
            }

        });
        
        createLabel(composite, UIPlugin.bind("ProjectPage.syspattern")); //$NON-NLS-1$
        sysText = createTextField(composite);
        // System and subsystem are read-only and only display their filter values.
        sysText.setTextLimit(8);
        sysText.addListener(
                            SWT.Verify, 
                            upperCaseListener);
        sysText.setText(sysFilter == null ? "" : sysFilter);      //$NON-NLS-1$
        sysText.setEditable(false);
        
        createLabel(composite, UIPlugin.bind("ProjectPage.subpattern")); //$NON-NLS-1$
        subText = createTextField(composite);
        subText.setTextLimit(8);
        subText.addListener(
                            SWT.Verify, 
                            upperCaseListener);
        subText.setText(subFilter == null ? "" : subFilter); //$NON-NLS-1$
        subText.setEditable(false);
        
        createLabel(composite, UIPlugin.bind("ProjectPage.elepattern")); //$NON-NLS-1$
        eleText = createTextField(composite);
        eleText.setTextLimit(255);
        // Element and type both start as "*"; their modify listeners only restore the "*" hint
        // when the field is emptied and do not change page completeness.
        eleText.setText("*"); //$NON-NLS-1$
        eleText.addModifyListener(
        		new ModifyListener() {

					@Override
					public void modifyText(ModifyEvent e) {
						validateElement();
						
					}
				});
        eleText.addFocusListener(new FocusListener() {
            public void focusLost(FocusEvent e) {
                //do nothing
            }

            public void focusGained(FocusEvent e) {
                eleText.selectAll();
            }
        });
        eleText.addMouseListener(new MouseListener() {
            public void mouseUp(MouseEvent e) {
                //do nothing
            }

            public void mouseDown(MouseEvent e) {
                eleText.selectAll();
            }

            public void mouseDoubleClick(MouseEvent e) {
                //do nothing
            }

        });
        
        createLabel(composite, UIPlugin.bind("ProjectPage.typpattern")); //$NON-NLS-1$
        typText = createTextField(composite);
        typText.setTextLimit(8);
        typText.addListener(
                            SWT.Verify, 
                            upperCaseListener);
        typText.setText("*"); //$NON-NLS-1$
        typText.addModifyListener(
        		new ModifyListener() {

					@Override
					public void modifyText(ModifyEvent e) {
						validateType();
						
					}
				});
        typText.addFocusListener(new FocusListener() {
            public void focusLost(FocusEvent e) {
                //do nothing
            }

            public void focusGained(FocusEvent e) {
                typText.selectAll();
            }
        });
        typText.addMouseListener(new MouseListener() {
            public void mouseUp(MouseEvent e) {
                //do nothing
            }

            public void mouseDown(MouseEvent e) {
                typText.selectAll();
            }

            public void mouseDoubleClick(MouseEvent e) {
                //do nothing
            }

        });
        
        createLabel(composite, UIPlugin.bind("ProjectPage.envpattern")); //$NON-NLS-1$
        envText = createTextField(composite);
        envText.setText(envFilter == null ? "" : envFilter); //$NON-NLS-1$
        envText.setEditable(false);
        
        createLabel(composite, UIPlugin.bind("ProjectPage.stgpattern")); //$NON-NLS-1$
        stgText = createTextField(composite);
        stgText.setText("*"); //$NON-NLS-1$
        stgText.setEditable(false);
        
        // The checkbox starts from projLocationfilter, so its initial state and the value sent on
        // finish agree.
        elemFrmProjectChkbox = new Button(composite, SWT.CHECK);
        elemFrmProjectChkbox.setText(UIPlugin.bind("ProjectPage.filterByProjectLocation"));
        elemFrmProjectChkbox.setSelection(projLocationfilter);
        elemFrmProjectChkbox.addSelectionListener(
                new SelectionListener() {
					
					@Override
					public void widgetSelected(SelectionEvent e) {
						projLocationfilter = elemFrmProjectChkbox.getSelection();
					}
					
					@Override
					public void widgetDefaultSelected(SelectionEvent e) {
						// do nothing
						
					}
				});
        
        setControl(composite);
        // Focus starts on the name, the only field that must be filled for the page to complete.
        nameField.setFocus();
        this.setControl(composite);
        // Runs validation once the page is built; with an empty name the page starts incomplete
        // and shows no error.
        updateWidgetEnablements();

    }
    
    @Override
    public boolean finish() {

        // Running with fork=false executes the operation on the UI thread, and cancelable=true
        // allows it to be cancelled. Any exception is logged and false is returned, which keeps
        // the wizard open.
        try {
            WorkspaceModifyOperation op = new WorkspaceModifyOperation() {
                protected void execute(final IProgressMonitor monitor) {
                    createProject();
                }
            };
            getContainer().run(false, true, op);
        
        } catch (InvocationTargetException x) {
            UIPlugin.logError(x);
            return false;
        } catch (InterruptedException x) {
            UIPlugin.logError(x);
            return false;            
        }

        // A failure to open the view is only logged; finish still returns true because the project
        // operation has already run.
        try {
            //bring up the tree view
            
            UIPlugin.getActivePage().showView("com.ca.endevor.ProjectView"); //$NON-NLS-1$                                       

        } catch (PartInitException e) {
            UIPlugin.logError(e);
        }
        
        return true;
   }
    
    private boolean createProject()
    {
       // Name, CCID and comment are trimmed before use, while the element and type patterns are
       // passed exactly as typed.
       return ProjectController.getInstance().createProject(
               nameField.getText().trim(),
               repository,
               ccidText.getText().trim(),
               commentField.getText().trim(),
               location,
               eleText.getText(),
               typText.getText(),
               projLocationfilter);
    }
    
    @Override
    protected void updateWidgetEnablements() {
        validateFields();
    }
    
    private void validateFields()
    {
    	
        // Each null guard lets validation run before createControl has built the fields; each
        // check stops at the first failure.
        if ( nameField == null) return;
        
        String name = nameField.getText().trim();
        // An empty name makes the page incomplete without an error message, so a fresh page isn't
        // shown as being in error.
        if ( name.length() == 0)
        {
            setErrorMessage(null);
            setPageComplete(false);
            return;
        }
        else if ( ProjectController.getInstance().contains(name) )
        {
            setErrorMessage(UIPlugin.bind("ProjectPage.nameAlreadyExist", name)); //$NON-NLS-1$
            setPageComplete(false);
            return;
        }else if (commentField == null) return;
        
        if(isCommentRequired){
        	 String comment = commentField.getText();
             // An empty comment makes the page incomplete silently when a comment is required. A
             // comment containing both quote kinds is rejected, so it's fine is accepted but it's
             // "ok" is not. Neither check runs when a comment is optional.
             if (comment.length() == 0){
                 setErrorMessage(null);
                 setPageComplete(false);
                 return;
             }
             if (comment.contains("'") && comment.contains("\"")) {
                 setErrorMessage(com.ca.endevor.ui.Messages.Move_ActOptDialog_msg_comment_mixedQuotes);
                 setPageComplete(false);
                 return;
                }
        }
        
        if(ccidText == null) return;
        
        // The same two rules apply to the CCID, again only when the preference requires it.
        if(isCCIDRequired){
        	String ccid = ccidText.getText();
        	if (ccid.length() == 0){
        		setErrorMessage(null);
        		setPageComplete(false);
        		return;
        	}
        	if (ccid.contains("'") && ccid.contains("\"")) {
        		setErrorMessage(com.ca.endevor.ui.Messages.Move_ActOptDialog_msg_ccid_mixedQuotes);
        		setPageComplete(false);
        		return;
        	}
        }
        
        // Reached only when every check passed; clears any earlier message and marks the page
        // complete.
        setMessage(null);
        setErrorMessage(null);
        setPageComplete(true);
    }
    
    @Override
    public IWizardPage getNextPage() {
        // Returning this page means the wizard has no further page; Next is enabled only by
        // completeness.
        return this;
    }

    public boolean canFlipToNextPage() {
        return isPageComplete();
    }
    
    /**
     * The page can finish only if finishing is allowed and the page is complete.
     */
     @Override
     public boolean canFinish() {
        // Both conditions must hold; pages made with the three-argument constructor never allow
        // finishing.
        if (this.allowFinish) {
            if (isPageComplete()) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public void setVisible(boolean bVisible) {
        super.setVisible(bVisible);
        // Focus goes back to the name each time the page is shown or hidden, so nameField must
        // already exist, meaning createControl has to run first.
        nameField.setFocus();
    }
    
    private void validateType() {
    	// An emptied field shows "*" as its hint text; this doesn't change the field's value or
    	// the page state.
    	if(typText.getText().isEmpty())
    		typText.setMessage("*");
    	
    }
    private void validateElement()
    {
    	if(eleText.getText().isEmpty())
    		eleText.setMessage("*");
    }
  
}
