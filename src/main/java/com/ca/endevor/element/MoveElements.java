/*
 * Moves each selected element on the Endevor server, or appends a MOVE statement for it to the
 * package SCL of its project. For every element it first calls AddElements.addChangesBefore with
 * the move preference key, then builds move options from the preferences and may let the user edit
 * them in a dialog run on the UI thread. The dialog result, kept in the status field, decides
 * whether the element is skipped or the whole run stops. Projects with a successful move are
 * gathered and refreshed once, after the loop.
 */
package com.ca.endevor.element;

import com.ca.endevor.element.actionopts.AddStyle;
import com.ca.endevor.element.actionopts.MoveActionOptions;
import com.ca.endevor.model.Project;
import com.ca.endevor.model.entities.Element;
import com.ca.endevor.model.entities.EndevorModelEntity;
import com.ca.endevor.ui.UIPlugin;
import com.ca.endevor.ui.dialogs.MoveActionOptionsDialog;

import java.lang.reflect.InvocationTargetException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.widgets.Display;

/**
 * Moves Endevor elements up the map, or writes their MOVE statements into the SCL of the project's package.
 */
public class MoveElements implements IRunnableWithProgress {
  private List<EndevorModelEntity> elementList;
  private boolean toPackage;
  /**
   * Written by the dialog lambda on the UI thread and read after syncExec returns; it is a field
   * because a lambda cannot assign a captured local.
   */
  private int status;

  /**
   * @param elementList the elements to move
   * @param toPackage true to add the action to the package of the element's project instead of running it
   */
  public MoveElements(List<EndevorModelEntity> elementList, boolean toPackage) {
    this.elementList = elementList;
    this.toPackage = toPackage;
  }

  @Override
  public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
    IPreferenceStore store = UIPlugin.getDefault().getPreferenceStore();
    boolean multiple = elementList.size() > 1;
    // Starts false so that the first SCL statement of a run may overwrite the package SCL; once
    // one statement is written, every later one appends.
    boolean append = false;
    // A set, so a project holding several moved elements is refetched only once.
    Set<Project> movedIn = new HashSet<>();
    monitor.beginTask(Messages.MoveElements_TaskName, elementList.size());
    for (EndevorModelEntity entity : elementList) {
      if (monitor.isCanceled()) {
        break;
      }
      if (!(entity instanceof Element)) {
        continue;
      }
      Element e = (Element) entity;
      Project prj = e.getProject();
      monitor.setTaskName(Messages.bind(Messages.MoveElements_Moving, e.getName()));
      AddElements.addChangesBefore(e, "pref_ao_move_add_changes_before", AddStyle.BEFORE_MOVE, monitor); //$NON-NLS-1$
      MoveActionOptions options = new MoveActionOptions();
      options.updateDefaultCcidComment(prj);
      options.setMoveWithHistory(store.getBoolean("pref_ao_move_move_with_history")); //$NON-NLS-1$
      options.setDeleteFromElement(store.getBoolean("pref_ao_move_del_from_element")); //$NON-NLS-1$
      options.setSync(store.getBoolean("pref_ao_move_sync")); //$NON-NLS-1$
      options.setAckElemJump(store.getBoolean("pref_ao_move_ack_elem_jump")); //$NON-NLS-1$
      options.setRetainSignout(store.getBoolean("pref_ao_move_retain_signout")); //$NON-NLS-1$
      options.setSignoutTo(store.getString("pref_ao_move_signout_to")); //$NON-NLS-1$
      // Reset for each element, so that when no dialog opens the element is moved with the
      // preference options rather than by the previous element's dialog result.
      status = MoveActionOptionsDialog.OK;
      // Package output always opens the dialog, and only then is the project's context package
      // passed to it; otherwise the dialog opens only if the preference asks for it.
      if (toPackage || store.getBoolean("pref_ao_move_always_open_ao_dialog")) { //$NON-NLS-1$
        Display.getDefault().syncExec(() -> {
          MoveActionOptionsDialog dialog = new MoveActionOptionsDialog(Display.getDefault().getActiveShell(), options,
              multiple, toPackage ? prj.getContextPackage() : null);
          dialog.setElement(e);
          status = dialog.open();
        });
      }
      // Stops the whole run; elements already moved still count toward the refresh below.
      if (status == MoveActionOptionsDialog.CANCEL_ALL) {
        break;
      }
      if (status != MoveActionOptionsDialog.CANCEL) {
        if (toPackage) {
          // Builds the clause suffix, e.g. sync on, history off, delete-from-element off, retain
          // off, no sign-out target and jump off give " SYNCHRONIZE BYPASS ELEMENT DELETE". Note
          // that the delete clause is added when the option is off.
          String opts = options.isSync() ? " SYNCHRONIZE" : ""; //$NON-NLS-1$ //$NON-NLS-2$
          opts += options.isMoveWithHistory() ? " WITH HISTORY" : ""; //$NON-NLS-1$ //$NON-NLS-2$
          opts += options.isDeleteFromElement() ? "" : " BYPASS ELEMENT DELETE"; //$NON-NLS-1$ //$NON-NLS-2$
          opts += options.isRetainSignout() ? " RETAIN SIGNOUT" : ""; //$NON-NLS-1$ //$NON-NLS-2$
          opts += options.getSignoutToAsQuery() == null ? "" : " SIGNOUT TO '" + options.getSignoutTo() + "'"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
          opts += options.isAckElemJump() ? " JUMP" : ""; //$NON-NLS-1$ //$NON-NLS-2$
          GenerateElements.writePackageSCL(prj, GenerateElements.sclStatement("MOVE", e, options, opts), //$NON-NLS-1$
              append || status != MoveActionOptionsDialog.OVERWRITE);
          append = true;
        } else if (GenerateElements.request(e, Messages.MoveElements_Move,
            client -> client.putJson(options.getJSON(), String.class, monitor)) != null) {
          movedIn.add(prj);
        }
      }
      monitor.worked(1);
    }
    // the moved elements now stand further up the map
    for (Project prj : movedIn) {
      // Refetching the map elements lets the views show the moved elements at their new stage.
      prj.fetchMapElements(true);
      prj.refreshElementsInViews();
    }
  }
}
