/*
 * Wraps an SWT Combo whose first item is always the wildcard "*" and fills the rest with display
 * strings derived from added objects, skipping duplicates. It keeps the added objects in a
 * parallel vector, so object k matches combo item k + 1. The wrapper registers itself as the
 * combo's selection and modify listener and relays each event to its own listeners with itself as
 * the event data. Two flags silence that relaying while entries are being added or cleared. select
 * also raises a synthetic selection event, because choosing an item through code does not produce
 * one from SWT.
 */
package com.ca.endevor.ui;

import com.ca.endevor.model.entities.Type;
import com.ca.endevor.model.ui.IEndevorTreeNode;
import com.ca.endevor.model.ui.StageTreeNode;

import java.util.Vector;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

public class RepositorySearchCombo implements SelectionListener, ModifyListener
{
  /**
   * Always held at combo index 0; getSelection maps index 0 back to this string.
   */
  public static final String WILDCARD_ALL = "*"; //$NON-NLS-1$

  private Combo combo;
  /**
   * Grows and resets together with the combo items in add and removeDynamicElements, so element k
   * corresponds to combo item k + 1.
   */
  private Vector<Object> nodes;

  private Vector<SelectionListener> selectionListeners;
  private Vector<ModifyListener> modifyListeners;
  private String name;

  /**
   * While false, modifyText and the selection handlers drop events instead of relaying them; add
   * and removeDynamicElements clear both flags while they change the lists.
   */
  private boolean fireModifyEvents;
  private boolean fireSelectEvents;

  public RepositorySearchCombo(Composite parent, int style, String name)
  {
    this.name = name;
    this.selectionListeners = new Vector<SelectionListener>();
    this.modifyListeners = new Vector<ModifyListener>();
    this.nodes = new Vector<Object>();

    combo = new Combo(parent, style);
    combo.add(WILDCARD_ALL); // Default is the wildcard
  }

  /**
   * Display string: stage number for a StageTreeNode, node name for any other IEndevorTreeNode,
   * name for a Type, otherwise toString. An object whose string equals a stored one is dropped, so
   * adding two nodes both named DEV keeps only the first.
   */
  public final void add(Object obj)
  {
    fireModifyEvents = false;
    fireSelectEvents = false;
    boolean found = false;
    String objString = ""; //$NON-NLS-1$

    if (obj instanceof IEndevorTreeNode) {
      if (obj instanceof StageTreeNode) {
        objString = ((StageTreeNode) obj).getStageNumber();
      } else {
        objString = ((IEndevorTreeNode) obj).getNodeName();
      }
    } else if (obj instanceof Type) {
      objString = ((Type) obj).getName();
    } else {
      objString = obj.toString();
    }

    // Recomputes each stored object's string with the same rules as above, so the two rule sets
    // must change together.
    for (Object existingNode : nodes) {
      String existingNodeString = ""; //$NON-NLS-1$
      if (existingNode instanceof IEndevorTreeNode) {
        if (existingNode instanceof StageTreeNode) {
          existingNodeString = ((StageTreeNode) existingNode).getStageNumber();
        } else {
          existingNodeString = ((IEndevorTreeNode) existingNode).getNodeName();
        }
      } else if (existingNode instanceof Type) {
        existingNodeString = ((Type) existingNode).getName();
      } else {
        existingNodeString = existingNode.toString();
      }
      if (existingNodeString.equals(objString)) {
        found = true;
        break;
      }
    }

    if (!found) {
      this.nodes.add(obj);
      this.combo.add(objString);
    }

    fireModifyEvents = true;
    fireSelectEvents = true;
  }

  public final void select(String string)
  {
    select(string, true);
  }

