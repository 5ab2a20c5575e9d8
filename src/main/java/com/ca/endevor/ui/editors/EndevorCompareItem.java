package com.ca.endevor.ui.editors;

import com.ca.endevor.model.entities.BaseElement;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import org.eclipse.compare.BufferedContent;
import org.eclipse.compare.ITypedElement;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.swt.graphics.Image;

/**
 * A class representing a CompareItem for comparing and merging elements.
 */
public class EndevorCompareItem extends BufferedContent implements ITypedElement {

  private String name;

  private BaseElement      element;
  private File             file;
  private FileInputStream  input;

  /**
   * fileName must not be null, since new File(null) throws. The file is opened only when content
   * is first read.
   */
  public EndevorCompareItem(String name, String fileName, BaseElement element) {
    this.name     = name;
    this.element = element;
    this.file     = new File(fileName);
  }

  /**
   * Gets the element from the CompareItem.
   *
   * @return element
   */
  public BaseElement getElement() {
    return element;
  }

  public final File getFile() {
    return file;
  }

  /**
   * Creates the input stream for the item.
   *
   * @throws CoreException
   */
  protected final InputStream createStream() throws CoreException {
    try {
      // When the file is missing, the trace is printed and the last stream opened is returned,
      // which is null at first.
      input = new FileInputStream(file);
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    }
    return input;
  }

  /*  (non-Javadoc)
   * @see org.eclipse.compare.ITypedElement#getImage()
   */
  public final Image getImage() {
    return null;
  }

  /* (non-Javadoc)
   * @see org.eclipse.compare.ITypedElement#getName()
   */
  public final String getName() {
    return name;
  }

  /* (non-Javadoc)
   * @see org.eclipse.compare.ITypedElement#getType()
   */
  public final String getType() {
    // The type "txt" makes the compare framework choose its text viewer.
    return "txt";
  }
}
