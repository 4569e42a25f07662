/*
 * Holds the shared typed keys under which request attributes are stored and read back.
 */
package com.drarotro.common.request;

import com.drarotro.easycapture.context.HostContext;
import com.drarotro.easycapture.core.model.users.OBUser;

import play.libs.typedmap.TypedKey;

/**
 * Request attributes set by OBAuthenticationAction.
 */
public final class OBAttrs {

  /**
   * Play compares typed keys by identity, so readers must use these same constants; the string
   * only names the key.
   */
  public static final TypedKey<HostContext> OB_CONTEXT = TypedKey.create("obContext");
  public static final TypedKey<OBUser> USER = TypedKey.create("user");
  public static final TypedKey<String> TOKEN = TypedKey.create("token");
  public static final TypedKey<String> SESSION_ID = TypedKey.create("sessionID");

  private OBAttrs() {
  }
}
