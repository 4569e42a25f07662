package com.drarotro.easycapture.core.services.translation;

public interface IMessagesI18n {

  /** The message of the key in conf/messages, in the default language. */
  String getMessage(String key);
}
