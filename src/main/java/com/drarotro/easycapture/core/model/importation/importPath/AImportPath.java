package com.drarotro.easycapture.core.model.importation.importPath;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * A file of the FTP catalogue, of one of its sorts: the catalogue lists answer these and the
 * importation reads them back from the posted "paths". Its "type" is written by getType(), as map
 * values are written without Jackson's type information.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY, property = "type")
@JsonSubTypes({
    @JsonSubTypes.Type(value = DocTypeImportPath.class, name = "docType"),
    @JsonSubTypes.Type(value = AccountingTemplateImportPath.class, name = "accountingTemplate")})
public abstract class AImportPath {

  private String path;

  protected AImportPath() {
  }

  protected AImportPath(String path) {
    this.path = path;
  }

  /** The name of the file's sort, as @JsonSubTypes gives it. */
  public abstract String getType();

  /** The file's path on the catalogue. */
  public String getPath() {
    return path;
  }

  public void setPath(String path) {
    this.path = path;
  }
}
