/*
 * Turns a JSON object into an IndexUpdateMessage whose payload type depends on its key. The whole
 * object is read as a tree first. The key and id fields are pulled out of it, and then a switch on
 * the key picks the Java type that the "value" field is bound to. Keys without a matching case
 * bind the value generically as Object.
 */
package controllers.serializer;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;
import com.drarotro.easycapture.core.accounting.entries.Meaning;
import com.drarotro.easycapture.core.business.document.builder.DocIndexExtractor;
import com.drarotro.easycapture.core.business.document.builder.DocIndexExtractorImpl;
import com.drarotro.easycapture.core.business.document.builder.detector.Detector;
import com.drarotro.easycapture.core.business.document.builder.extractor.obregex.AOBRegex;
import com.drarotro.easycapture.core.business.document.builder.rules.ARuleIndex;
import com.drarotro.easycapture.core.business.document.builder.rules.detector.DetectorRule;
import com.drarotro.easycapture.core.business.document.builder.sorter.ArticleDirection;
import com.drarotro.easycapture.core.business.document.builder.transcoder.TranscodTransport;
import com.drarotro.easycapture.core.business.document.builder.transcoder.override.DYNAMIC_LINK_TYPE;
import com.drarotro.easycapture.core.business.document.builder.type.DisplayState;
import com.drarotro.easycapture.core.business.document.builder.updatemessage.IndexUpdateMessage;
import com.drarotro.easycapture.core.business.document.builder.updatemessage.IndexUpdateMessageKey;
import com.drarotro.easycapture.core.business.document.builder.usergroup.DMSUserGroupConfig;
import com.drarotro.easycapture.core.model.bean.DocIndexType;
import com.drarotro.easycapture.core.model.part.keyword.interfaces.ITemplateKeyword;
import com.drarotro.easycapture.core.services.scripting.OBJSEngine;
import com.drarotro.easycapture.core.template.CustomType;
import com.drarotro.easycapture.core.template.Template;

import java.io.IOException;

public class UpdateIndexMessageDeserializer extends StdDeserializer<IndexUpdateMessage> {

	/**
	 * The class passed in becomes the handled type that StdDeserializer reports to Jackson.
	 */
	public UpdateIndexMessageDeserializer(Class<IndexUpdateMessage> vc) {
		super(vc);
	}

	@Override
	public IndexUpdateMessage deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
		// A null parser yields a null message instead of an exception.
		if (p == null) {
			return null;
		}

		// A fresh mapper with default settings decodes the nested key and value, so modules or
		// features configured on the mapper that invoked this deserializer do not apply to them.
		ObjectMapper mapper = new ObjectMapper();

		// get Node
		JsonNode jsonNode = p.readValueAsTree();

		// mapping the object depending on the Key
		IndexUpdateMessageKey messageKey  = mapper.reader().forType(IndexUpdateMessageKey.class)
				.readValue(jsonNode.get("indexUpdateMessageKey"));
		
		// The id is taken as text whatever its JSON type, so a numeric 42 becomes "42". The field
		// must be present, because get returns null for a missing field.
		String indexID=jsonNode.get("indexUpdateId").asText();
		
