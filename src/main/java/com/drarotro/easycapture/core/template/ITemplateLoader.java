package com.drarotro.easycapture.core.template;

public interface ITemplateLoader {

  /** The generic template of the document type (no buyer, no third party), or null. */
  Template loadDefaultIndexesGenericTemplateByType(String documentTypeID);
}
