/*
 * Declares no methods, so implementing it only tags a type.
 */
package com.ca.endevor.model;

public interface IProcessIndicationElement {
}
