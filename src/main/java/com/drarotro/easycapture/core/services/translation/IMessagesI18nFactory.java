/*
 * Creates the message lookup for one host context.
 */
package com.drarotro.easycapture.core.services.translation;

import com.drarotro.easycapture.context.HostContext;

public interface IMessagesI18nFactory {

  IMessagesI18n create(HostContext hostContext);
}
