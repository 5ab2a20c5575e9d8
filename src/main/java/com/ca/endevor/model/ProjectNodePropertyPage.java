/*
 * Builds the property page for one project node in the project tree. It shows the repository,
 * environment, stage, system and subsystem as read-only fields, and the name, description, CCID,
 * element and type as editable fields. Every edit to a checked field reruns validateFields, which
 * sets the page's validity. Apply writes the edited values back to the Project, renaming its
 * workspace project first; OK applies and then refreshes the tree node.
 */
package com.ca.endevor.model;

import com.ca.endevor.core.utils.TextUtils;
import com.ca.endevor.model.ui.ProjectTreeNode;
import com.ca.endevor.ui.UIPlugin;
import com.ca.endevor.ui.views.providers.ProjectTreeViewContentProvider;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

public class ProjectNodePropertyPage extends AbstractPropertyPage {

	private Composite m_top = null;

	private ProjectTreeNode projectNode;
	
	private Project project = null;

	private Text descriptionField = null;

	private Text ccidText = null;
	
	private Text systemText = null;
	
	private Text subSystemText = null;
	
	private Text elementText = null;
	
	private Text typeText = null;
	
	private Button btnProjctLocElem = null;

	private Text projectField = null;
	
	protected Control createContents(Composite parent) {
		m_top = createComposite(parent, 2);
		initialize();
		
		// Runs on SWT.Verify, so typed or pasted text is uppercased before it enters the field.
		Listener upperCaseListener = new Listener() {
			public void handleEvent(Event event) {
				event.text = event.text.toUpperCase();
			}
		};

		// With no project resolved, the page stays an empty two-column composite.
		if (project != null) {
			createLabel(m_top, UIPlugin.bind("ProjectPage.repository"), 1);
			createTextField(m_top, false, project.getConnection())
					.setEnabled(false);
			
			createLabel(m_top, UIPlugin.bind("ProjectPage.name"), 1);
			projectField = createTextField(m_top, true, project.getName());
			projectField.addModifyListener(new ModifyListener() {
				public void modifyText(ModifyEvent e) {
					validateFields();
				}
			});		

			createLabel(m_top, UIPlugin.bind("ProjectPage.description"), 1);
			descriptionField = createTextField(m_top, true, project
					.getDescription());
			// Description input stops at 40 characters.
			descriptionField.setTextLimit(40);
			descriptionField.addModifyListener( new ModifyListener() {
				public void modifyText(ModifyEvent e) {
					validateFields();
				}
			});

			createLabel(m_top, "CCID", 1);
			ccidText = createTextField(m_top, true, project.getCCID());
			ccidText.setTextLimit(Constants.MAX_CCID_LEN);
			ccidText.addModifyListener( new ModifyListener() {
				public void modifyText(ModifyEvent e) {
					validateFields();
				}
			});

			// System and subsystem are shown for reference only; performApply never writes them
			// back.
			createLabel(m_top, UIPlugin.bind("ProjectPage.syspattern"), 1);
			systemText = createTextField(m_top, true, project.getSystemName());
			systemText.setTextLimit(8);
			systemText.setEditable(false);
			systemText.setEnabled(false);
			            
			createLabel(m_top, UIPlugin.bind("ProjectPage.subpattern"), 1);
			subSystemText = createTextField(m_top, true, project.getSubsystemName());
			subSystemText.setTextLimit(8);
			subSystemText.setEditable(false);
			subSystemText.setEnabled(false);
			                    

			createLabel(m_top, UIPlugin.bind("ProjectPage.elepattern"), 1);
			elementText = createTextField(m_top, true, project.getElement());
			elementText.setTextLimit(255);
			elementText.addModifyListener(new ModifyListener() {
				public void modifyText(ModifyEvent arg0) {
					validateFields();
				}
			});

			createLabel(m_top, UIPlugin.bind("ProjectPage.typpattern"), 1);
			typeText = createTextField(m_top, true, project.getType());
			typeText.addListener(SWT.Verify, upperCaseListener);
			typeText.setTextLimit(8);
			typeText.addModifyListener(new ModifyListener() {
				public void modifyText(ModifyEvent arg0) {
					validateFields();
				}
			});
			            

			
			createLabel(m_top, UIPlugin.bind("ProjectPage.envpattern"), 1);
			createTextField(m_top, false, project.getEnvironmentName())
			.setEnabled(false);
			
			
			createLabel(m_top, UIPlugin.bind("ProjectPage.stgpattern"), 1);
			createTextField(m_top, false, project.getStageNum())
			.setEnabled(false);
			
			btnProjctLocElem = new Button(m_top, SWT.CHECK);
			// Boolean parsing yields true only for the string "true", ignoring case; any other
			// stored value, including null, leaves the box unchecked.
			btnProjctLocElem.setSelection(new Boolean(project.getProjctLocnFilter()));
			btnProjctLocElem.setText(UIPlugin.bind("ProjectPage.filterByProjectLocation"));
		
		}

		return m_top;
	}
	
