/*
 * Builds a property page that shows one status entry: a severity icon and text, the message,
 * optional report links and, for errors, the stack trace. createContents first calls initialize,
 * which reads the page element as a StatusAdapter, takes its IStatus, and takes the
 * ProcessedActionResponse when the status is an EndevorStatus. All widgets sit in nested
 * FormLayout composites, and each later section attaches below an earlier one. The message area's
 * bottom attachment is replaced as optional sections are added, and updatePropertySheet and
 * centerPropertySheet run once everything is built.
 */
package com.ca.endevor.ui.logview;

import com.ca.endevor.model.AbstractPropertyPage;
import com.ca.endevor.service.EndevorStatus;
import com.ca.endevor.service.ProcessedActionResponse;
import com.ca.endevor.ui.UIPlugin;
import com.ca.endevor.ui.views.providers.LogViewLabelProvider;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Text;

public class StatusPropertyPage extends AbstractPropertyPage {
	/**
	 * Keys resolved through UIPlugin.bind into label text; only KEY_SEVERITY is used here, while
	 * the message and exception captions are literal strings.
	 */
	public static final String KEY_SEVERITY = "CAStatusPropertyPage.severity";
	public static final String KEY_MESSAGE = "CAStatusPropertyPage.message";
	public static final String KEY_EXCEPTION = "CAStatusPropertyPage.exception";
	public static final int ENTRY_FIELD_WIDTH = 700;
	/**
	 * Set by initialize on every createContents call; response stays null unless the status is an
	 * EndevorStatus, and every use below checks for that.
	 */
	private StatusAdapter adapter;
	private ProcessedActionResponse response;
	

	private LogViewLabelProvider m_labelProvider;
	private IStatus status;
	
	private Composite contentComp;
	private FormData fd_messageArea;
	private Text messageArea;
	private Composite labelComp;
	private Composite reportsComp;
	
	public StatusPropertyPage(){
		m_labelProvider = new  LogViewLabelProvider();
		 // The page only displays data, so the Restore Defaults and Apply buttons are hidden.
		 noDefaultAndApplyButton();
	}
	
