/*
 * Adds no fields; a delete uses only the inherited ccid, comment and signout settings.
 */
package com.ca.endevor.element.actionopts;

public class DeleteActionOptions extends ActionOption {

}
