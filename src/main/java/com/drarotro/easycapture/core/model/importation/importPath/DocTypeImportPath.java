package com.drarotro.easycapture.core.model.importation.importPath;

/**
 * A document type file of the catalogue: a DocumentTypeContainer in JSON.
 */
public class DocTypeImportPath extends AImportPath {

  public DocTypeImportPath() {
  }

  public DocTypeImportPath(String path) {
    super(path);
  }

  @Override
  public String getType() {
    return "docType";
  }
}