  /**
   * Only fireModifyEvents follows fireEvents; whether the synthetic selection reaches listeners
   * depends on fireSelectEvents. If no item matches, the selection is unchanged and no event is
   * raised.
   */
  public final void select(String string, boolean fireEvents)
  {
    fireModifyEvents = fireEvents;

    if (!string.equals(WILDCARD_ALL)) {
      // i counts from 1, so i-1 is the zero-based index of the match; with items *, DEV, QA,
      // selecting QA matches when i is 3 and selects index 2.
      int i = 1; // added entry index one (will start at zero)

      for (String option : combo.getItems()) {
        if (option.equals(string)) {
          combo.select(i-1);

          //
          // Trigger the widgetSelected event for the matched entry
          //
          Event e = new Event();
          // Selecting through code does not make SWT send a selection event, so one is built here
          // and passed to widgetSelected to notify listeners.
          e.widget = combo;
          SelectionEvent se = new SelectionEvent(e);
          se.data = this;

          widgetSelected(se);

          break;
        }

        i++;
      }
    } else {
      combo.select(0);

      //
      // Trigger the widgetSelected event for the wildcard entry
      //
      Event e = new Event();
      e.widget = combo;
      SelectionEvent se = new SelectionEvent(e);
      se.data = this;

      widgetSelected(se);
    }

    fireModifyEvents = true;
  }

  public final String getSelection()
  {
    String retValue = ""; //$NON-NLS-1$

    // Index 0 returns the wildcard; any other index, including -1 when nothing is selected,
    // returns the combo's current text.
    int sel = combo.getSelectionIndex();
    if (sel == 0) // default and wildcard entries
    {
      // Simple expression for all (default) environments or systems, subsystems or types
      retValue = WILDCARD_ALL;
    } else {
      retValue = combo.getText();
    }

    return retValue;
  }

  public final void addSelectionListener(SelectionListener listener)
  {
    this.selectionListeners.add(listener);

    // The wrapper itself listens on the combo and fans each event out to the stored listeners.
    combo.addSelectionListener(this);
  }

  public final void addModifyListener(ModifyListener listener)
  {
    this.modifyListeners.add(listener);

    combo.addModifyListener(this);
  }

  //
  //
  // SelectionListener
  //
  //
  public final void widgetSelected(SelectionEvent e)
  {
    if (fireSelectEvents) {
      // The event data is replaced with this wrapper, so shared listeners can tell which combo
      // fired; its toString gives the constructor's name.
      e.data = this;

      for (SelectionListener listener : this.selectionListeners) {
        listener.widgetSelected(e);
      }
    }
  }

  //
  //
  // SelectionListener
  //
  //
  public final void widgetDefaultSelected(SelectionEvent e)
  {
    // A default selection is relayed through each listener's widgetSelected, so listeners see it
    // as an ordinary selection.
    if (this.fireSelectEvents) {
      e.data = this;

      for (SelectionListener listener : this.selectionListeners) {
        listener.widgetSelected(e);
      }
    }
  }

  //
  //
  // Repository Search
  //
  //
  public final void removeDynamicElements()
  {
    fireModifyEvents = false;
    fireSelectEvents = false;

    // Clears both lists together, leaving only the wildcard entry, which keeps object k paired
    // with combo item k + 1.
    nodes.removeAllElements();

    combo.removeAll();
    combo.add(WILDCARD_ALL);

    fireModifyEvents = true;
    fireSelectEvents = true;
  }

  public final Vector<Object> getDynamicData()
  {
    // Returns the live vector, so changes made by callers alter the stored objects without
    // updating the combo items.
    return nodes;
  }

  //
  //
  // ModifyListener
  //
  //
  public final void modifyText(ModifyEvent e)
  {
    if (fireModifyEvents) {
      e.data = this;

      for (ModifyListener listener : this.modifyListeners) {
        listener.modifyText(e);
      }
    }
  }

  //
  //
  // PROXY METHODS
  //
  //
  public final void setTextLimit(int limit)
  {
    combo.setTextLimit(limit);
  }

  public final void setLayoutData(Object layoutData)
  {
    combo.setLayoutData(layoutData);
  }

  public final void addListener(int eventType, Listener listener)
  {
    combo.addListener(eventType, listener);
  }

  //
  //
  // toString
  //
  //
  @Override
  public final String toString()
  {
    // Returns the name given to the constructor, not the combo's selection or text.
    return this.name;
  }
}
