package com.drarotro.easycapture.core.model.importation.importPath;

/**
 * An accounting template file of the catalogue: an accounting template in JSON, whose "kind"
 * ("import" or "export") tells which sort of template it is.
 */
public class AccountingTemplateImportPath extends AImportPath {

  public AccountingTemplateImportPath() {
  }

  public AccountingTemplateImportPath(String path) {
    super(path);
  }

  @Override
  public String getType() {
    return "accountingTemplate";
  }
}
