/*
 * Registers a Jackson module named IndexUpdateMessageModule that reads IndexUpdateMessage through
 * UpdateIndexMessageDeserializer, so any ObjectMapper the module is added to uses that
 * deserializer for the type.
 */
package controllers.serializer;

import com.drarotro.easycapture.core.business.document.builder.updatemessage.IndexUpdateMessage;
import com.fasterxml.jackson.databind.module.SimpleModule;

/**
 * Puts UpdateIndexMessageDeserializer on the application's ObjectMapper (listed in
 * pekko.serialization.jackson.play.jackson-modules).
 */
public class IndexUpdateMessageModule extends SimpleModule {

  public IndexUpdateMessageModule() {
    super("IndexUpdateMessageModule");
    addDeserializer(IndexUpdateMessage.class, new UpdateIndexMessageDeserializer(IndexUpdateMessage.class));
  }
}
