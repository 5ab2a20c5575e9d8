package com.ca.endevor.core;

import org.eclipse.ui.IMemento;

/**
 * Objects that keep part of their state in an Eclipse IMemento. What saveToMemento writes is what
 * loadFromMemento is expected to read back.
 */
public interface IStorableInMemento
{
	/********************************************************************/
	/*                                                                  */
	/* Public Methods                                                   */
	/*                                                                  */
	/********************************************************************/

	/**
	 * saveToMemento - Save the persistent part of the object to a memento
	 *
	 * @param  memento - memento to fill
	 */
	public void saveToMemento(IMemento memento);

	/**
	 * loadFromMemento - load the persistent part of the object from a memento
	 *
	 * @param  memento - memento to read
	 */
	public void loadFromMemento(IMemento memento);

}
