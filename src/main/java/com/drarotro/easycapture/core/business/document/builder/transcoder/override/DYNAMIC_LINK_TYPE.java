package com.drarotro.easycapture.core.business.document.builder.transcoder.override;

/** What a dynamic transcoding links the index value to. */
public enum DYNAMIC_LINK_TYPE {
  THIRD_PART,
  ACCOUNT
}
