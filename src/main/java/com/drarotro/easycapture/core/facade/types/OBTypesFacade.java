/*
 * Holds the three type lists and the default type id exactly as the constructor gets them. Each
 * getter returns the stored reference, with no copying and no null checks.
 */
package com.drarotro.easycapture.core.facade.types;

import com.drarotro.easycapture.core.model.accounting.LedgerType;
import com.drarotro.easycapture.core.model.part.ThirdPartType;
import com.drarotro.easycapture.core.template.DocumentType;

import java.util.List;

/**
 * Every type of a host context in one answer, with the id of the default document type.
 */
public class OBTypesFacade {

  private final List<DocumentType> documentTypes;
  private final List<ThirdPartType> thirdPartTypes;
  private final List<LedgerType> ledgerTypes;
  /**
   * Document type id; nothing here checks that it appears in documentTypes.
   */
  private final String defaultDocumentType;

  /**
   * The lists are kept by reference, so later changes made through the caller's list show through
   * the getters.
   */
  public OBTypesFacade(List<DocumentType> documentTypes, List<ThirdPartType> thirdPartTypes, List<LedgerType> ledgerTypes,
      String defaultDocumentType) {
    this.documentTypes = documentTypes;
    this.thirdPartTypes = thirdPartTypes;
    this.ledgerTypes = ledgerTypes;
    this.defaultDocumentType = defaultDocumentType;
  }

  public List<DocumentType> getDocumentTypes() {
    return documentTypes;
  }

  public List<ThirdPartType> getThirdPartTypes() {
    return thirdPartTypes;
  }

  public List<LedgerType> getLedgerTypes() {
    return ledgerTypes;
  }

  public String getDefaultDocumentType() {
    return defaultDocumentType;
  }
}
