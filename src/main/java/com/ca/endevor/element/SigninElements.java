/*
 * Signs in each selected element through a blocking job, with options seeded from the project's
 * default CCID and comment and from the sign-out-to preference. Before each element,
 * UIPlugin.determineOverride runs on the UI thread, and only a zero result goes ahead. On success
 * TempFileManager updates the element's local record; otherwise an error naming the element is
 * shown.
 */
package com.ca.endevor.element;

import com.ca.endevor.element.actionopts.SignIOActionOptions;
import com.ca.endevor.jobs.EndevorPluginJobManager;
import com.ca.endevor.jobs.elements.SigninElementJob;
import com.ca.endevor.model.Project;
import com.ca.endevor.model.entities.Element;
import com.ca.endevor.model.entities.EndevorModelEntity;
import com.ca.endevor.service.EndevorStatus;
import com.ca.endevor.service.ProcessedActionResponse;
import com.ca.endevor.ui.UIPlugin;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.widgets.Display;

/**
 * Signs elements in, with the sign-in options of the preferences.
 */
public class SigninElements implements IRunnableWithProgress {
  private List<EndevorModelEntity> elementList;
  /**
   * Result of determineOverride, set inside the syncExec lambda and read right after on the worker
   * thread.
   */
  private int status;

  /**
   * @param elementList the elements to sign in
   */
  public SigninElements(List<EndevorModelEntity> elementList) {
    this.elementList = elementList;
  }

  @Override
  public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
    IPreferenceStore store = UIPlugin.getDefault().getPreferenceStore();
    boolean multiple = elementList.size() > 1;
    monitor.beginTask(Messages.SigninElements_TaskName, elementList.size());
    for (EndevorModelEntity entity : elementList) {
      if (monitor.isCanceled()) {
        return;
      }
      if (!(entity instanceof Element)) {
        continue;
      }
      Element e = (Element) entity;
      Project prj = e.getProject();
      monitor.setTaskName(Messages.bind(Messages.SigninElements_Signing, e.getName()));
      SignIOActionOptions options = new SignIOActionOptions();
      options.updateDefaultCcidComment(prj);
      // When the first preference is set, the sign-out target is the connection's user name;
      // otherwise it is the stored text.
      options.setSignoutTo(store.getBoolean("pref_ao_signit_signout_current") //$NON-NLS-1$
          ? prj.getConnectionObject().getUserName() : store.getString("pref_ao_signin_signout_to")); //$NON-NLS-1$
      Display.getDefault().syncExec(() -> status = UIPlugin.getDefault().determineOverride(e, multiple, options, true));
      // Any nonzero result skips the element, but progress still advances below.
      if (status == 0) {
        SigninElementJob job = new SigninElementJob(prj.getConnectionObject(), e, options);
        EndevorPluginJobManager.getInstance().scheduleBlocking(job);
        IStatus result = job.getResult();
        // Only an EndevorStatus carries a server response; for any other status the response stays
        // null and success rests on the severity alone.
        ProcessedActionResponse response = result instanceof EndevorStatus ? ((EndevorStatus) result).getResponse() : null;
        // Success needs a non-null OK result and no error flagged in the response; a null result
        // is treated as a failure.
        if (result != null && result.getSeverity() == IStatus.OK && (response == null || !response.isError())) {
          TempFileManager.getInstance().updateElement(e, prj);
        } else {
          // With no response, no server message text is passed along.
          UIPlugin.displayErrorMessage(Messages.SigninElements_Signin, e.getName(),
              response == null ? null : response.getMessagesAsText());
        }
      }
      monitor.worked(1);
    }
  }
}
