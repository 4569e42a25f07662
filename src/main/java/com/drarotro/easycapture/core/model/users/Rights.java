package com.drarotro.easycapture.core.model.users;

/**
 * The rights a user holds: the pages he may open and the actions he may make.
 */
public final class Rights {

  public enum PAGE_RIGHT {
    MANAGE_SESSION, ACCOUNTS_ENTRY, ANALYTICALBREACKDOWN
  }

  public enum ACTION_RIGHT {
    CUSTOM_INDEX
  }

  private Rights() {
  }
}