	/**
	 * The page element must be a ProjectTreeNode or adapt to one; otherwise projectNode stays null
	 * and reading its project fails.
	 */
	private void initialize() {
		IAdaptable element = getElement();
		if ( element instanceof ProjectTreeNode ) {
			this.projectNode = (ProjectTreeNode)element;
		} else {			
			Object adapter = element.getAdapter(ProjectTreeNode.class);
			if ( adapter instanceof ProjectTreeNode) {
				this.projectNode = (ProjectTreeNode)adapter;
			}
		}
		project = projectNode.getProject();
	}
	
	protected void performDefaults() {		
		projectField.setText(project.getName());
		descriptionField.setText(project.getDescription());
		ccidText.setText(project.getCCID());
		systemText.setText(project.getSystemName());
		subSystemText.setText(project.getSubsystemName());
		elementText.setText(project.getElement());
		typeText.setText(project.getType());
		btnProjctLocElem.setSelection(new Boolean(project.getProjctLocnFilter()));
		super.performDefaults();
	}
	
	/**
	 * Validation runs first, so the "*" hints are in place when empty element or type fields fall
	 * back to getMessage and store "*". The rename goes through the controller so the workspace
	 * project moves before the other fields are set.
	 */
	protected void performApply() {
		validateFields();
		if (!isValid()) {
			return;
		}
		BusyIndicator.showWhile(m_top.getDisplay(), new Runnable() {
			public void run() {
				ProjectController.getInstance().updateProjectName(project,
						projectField.getText().trim());

				project.setDescription(descriptionField.getText());
				project.setCCID(ccidText.getText());
				project.setProjctLocnFilter(new Boolean(btnProjctLocElem.getSelection()).toString());
				
				if (elementText.getText().isEmpty())
					project.setElement(elementText.getMessage());
				else
					project.setElement(elementText.getText());

				if (typeText.getText().isEmpty())
					project.setType(typeText.getMessage());
				else
					project.setType(typeText.getText().toUpperCase());

				updatePropertySheet();
			}
		});
	}

	private void validateFields() {
		boolean valid = true;

		// An empty pattern means all, so "*" is shown as a hint and later used by performApply as
		// the stored value.
		if ( typeText.getText().isEmpty() ) {
			typeText.setMessage("*");
		}
		if ( elementText.getText().isEmpty() ) {
			elementText.setMessage("*");
		}

		IPreferenceStore store = UIPlugin.getDefault().getPreferenceStore();
		boolean isCCIDRequired = store
				.getBoolean("pref_require_ccid");
		boolean isDescRequired = store
				.getBoolean("pref_always_show_ci_desc_label");

		// Each TextUtils validator returns an empty string when the value passes; any non-empty
		// result is an error and makes the page invalid. The preferences decide whether CCID and
		// description may be blank.
		if (!TextUtils.validateProjectName(
				projectField.getText(), project.getName(), true).isEmpty()) {
			valid = false;
		}

		if (!TextUtils.validateCCID(ccidText.getText(), isCCIDRequired, true)
				.isEmpty()) {
			valid = false;
		}

		if (!TextUtils.validateComment(descriptionField.getText(),
				isDescRequired, true).isEmpty()) {
			valid = false;
		}

		setValid(valid);
	}

	/**
	 * Returning false when the values are invalid keeps the dialog open; the tree node is
	 * refreshed by name only after the values are applied.
	 */
	public boolean performOk() {
		performApply();
		
		if ( !isValid() ) {
			return false;
		}
		BusyIndicator.showWhile(m_top.getDisplay(), new Runnable() {
			public void run() {
				String name = projectNode.getNodeName();		
				ProjectTreeViewContentProvider.refresh(name, true);
				
			}
		});
		return true;	
    }

}
