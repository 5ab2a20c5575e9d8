package com.ca.endevor.element;

import com.ca.endevor.jobs.EndevorPluginJobManager;
import com.ca.endevor.jobs.elements.PrintElementJob;
import com.ca.endevor.model.Component;
import com.ca.endevor.model.ComponentModel;
import com.ca.endevor.model.Constants;
import com.ca.endevor.model.entities.Element;
import com.ca.endevor.model.entities.EndevorModelEntity;
import com.ca.endevor.ui.UIPlugin;
import com.ca.endevor.ui.views.ComponentView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PartInitException;

/**
 * Lists the input and output components of an element (from its component list report) into the components
 * view.
 */
public class ListComponents implements IRunnableWithProgress {
  /**
   * A step header such as "STEP: s DD=d VOL=v DSN=n". DD and VOL may be empty, but DSN must not
   * be. The header may sit anywhere in the line because it is searched with find(), not matches().
   */
  private static final Pattern STEP =
      Pattern.compile("STEP:\\s*(\\S*)\\s+DD[:=]\\s*(\\S*)\\s+VOL[:=]\\s*(\\S*)\\s+DSN[:=]\\s*(\\S+)"); //$NON-NLS-1$
  /**
   * A member line: an upper-case name, then an optional level "vv.ll" of two digits, a dot and two
   * digits (e.g. "01.03"), then up to two more tokens taken as date and time. Anything after these
   * is ignored.
   */
  private static final Pattern MEMBER =
      Pattern.compile("^\\s*([A-Z0-9@#$][A-Z0-9@#$_.-]*)(?:\\s+(\\d\\d\\.\\d\\d))?(?:\\s+(\\S+))?(?:\\s+(\\S+))?.*$"); //$NON-NLS-1$

  private List<EndevorModelEntity> entityList;

  /**
   * Used to get the components of a single element through {@link #getComponents(Element, IProgressMonitor)}.
   */
  public ListComponents() {
  }

  /**
   * @param entityList the selection; the components of its first element are listed
   */
  public ListComponents(List<EndevorModelEntity> entityList) {
    this.entityList = entityList;
  }

  @Override
  public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
    // Only the first Element of the selection is listed. If the selection holds no Element,
    // nothing is done.
    Element e = (Element) entityList.stream().filter(Element.class::isInstance).findFirst().orElse(null);
    if (e == null) {
      return;
    }
    // The amount of work is UNKNOWN because the size of the report is not known in advance.
    monitor.beginTask(Messages.bind(Messages.GetDependencies_ProgressMessage, e.getName()), IProgressMonitor.UNKNOWN);
    List<Component> components = getComponents(e, monitor);
    // The model and view are changed on the UI thread. asyncExec lets this worker finish without
    // waiting. The model gets its own copy of the list.
    Display.getDefault().asyncExec(() -> {
      ComponentModel.INSTANCE.setComponents(e, new ArrayList<>(components));
      try {
        UIPlugin.getActivePage().showView(ComponentView.ID);
      } catch (PartInitException ex) {
        UIPlugin.logError(ex);
      }
    });
  }

  /**
   * Reads the component list of an element and sets it as the element's components.
   *
   * @param ele the element
   * @param monitor the progress monitor, may be null
   * @return the components, empty if the element has no component list
   */
  public List<Component> getComponents(Element ele, IProgressMonitor monitor) {
    List<Component> components = new ArrayList<>();
    PrintElementJob printJob = new PrintElementJob(ele.getProject().getConnectionObject(), ele, Constants.PRINT_ELEMENT_COMPONENTS, false);
    // The job runs to completion before its stream is read.
    EndevorPluginJobManager.getInstance().scheduleBlocking(printJob);
    InputStream stream = printJob.getStream();
    // A null stream means the element has no component list. The element still gets an empty list
    // below.
    if (stream == null) {
      UIPlugin.logInfo(Messages.bind(Messages.RetrieveAndOpenElements_NoCompListMessage, ele.getName()));
    } else {
      // the report holds an INPUT and an OUTPUT COMPONENTS section, each with "STEP: s DD=d VOL=v DSN=n" lines
      // followed by the member lines "member vv.ll date time"
      try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream))) {
        int componentType = Component.INPUT_COMPONENT;
        Component step = null;
        for (String line = reader.readLine(); line != null; line = reader.readLine()) {
          Matcher m = STEP.matcher(line);
          // Section headers are checked before step lines. A line naming both sections counts as
          // INPUT.
          if (line.contains("INPUT COMPONENTS") || line.contains("OUTPUT COMPONENTS")) { //$NON-NLS-1$ //$NON-NLS-2$
            componentType = line.contains("INPUT") ? Component.INPUT_COMPONENT : Component.OUTPUT_COMPONENT; //$NON-NLS-1$
            // Member lines are not attached to a step of the previous section until a new STEP
            // line appears.
            step = null;
          } else if (m.find()) {
            step = new Component(m.group(1), m.group(2), m.group(3), m.group(4));
          } else if (step != null && !line.trim().startsWith("MEMBER") && (m = MEMBER.matcher(line)).matches()) { //$NON-NLS-1$
            // Each member gets its own copy of the step fields.
            Component c = new Component(step.getStep(), step.getDd(), step.getVol(), step.getDsn());
            c.setComponentType(componentType);
            c.setMember(m.group(1));
            c.setVvll(m.group(2));
            c.setDate(m.group(3));
            c.setTime(m.group(4));
            c.setElement(ele);
            components.add(c);
          }
        }
      } catch (IOException ex) {
        UIPlugin.logError(ex);
      }
    }
    // The element's list is replaced even when it is empty.
    ele.setComponents(components);
    return components;
  }
}
