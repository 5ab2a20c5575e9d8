/*
 * Provides a read-only text editor for Element content and two static helpers that open it. Each
 * helper acts only when it is given a non-null page. It then queues the open on the UI thread with
 * asyncExec, so it returns before any editor appears. If the browser editor fails to open, each
 * helper retries with the default text editor and logs the error if that also fails. The URI
 * helper also renames the editor tab from the Element and the file type.
 */
package com.ca.endevor.ui.editors;

import com.ca.endevor.element.EndevorFileEditorInput;
import com.ca.endevor.element.TempFileManager;
import com.ca.endevor.model.entities.Element;
import com.ca.endevor.ui.UIPlugin;

import java.net.URI;

import org.eclipse.core.resources.IFile;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.editors.text.TextEditor;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.part.FileEditorInput;

/**
 * <p>EndevorBrowser is a text editor for Element content, fully read-only.</p>
 */
public final class EndevorBrowser extends TextEditor {

  /**
   * Holds the same value as ENDEVOR_BROWSER, which is the ID both helpers actually pass when
   * opening.
   */
  public static final String ID = "com.ca.endevor.ui.editors.EndevorBrowser";

  /**
   * Fallback editor ID that both helpers use when the browser editor cannot be initialised.
   */
  public static final String DEFAULT_EDITOR = "org.eclipse.ui.DefaultTextEditor";

  /** The editor plugin ID      */
  public static final String ENDEVOR_BROWSER = "com.ca.endevor.ui.editors.EndevorBrowser";

  /**
   * Construction
   */
  public EndevorBrowser() {
    super();
  }

  /* (non-Javadoc)
   * @see org.eclipse.ui.texteditor.AbstractTextEditor#dispose()
   */
  public void dispose() {
    super.dispose();
  }

  /* (non-Javadoc)
   * @see org.eclipse.ui.texteditor.AbstractTextEditor#isEditable()
   */
  public boolean isEditable() {
    // Together with isDirty, isEditorInputReadOnly and isEditorInputModifiable, these fixed
    // answers stop the editor from accepting edits or reporting unsaved changes.
    return false;
  }

  /* (non-Javadoc)
   * @see org.eclipse.ui.texteditor.AbstractTextEditor#isDirty()
   */
  public boolean isDirty() {
    return false;
  }

  /* (non-Javadoc)
   * @see org.eclipse.ui.editors.text.TextEditor#isEditorInputReadOnly()
   */
  public boolean isEditorInputReadOnly() {
    return true;
  }

  /* (non-Javadoc)
   * @see org.eclipse.ui.editors.text.TextEditor#isEditorInputModifiable()
   */
  public boolean isEditorInputModifiable() {
    return false;
  }

  /**
   * Sets the part name of this part.
   *
   * @param partName part name
   */
  public void setPartName(final String partName) {
    super.setPartName(partName);
  }

  /**
   * Open an External Resource
   *
   * @param activePage
   * @param external
   */
  public static void openResource(final IWorkbenchPage  activePage,
                                  final URI             external,
                                  final Element         e,
                                  final int             fileType) {

    // The workbench is fetched outside the runnable. Inside it, the page is read from this
    // workbench's active window when the runnable executes, not from activePage.
    final IWorkbench workbench = UIPlugin.getDefault().getWorkbench();

    if (activePage != null) {

      final Display display = Display.getDefault();

      // asyncExec queues the runnable on the UI thread and returns at once, so callers cannot
      // assume the editor is open when this method returns.
      display.asyncExec(new Runnable() {

        public void run() {

          try {
            IEditorPart ep = IDE.openEditor(workbench.getActiveWorkbenchWindow().getActivePage(),
                                            external, EndevorBrowser.ENDEVOR_BROWSER, true);


            if (ep instanceof EndevorBrowser) {

              // The tab title is the Element name, a dot, the type name, then the suffix
              // TempFileManager maps from fileType. For an Element PROG of type COBOL it begins
              // PROG.COBOL. The title is applied only when the opened part really is an
              // EndevorBrowser.
              String name = e.getName() + "."+ e.getTypeName() + TempFileManager.getTypeName(fileType);
              ((EndevorBrowser) ep).setPartName(name);
            }

          } catch (PartInitException ex) {

            // If the fallback ID were the browser ID, a retry would fail the same way, so only the
            // error would be logged. With the constants as set here, the retry branch runs.
            if (DEFAULT_EDITOR.equals(ENDEVOR_BROWSER))

              UIPlugin.logError(ex);

            else {

              try {

                IDE.openEditor(workbench.getActiveWorkbenchWindow().getActivePage(),
                               external, DEFAULT_EDITOR, true);

              } catch (PartInitException ex1) {

                // The exception logged here is the first failure, from the browser editor.
                UIPlugin.logError(ex);
              }
            }
          }
        }
      });
    }
  }


  /**
   * Open an {@link IFile} in the {@link EndevorBrowser}.
   *
   * @param activePage
   * @param resource
   */
  public static void openResource(final IWorkbenchPage activePage, final IFile resource) {

    if (activePage != null) {

      final Display display = Display.getDefault();

      // This plain FileEditorInput is what the fallback hands to the default editor. The primary
      // attempt inside the runnable builds its own EndevorFileEditorInput under the same name.
      final IFileEditorInput ei =
        new FileEditorInput(resource);

      display.asyncExec(new Runnable() {

        public void run() {

          try {

            EndevorFileEditorInput ei = new EndevorFileEditorInput(resource);

            // Unlike the URI helper, this opens on the page passed in and does not change the part
            // name.
            IDE.openEditor(activePage, ei, ENDEVOR_BROWSER);

          } catch (PartInitException ex) {

            if (DEFAULT_EDITOR.equals(ENDEVOR_BROWSER))

              UIPlugin.logError(ex);

            else {

              try {

                activePage.openEditor(ei, DEFAULT_EDITOR);

              } catch (PartInitException ex1) {

                UIPlugin.logError(ex);
              }
            }
          }
        }
      });
    }
  }
}
