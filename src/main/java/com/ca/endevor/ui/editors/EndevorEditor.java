package com.ca.endevor.ui.editors;

import org.eclipse.ui.editors.text.TextEditor;

/**
 * An editor for text files; extends <code>org.eclipse.ui.texteditor.AbstractTextEditor</code>
 */
public class EndevorEditor extends TextEditor {

  /**
   * This is the editable counterpart of EndevorBrowser. The overrides below report the input as
   * modifiable whatever the file's own state.
   */
  public static final String ID = "com.ca.endevor.ui.editors.EndevorEditor";

  /**
   * Kill the text <code>Viewer</code>.
   */
  public final void dispose() {
    super.dispose();
  }

  /* (non-Javadoc)
   * @see org.eclipse.ui.texteditor.AbstractTextEditor#isEditable()
   */
  public boolean	isEditable() {
    return true;
  }

  /* (non-Javadoc)
   * @see org.eclipse.ui.texteditor.AbstractTextEditor#isDirty()
   */
  public boolean	isDirty() {
    // The dirty state comes from the superclass, so unsaved edits are still tracked and prompted
    // for.
    return super.isDirty();
  }

  /* (non-Javadoc)
   * @see org.eclipse.ui.editors.text.TextEditor#isEditorInputReadOnly()
   */
  public boolean	isEditorInputReadOnly() {
    return false;
  }

  /* (non-Javadoc)
   * @see org.eclipse.ui.editors.text.TextEditor#isEditorInputModifiable()
   */
  public boolean	isEditorInputModifiable() {
    return true;
  }
}
