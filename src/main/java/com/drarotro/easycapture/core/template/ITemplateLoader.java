package com.drarotro.easycapture.core.template;

public interface ITemplateLoader {

  /** The generic template of the document type (no buyer, no third party), or null. */
  Template loadDefaultIndexesGenericTemplateByType(String documentTypeID);

  /** Stops the template task the session runs (any, for ProgressionIndicator.ALL_SESSIONS); answers whether it did. */
  boolean forceProgressionToResetFromSession(String sessionID);

  /** Drops the index updates waiting to be applied to the context's templates. */
  void forceResetIndexUpdateLedger();
}
