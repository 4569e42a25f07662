package com.drarotro.easycapture.core.template;

import com.drarotro.easycapture.core.model.output.dms.type.DMSType;
import com.drarotro.easycapture.core.model.output.dms.type.DMSTypeBind;

public interface ITemplateLoader {

  /** The generic template of the document type (no buyer, no third party), or null. */
  Template loadDefaultIndexesGenericTemplateByType(String documentTypeID);

  /** Stops the template task the session runs (any, for ProgressionIndicator.ALL_SESSIONS); answers whether it did. */
  boolean forceProgressionToResetFromSession(String sessionID);

  /** Drops the index updates waiting to be applied to the context's templates. */
  void forceResetIndexUpdateLedger();
  /**
   * Gives the generic template of the document type (made when it has none) an index per metadata
   * of the DMS type, named after it, unless it has one of that name.
   * @return the bind of each metadata to its index
   */
  DMSTypeBind addExtractorsFromDMSType(DMSType dmsType, DocumentType documentType);
}
