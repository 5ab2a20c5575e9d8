/*
 * Finds the first BaseElement in the selection and lists its change levels, or its component
 * levels, with a ListElementsJob run through the job manager before its list is read. Each level
 * is flagged as a component level or not, then on the UI thread the list goes to the shared
 * summary model and the summary view is shown. A selection without a BaseElement does nothing.
 */
package com.ca.endevor.element;

import com.ca.endevor.element.actionopts.ListElementActionOptions;
import com.ca.endevor.jobs.EndevorPluginJobManager;
import com.ca.endevor.jobs.elements.ListElementsJob;
import com.ca.endevor.model.Constants;
import com.ca.endevor.model.ElementSummaryModel;
import com.ca.endevor.model.entities.BaseElement;
import com.ca.endevor.model.entities.ElementChangeLvl;
import com.ca.endevor.model.entities.EndevorModelEntity;
import com.ca.endevor.ui.UIPlugin;
import com.ca.endevor.ui.views.ElementSummaryView;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PartInitException;

/**
 * Lists the change levels of an element (summary type 0) or of its components (summary type 1) into the
 * summary view.
 */
public class GetSummary implements IRunnableWithProgress {
  private List<EndevorModelEntity> entityList;
  private int summaryType;

  /**
   * @param entityList the selection; its first element (or change level of an element) is summarized
   * @param summaryType 0 for the element levels, 1 for the component levels
   */
  public GetSummary(List<EndevorModelEntity> entityList, int summaryType) {
    this.entityList = entityList;
    this.summaryType = summaryType;
  }

  @Override
  public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
    // Only the first match is summarized; the rest of the selection is ignored.
    BaseElement e = (BaseElement) entityList.stream().filter(BaseElement.class::isInstance).findFirst().orElse(null);
    if (e == null) {
      return;
    }
    monitor.beginTask(Messages.bind(Messages.GetSummary_TaskName, e.getName()), IProgressMonitor.UNKNOWN);
    ListElementActionOptions options = new ListElementActionOptions();
    // Any summary type other than SUMMARY_COMPONENT lists the element levels.
    options.setData(summaryType == Constants.SUMMARY_COMPONENT ? "COMP" : "ELE"); //$NON-NLS-1$ //$NON-NLS-2$
    options.setSearch(false);
    ListElementsJob<ElementChangeLvl> listJob = new ListElementsJob<>(e, options, true, ElementChangeLvl.class);
    // The list is read right after this call, so the job's result must be in place when it
    // returns.
    EndevorPluginJobManager.getInstance().scheduleBlocking(listJob);
    listJob.getElemList().forEach(level -> level.setComponent(summaryType == Constants.SUMMARY_COMPONENT));
    // The model and the view are touched only on the UI thread; run returns without waiting for
    // this.
    Display.getDefault().asyncExec(() -> {
      ElementSummaryModel.INSTANCE.setSummary(listJob.getElemList());
      try {
        UIPlugin.getActivePage().showView(ElementSummaryView.ID);
      } catch (PartInitException ex) {
        UIPlugin.logError(ex);
      }
    });
  }
}
