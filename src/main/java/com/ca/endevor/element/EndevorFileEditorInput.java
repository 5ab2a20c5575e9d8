package com.ca.endevor.element;

import org.eclipse.core.resources.IFile;
import org.eclipse.ui.part.FileEditorInput;

/**
 * Editor input of a local copy of an Endevor element or report, so that the element commands know the editor
 * shows one.
 */
public class EndevorFileEditorInput extends FileEditorInput {

	/**
	 * The type alone marks the input; it adds no state to FileEditorInput.
	 */
	public EndevorFileEditorInput(IFile file) {
		super(file);
	}
}
