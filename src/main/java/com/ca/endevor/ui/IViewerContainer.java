package com.ca.endevor.ui;

/**
 * Receives typed selection and double-click callbacks, plus an untyped update call.
 */
public interface IViewerContainer<T> {

    void update(Object obj, boolean b);

    void selectionCallback(T object);

    void doubleClickCallback(T object);

}
