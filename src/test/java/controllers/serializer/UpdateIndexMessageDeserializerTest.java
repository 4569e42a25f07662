/*
 * Checks that an IndexUpdateMessage read from JSON gets a payload whose class is chosen by its
 * indexUpdateMessageKey, across the seventeen keys of CASES. These cover object payloads, enum
 * names given as bare JSON strings, and an array of keywords. It also checks that a nested index
 * inside a Template is typed, and that reading fails without the key or the id.
 */
package controllers.serializer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.drarotro.easycapture.core.accounting.entries.Meaning;
import com.drarotro.easycapture.core.business.document.builder.DocIndexExtractorImpl;
import com.drarotro.easycapture.core.business.document.builder.detector.Detector;
import com.drarotro.easycapture.core.business.document.builder.extractor.obregex.OBRegex;
import com.drarotro.easycapture.core.business.document.builder.rules.OccurrenceRule;
import com.drarotro.easycapture.core.business.document.builder.rules.detector.DetectorRule;
import com.drarotro.easycapture.core.business.document.builder.sorter.ArticleDirection;
import com.drarotro.easycapture.core.business.document.builder.transcoder.TranscodTransport;
import com.drarotro.easycapture.core.business.document.builder.transcoder.override.DYNAMIC_LINK_TYPE;
import com.drarotro.easycapture.core.business.document.builder.type.DisplayState;
import com.drarotro.easycapture.core.business.document.builder.updatemessage.IndexUpdateMessage;
import com.drarotro.easycapture.core.business.document.builder.usergroup.DMSUserGroupConfig;
import com.drarotro.easycapture.core.model.bean.DocIndexType;
import com.drarotro.easycapture.core.model.part.keyword.interfaces.ITemplateKeyword;
import com.drarotro.easycapture.core.services.scripting.OBJSEngine;
import com.drarotro.easycapture.core.template.CustomType;
import com.drarotro.easycapture.core.template.Template;

import org.junit.jupiter.api.Test;

import play.libs.Json;

import support.TestApp;

class UpdateIndexMessageDeserializerTest {

  /** Key, value sent (single quotes for double), class of the payload read. */
  private static final Object[][] CASES = {
    {"ADD_REGEX", "{'type':'regex','pattern':'Total: (\\\\d+)'}", OBRegex.class},
    {"ADD_INDEX", "{'type':'index','name':'total','regexes':[{'type':'regex','pattern':'x'}],"
        + "'rules':[{'type':'occurrence','occurrence':-1}],'transcods':[{'source':'a','target':'b'}]}", DocIndexExtractorImpl.class},
    {"CHANGE_DEFAULT_RULE", "{'type':'occurrence','occurrence':2}", OccurrenceRule.class},
    {"REMOVE_TRANSCOD", "{'source':'EUR','target':'978'}", TranscodTransport.class},
    {"EDIT_DETECTOR", "{'rules':[{'pattern':'INVOICE'}]}", Detector.class},
    {"TEMPLATE_SPLIT_RULE_CHANGE", "{'pattern':'Page 1/'}", DetectorRule.class},
    {"CHANGE_LIMIT_POSITION", "'LAST_PAGE'", DocIndexExtractorImpl.LIMIT_POSITION.class},
    {"CHANGE_OUTPUT_TYPE", "'AMOUNT'", DocIndexType.class},
    {"CHANGE_ARTICLE_DIRECTION", "'BOTTOM_TO_TOP'", ArticleDirection.class},
    {"CHANGE_TRANSCOD_DYNAMIC_MEANING", "'CREDIT'", Meaning.class},
    {"CHANGE_TRANSCOD_DYNAMIC_TYPE", "'ACCOUNT'", DYNAMIC_LINK_TYPE.class},
    {"CHANGE_DISPLAY_TYPE", "'HIDDEN'", DisplayState.class},
    {"TEMPLATE_KEYWORD_CHANGE", "[{'type':'keyword','word':'Invoice'}]", ITemplateKeyword[].class},
    {"TEMPLATE_CUSTOMTYPE", "{'name':'Credit note'}", CustomType.class},
    {"TEMPLATE_OVERRIDE_ALL", "{'name':'t','indexes':[{'type':'index','name':'total'}]}", Template.class},
    {"CONSISTENCY_CHANGE_JS_ENGINE", "{'script':'value.trim()'}", OBJSEngine.class},
    {"DMS_USER_GROUP_CONFIG", "{'idDMSConfig':'c1','groups':['accounting']}", DMSUserGroupConfig.class},
  };

  /**
   * Every single quote becomes a double quote, so test values cannot hold an apostrophe; for
   * example {'type':'regex'} becomes {"type":"regex"}.
   */
  private static IndexUpdateMessage read(String json) {
    return Json.fromJson(Json.parse(json.replace('\'', '"')), IndexUpdateMessage.class);
  }

  @Test
  void eachKeyGivesItsPayloadTypeAndKeyAndIdAreRequired() {
    // Starts the shared application first, so read uses the Json mapper that the application sets
    // up.
    TestApp.shared();
    for (Object[] c : CASES) {
      // Each case wraps its value with the key and the id "i1"; for example CHANGE_DISPLAY_TYPE
      // with 'HIDDEN' must give a DisplayState.
      IndexUpdateMessage message = read("{'indexUpdateMessageKey':'" + c[0] + "','indexUpdateId':'i1','value':" + c[1] + "}");
      assertEquals(c[0], message.getIndexUpdateMessageKey().name());
      assertEquals("i1", message.getIndexUpdateId());
      // Compares the exact class rather than a subclass, and names the key on failure.
      assertEquals(c[2], message.getValue().getClass(), (String) c[0]);
    }
    // CASES[14] is TEMPLATE_OVERRIDE_ALL; the index nested in its template, typed 'index', must
    // also be read as DocIndexExtractorImpl.
    assertInstanceOf(DocIndexExtractorImpl.class, ((Template) read("{'indexUpdateMessageKey':'TEMPLATE_OVERRIDE_ALL',"
        + "'indexUpdateId':'t1','value':" + CASES[14][1] + "}").getValue()).getIndexes().get(0));
    // A missing key, and on the next line a missing id, make the read throw; RuntimeException
    // covers whatever the mapper wraps the error in.
    assertThrows(RuntimeException.class, () -> read("{'indexUpdateId':'i1','value':'HIDDEN'}"));
    assertThrows(RuntimeException.class, () -> read("{'indexUpdateMessageKey':'CHANGE_DISPLAY_TYPE','value':'HIDDEN'}"));
  }
}
