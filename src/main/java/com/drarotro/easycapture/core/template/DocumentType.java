/*
 * Stores a document type as a recordable object in the documentTypes collection: its name, code,
 * description and how its documents are displayed, with plain getters and setters.
 */
package com.drarotro.easycapture.core.template;

import com.drarotro.easycapture.core.dao.mongoDAO.OBRecordableObject;
import com.drarotro.easycapture.core.template.index.display.DisplayBehavior;

/**
 * A kind of document captured (invoice, order...): its templates and connectors refer to its id.
 */
public class DocumentType extends OBRecordableObject {

  public static final String COLLECTION = "documentTypes";

  private String name;
  /** Short code of the type. */
  private String code;
  private String description;
  /**
   * Starts as an empty DisplayBehavior, so a type made through the no-argument constructor has a
   * display behavior until one is set.
   */
  private DisplayBehavior displayBehavior = new DisplayBehavior();

  public DocumentType() {
  }

  /**
   * The id goes through setIdString, inherited from OBRecordableObject, rather than a field of
   * this class.
   */
  public DocumentType(String id, String name, String code, String description, DisplayBehavior displayBehavior) {
    setIdString(id);
    this.name = name;
    this.code = code;
    this.description = description;
    // Unlike the default, this keeps whatever is passed, null included.
    this.displayBehavior = displayBehavior;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getCode() {
    return code;
  }

  public void setCode(String code) {
    this.code = code;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public DisplayBehavior getDisplayBehavior() {
    return displayBehavior;
  }

  public void setDisplayBehavior(DisplayBehavior displayBehavior) {
    this.displayBehavior = displayBehavior;
  }
}
