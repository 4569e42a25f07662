/*
 * Resolves message keys through Play's MessagesApi with an empty language list, so the default
 * language applies. The host context is accepted but not used.
 */
package com.drarotro.easycapture.core.services.translation;

import com.drarotro.easycapture.context.HostContext;
import com.google.inject.assistedinject.Assisted;

import java.util.List;

import javax.inject.Inject;

import play.i18n.MessagesApi;

public class MessagesI18n implements IMessagesI18n {

  private final MessagesApi messagesApi;

  @Inject
  public MessagesI18n(MessagesApi messagesApi, @Assisted HostContext hostContext) {
    this.messagesApi = messagesApi;
  }

  @Override
  public String getMessage(String key) {
    return messagesApi.preferred(List.of()).at(key);
  }
}
