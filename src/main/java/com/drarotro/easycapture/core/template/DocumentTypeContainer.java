/*
 * Holds a document type together with its templates and DMS connectors as one unit, through plain
 * getters and setters.
 */
package com.drarotro.easycapture.core.template;

import com.drarotro.easycapture.core.model.output.dms.DMSConnector;

import java.util.ArrayList;
import java.util.List;

/**
 * A document type with what travels with it on export: its templates and, when asked, its
 * connectors.
 */
public class DocumentTypeContainer {

  private DocumentType documentType;
  /**
   * Both lists start empty for the no-argument constructor; the full constructor and the setters
   * store the given lists as they are, so the container shares them with the caller and holds null
   * if null is passed.
   */
  private List<Template> templates = new ArrayList<>();
  private List<DMSConnector> connectors = new ArrayList<>();

  public DocumentTypeContainer() {
  }

  public DocumentTypeContainer(DocumentType documentType, List<Template> templates, List<DMSConnector> connectors) {
    this.documentType = documentType;
    this.templates = templates;
    this.connectors = connectors;
  }

  public DocumentType getDocumentType() {
    return documentType;
  }

  public void setDocumentType(DocumentType documentType) {
    this.documentType = documentType;
  }

  public List<Template> getTemplates() {
    return templates;
  }

  public void setTemplates(List<Template> templates) {
    this.templates = templates;
  }

  public List<DMSConnector> getConnectors() {
    return connectors;
  }

  public void setConnectors(List<DMSConnector> connectors) {
    this.connectors = connectors;
  }
}
