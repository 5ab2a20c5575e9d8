package com.ca.endevor.model;

import com.ca.endevor.model.entities.Type;

/**
 * Interface that indicates what Endevor type is used by current entity.
 */
public interface IUsingEndevorType {
  
  /**
   * Returns the Endevor type used by this entity.
   * @return Endevor {@link Type}
   */
  Type getType();

}