		// Each branch reads the same "value" field into a different type, so the JSON shape of
		// value must fit the type its key selects. For example, ADD_REGEX binds value as an
		// AOBRegex, and a shape that does not fit makes readValue throw. Paired keys share one
		// type, so adding and removing a rule both carry an ARuleIndex.
		switch (messageKey) {

		case ADD_REGEX:
		case REMOVE_REGEX:
			return new IndexUpdateMessage(messageKey, indexID, mapper.reader().forType(AOBRegex.class)
					.readValue(jsonNode.get("value")));
		case OVERRIDE_ALL:
		case ADD_INDEX:	
			return new IndexUpdateMessage(messageKey, indexID, mapper.reader().forType(DocIndexExtractor.class)
					.readValue(jsonNode.get("value")));
			
		case ADD_RULE:	
		case REMOVE_RULE:
		case CHANGE_DEFAULT_RULE:
			return new IndexUpdateMessage(messageKey, indexID, mapper.reader().forType(ARuleIndex.class)
					.readValue(jsonNode.get("value")));			
		case ADD_TRANSCOD:	
		case REMOVE_TRANSCOD:	
			return new IndexUpdateMessage(messageKey, indexID, mapper.reader().forType(TranscodTransport.class)
					.readValue(jsonNode.get("value")));
		case EDIT_DETECTOR:	
			return new IndexUpdateMessage(messageKey, indexID, mapper.reader().forType(Detector.class)
					.readValue(jsonNode.get("value")));
			
		case TEMPLATE_SPLIT_RULE_CHANGE:
		case TEMPLATE_DELETE_RULE_CHANGE:
			return new IndexUpdateMessage(messageKey, indexID, mapper.reader().forType(DetectorRule.class)
					.readValue(jsonNode.get("value")));
			
			
		// The value binds to the LIMIT_POSITION type nested in DocIndexExtractorImpl, not to the
		// extractor itself.
		case CHANGE_LIMIT_POSITION:
			return new IndexUpdateMessage(messageKey, indexID, mapper.reader().forType(DocIndexExtractorImpl.LIMIT_POSITION.class)
					.readValue(jsonNode.get("value")));
			
		case CHANGE_OUTPUT_TYPE:
				return new IndexUpdateMessage(messageKey, indexID, mapper.reader().forType(DocIndexType.class)
						.readValue(jsonNode.get("value")));
		case CHANGE_ARTICLE_DIRECTION:
			return new IndexUpdateMessage(messageKey, indexID, mapper.reader().forType(ArticleDirection.class)
					.readValue(jsonNode.get("value")));
		case CHANGE_TRANSCOD_DYNAMIC_MEANING:
			return new IndexUpdateMessage(messageKey, indexID, mapper.reader().forType(Meaning.class)
					.readValue(jsonNode.get("value")));
		case CHANGE_TRANSCOD_DYNAMIC_TYPE:
			return new IndexUpdateMessage(messageKey, indexID, mapper.reader().forType(DYNAMIC_LINK_TYPE.class)
					.readValue(jsonNode.get("value")));
			
		case CHANGE_DISPLAY_TYPE:
			return new IndexUpdateMessage(messageKey, indexID, mapper.reader().forType(DisplayState.class)
					.readValue(jsonNode.get("value")));
			
		// This payload is an array of keywords rather than a single object, so the JSON value must
		// be an array.
		case TEMPLATE_KEYWORD_CHANGE:
			return new IndexUpdateMessage(messageKey, indexID, mapper.reader().forType(ITemplateKeyword[].class)
					.readValue(jsonNode.get("value")));
		case TEMPLATE_CUSTOMTYPE:
			return new IndexUpdateMessage(messageKey, indexID, mapper.reader().forType(CustomType.class)
					.readValue(jsonNode.get("value")));
			
		case TEMPLATE_OVERRIDE_ALL:
			return new IndexUpdateMessage(messageKey, indexID, mapper.reader().forType(Template.class)
					.readValue(jsonNode.get("value")));
			
		// All three engine-related keys carry the same OBJSEngine payload.
		case CONSISTENCY_CHANGE_JS_ENGINE:
		case CONSISTENCY_DATA_CHANGE_JS_ENGINE:
		case CHANGE_JS_ENGINE:
			return new IndexUpdateMessage(messageKey, indexID, mapper.reader().forType(OBJSEngine.class)
					.readValue(jsonNode.get("value")));
			
		case DMS_USER_GROUP_CONFIG:
			return new IndexUpdateMessage(messageKey, indexID, mapper.reader().forType(DMSUserGroupConfig.class)
					.readValue(jsonNode.get("value")));
			
		
		// Keys without their own case keep whatever Jackson builds for Object, such as maps,
		// lists, strings or numbers, so consumers must cast the payload themselves.
		default:
			return new IndexUpdateMessage(messageKey, indexID,mapper.reader().forType(Object.class)
					.readValue(jsonNode.get("value")));

		}
	}
}