	@Override
	protected final Control createContents(Composite parent) {
		
		// Must run first, because adapter, status and response are all read by the layout code
		// below.
		initialize();
		
		parent.setLayout(new FormLayout());		
		contentComp = new Composite(parent , SWT.NONE);
		contentComp.setLayout(new FormLayout());
		// Attachments at 0 and 100 percent on all four sides make the content fill the whole
		// parent.
		FormData cData = new FormData();
		cData.left = new FormAttachment(0);
		cData.bottom = new FormAttachment(100);
		cData.top = new FormAttachment(0);
		cData.right = new FormAttachment(100);
		contentComp.setLayoutData(cData);
		
		labelComp = new Composite(contentComp, SWT.NONE);
		labelComp.setLayout(new FormLayout());
		FormData labelCompData = new FormData();
		labelCompData.left = new FormAttachment(0);
		// The header band is fixed at 30 pixels tall at the top of the page.
		labelCompData.bottom = new FormAttachment(0,30);
		labelCompData.top = new FormAttachment(0);
		labelCompData.right = new FormAttachment(100);
		labelComp.setLayoutData(labelCompData);	
		
		Label label1 = new Label(labelComp, SWT.NONE);
		FormData fd_label1 = new FormData();
		fd_label1.bottom = new FormAttachment(100);
		fd_label1.top = new FormAttachment(0);
		// The header is laid out in columns: the caption spans 0–50 px, the icon 50–80 px, and the
		// severity text runs from 80 px to 30% of the width.
		fd_label1.right = new FormAttachment(0, 50);
		fd_label1.left = new FormAttachment(0, 0);
		label1.setLayoutData(fd_label1);
		label1.setText(UIPlugin.bind(KEY_SEVERITY));
		
		Label label2 = new Label(labelComp, SWT.NONE);
		FormData fd_label2 = new FormData();
		// The -13 offset leaves the icon 17 pixels tall inside the 30-pixel band.
		fd_label2.bottom = new FormAttachment(100,-13);
		fd_label2.top = new FormAttachment(0,0);
		fd_label2.right = new FormAttachment(0, 80);
		fd_label2.left = new FormAttachment(0, 50);
		label2.setLayoutData(fd_label2);
		label2.setImage(m_labelProvider.getColumnImage(adapter, 1));		
		
		Label label3 = new Label(labelComp, SWT.NONE);
		FormData fd_label3 = new FormData();
		fd_label3.bottom = new FormAttachment(100);
		fd_label3.top = new FormAttachment(0);
		fd_label3.right = new FormAttachment(30, 0);
		fd_label3.left = new FormAttachment(0, 80);
		label3.setLayoutData(fd_label3);
		label3.setText(adapter.getSeverityText());
		
		final Composite messageAreaComp = new Composite(contentComp, SWT.NONE);
		messageAreaComp.getShell().setBounds(0,0,100,100);
		messageAreaComp.setLayout(new FormLayout());
		final FormData messageAreaData = new FormData();
		messageAreaData.left = new FormAttachment(0);
		messageAreaData.bottom = new FormAttachment(100);
		// By default the message section runs from below the header to the bottom of the page; the
		// branches below may shorten it.
		messageAreaData.top = new FormAttachment(labelComp);		
		messageAreaData.right = new FormAttachment(100);
		messageAreaComp.setLayoutData(messageAreaData);
		
		Label label4 = new Label(messageAreaComp, SWT.NONE);
		label4.setText("Message:");
		final FormData fd_label4 = new FormData();
		fd_label4.left = new FormAttachment(0);
		fd_label4.bottom = new FormAttachment(0,20);
		fd_label4.top = new FormAttachment(labelComp);		
		fd_label4.right = new FormAttachment(40);
		label4.setLayoutData(fd_label4);
		
		messageArea = new Text(messageAreaComp, SWT.WRAP|SWT.MULTI|SWT.V_SCROLL|SWT.BORDER);
		fd_messageArea = new FormData();
		fd_messageArea.left = new FormAttachment(0);
		fd_messageArea.bottom = new FormAttachment(100);
		fd_messageArea.top = new FormAttachment(label4);
		fd_messageArea.right = new FormAttachment(100);
		messageArea.setLayoutData(fd_messageArea);
		// Response messages, when there are any, are appended under a "Messages:" heading after
		// the status text.
		String message = status.getMessage();
		if (response != null && response.anyMessages()){
			message += "\n Messages: \n" +response.getMessagesAsText();
		}
		messageArea.setText(message);
		
		if (response != null){
			// When all three report URLs are null or empty, the default full-height layout is
			// kept. Otherwise the message section ends at 95% and a reports row fills the space
			// below it.
			if ((response.getUrlC1MSGS1() == null || response.getUrlC1MSGS1().isEmpty())
					&& (response.getUrlC1MSGSA() == null || response.getUrlC1MSGSA().isEmpty())
					&& (response.getUrlAPIMSGS() == null || response.getUrlAPIMSGS().isEmpty())){
				messageAreaComp.setLayoutData(messageAreaData);
			} else {
				FormData messageAreaData1 = new FormData();
				messageAreaData1.left = new FormAttachment(0);
				messageAreaData1.bottom = new FormAttachment(95);
				messageAreaData1.top = new FormAttachment(labelComp);		
				messageAreaData1.right = new FormAttachment(100);
				
				messageAreaComp.setLayoutData(messageAreaData1);
				
				
				reportsComp = new Composite(contentComp, SWT.NONE);
				reportsComp.setLayout(new FormLayout());
				FormData reportsData = new FormData();
				reportsData.left = new FormAttachment(0);
				reportsData.bottom = new FormAttachment(100,0);
				// The reports row starts 5 pixels below the message section.
				reportsData.top = new FormAttachment(messageAreaComp, 5);
				reportsData.right = new FormAttachment(100);
				reportsComp.setLayoutData(reportsData);
				
				Label label5 = new Label(reportsComp, SWT.NONE);
				label5.setText("Reports: ");
				final FormData fd_label5 = new FormData();
				fd_label5.left = new FormAttachment(0,0);
				fd_label5.bottom = new FormAttachment(100);
				fd_label5.top = new FormAttachment(0);		
				fd_label5.right = new FormAttachment(0,60);
				label5.setLayoutData(fd_label5);
				
				// Links run left to right, and each one attaches to the nearest earlier link that
				// exists, or to the Reports caption, so absent URLs leave no gap. For example,
				// with only APIMSGS set, link3 sits 10 px right of label5.
				Link link1 = null, link2 = null;
				if (!(response.getUrlC1MSGS1() == null || response.getUrlC1MSGS1().isEmpty())) {
					link1 = new Link(reportsComp, SWT.NONE);
					link1.setText("<a href=\""
							+ response.getUrlC1MSGS1() + "\">C1MSGS1</a>");
					link1.addSelectionListener(new SelectionAdapter() {
						@Override 
						public void widgetSelected(SelectionEvent e) {
							// e.text is the href of the clicked anchor, so the report URL opens
							// with the system's default program.
							Program.launch(e.text);
						}
					});
					FormData linkData1 = new FormData();
					linkData1.left = new FormAttachment(label5,10);
					linkData1.bottom = new FormAttachment(100);
					linkData1.top = new FormAttachment(0);
					link1.setLayoutData(linkData1);
				}
				if (!(response.getUrlC1MSGSA() == null || response.getUrlC1MSGSA().isEmpty())) {
					link2 = new Link(reportsComp, SWT.NONE);
					link2.setText("<a href=\""
							+ response.getUrlC1MSGSA() + "\">C1MSGSA</a>");
					link2.addSelectionListener(new SelectionAdapter() {
						@Override 
						public void widgetSelected(SelectionEvent e) {
							Program.launch(e.text);
						}
					});
					FormData linkData2 = new FormData();
					if (link1 != null)
						linkData2.left = new FormAttachment(link1,5);
					else
						linkData2.left = new FormAttachment(label5,10);
					linkData2.bottom = new FormAttachment(100);
					linkData2.top = new FormAttachment(0);
					link2.setLayoutData(linkData2);
				}
				Link link3 = new Link(reportsComp, SWT.NONE);
				if (!(response.getUrlAPIMSGS() == null || response.getUrlAPIMSGS().isEmpty())) {
					link3.setText("<a href=\""
							+ response.getUrlAPIMSGS() + "\">APIMSGS</a>");
					link3.addSelectionListener(new SelectionAdapter() {
						@Override 
						public void widgetSelected(SelectionEvent e) {
							Program.launch(e.text);
						}
					});
					FormData linkData3 = new FormData();
					if (link2 != null)
						linkData3.left = new FormAttachment(link2,5);
					else if (link1 != null)
						linkData3.left = new FormAttachment(link1,5);
					else
						linkData3.left = new FormAttachment(label5,10);
					linkData3.bottom = new FormAttachment(100);
					linkData3.top = new FormAttachment(0);
					link3.setLayoutData(linkData3);
				}

			}
		}
		
		// Always created and attached 10 pixels below the message section; it stays empty unless
		// the status is an error carrying an exception.
		Composite exceptionComp = new Composite(contentComp, SWT.NONE);
		exceptionComp.setLayout(new FormLayout());
		FormData reportsData = new FormData();
		reportsData.left = new FormAttachment(0);
		reportsData.bottom = new FormAttachment(100);
		reportsData.top = new FormAttachment(messageAreaComp,10);
		reportsData.right = new FormAttachment(100);
		exceptionComp.setLayoutData(reportsData);
		
		Throwable exception = status.getException();
		int iSeverity = status.getSeverity();
		// Only for IStatus.ERROR with an exception, the message section's bottom moves to 50%,
		// giving the lower half to the stack trace. This replaces any 95% layout set above.
		if(iSeverity == IStatus.ERROR && exception != null){
			FormData messageAreaData1 = new FormData();
			messageAreaData1.left = new FormAttachment(0);
			messageAreaData1.bottom = new FormAttachment(50);
			messageAreaData1.top = new FormAttachment(labelComp);		
			messageAreaData1.right = new FormAttachment(100);
			
			messageAreaComp.setLayoutData(messageAreaData1);
			
			Label label6 = new Label(exceptionComp, SWT.NONE);
			label6.setText("Exception: ");
			final FormData fd_label6 = new FormData();
			fd_label6.left = new FormAttachment(0);
			fd_label6.bottom = new FormAttachment(0,20);
			fd_label6.top = new FormAttachment(exceptionComp);		
			fd_label6.right = new FormAttachment(40);
			label6.setLayoutData(fd_label6);
			
			Text exceptionArea = new Text(exceptionComp, SWT.WRAP|SWT.MULTI|SWT.V_SCROLL|SWT.BORDER);
			// The full stack trace is captured as a string by printing through a PrintWriter into
			// a StringWriter.
			StringWriter swriter = new StringWriter();	
			PrintWriter writer = new PrintWriter(swriter, true);
			exception.printStackTrace(writer);
			try {
				// Closing a StringWriter has no effect; the empty catch exists only because close
				// declares IOException.
				swriter.close();	
			} catch (IOException e) {				
			}			
			exceptionArea.setText(swriter.toString());
			final FormData exceptionAreaData = new FormData();
			exceptionAreaData.left = new FormAttachment(0);
			exceptionAreaData.bottom = new FormAttachment(100);
			exceptionAreaData.top = new FormAttachment(label6);
			exceptionAreaData.right = new FormAttachment(100);
			exceptionArea.setLayoutData(exceptionAreaData);
		}
		
		// Runs only after every widget and its layout data exist.
		updatePropertySheet();
		centerPropertySheet();
		
		// The parent is returned rather than contentComp, and its layout was replaced with a
		// FormLayout above.
		return parent;
	}
	
	private void initialize()
	{
		// The cast throws ClassCastException if the page element is not a StatusAdapter.
		adapter = (StatusAdapter) getElement();
		status = adapter.getStatus();
		response = null;
		// instanceof is false for a null status, so response stays null in that case too.
		if (status instanceof EndevorStatus){
			response = ((EndevorStatus)status).getResponse();
		}
	}

}
