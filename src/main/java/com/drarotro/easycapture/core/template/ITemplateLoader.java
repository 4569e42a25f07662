package com.drarotro.easycapture.core.template;

import com.drarotro.easycapture.core.model.output.dms.type.DMSType;
import com.drarotro.easycapture.core.model.output.dms.type.DMSTypeBind;
import com.drarotro.easycapture.core.model.users.OBUser;

public interface ITemplateLoader {

  /** The generic template of the document type (no buyer, no third party), or null. */
  Template loadDefaultIndexesGenericTemplateByType(String documentTypeID);

  /** Stops the template task the session runs (any, for ProgressionIndicator.ALL_SESSIONS); answers whether it did. */
  boolean forceProgressionToResetFromSession(String sessionID);

  /**
   * Stores the zones of the template's indexes for the buyer and third party, each replacing the
   * zone stored for its index.
   */
  void SetIndexZoneParamsForIndex(OBUser user, String templateID, ZoneIndexCustomization[] zones, String buyerID, String thirdPartID);

  /** Drops the index updates waiting to be applied to the context's templates. */
  void forceResetIndexUpdateLedger();

  /**
   * Gives the generic template of the document type (made when it has none) an index per metadata
   * of the DMS type, named after it, unless it has one of that name.
   * @return the bind of each metadata to its index
   */
  DMSTypeBind addExtractorsFromDMSType(DMSType dmsType, DocumentType documentType);
}
