package com.melvivik.galrator.android.webserviceclient.service.publicportal;

import java.io.IOException;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;
import org.codehaus.jackson.map.DeserializationContext;
import org.codehaus.jackson.map.deser.std.StringDeserializer;

/**
 * String deserializer that skips an object found in place of the value and returns null
 * for it instead of failing.
 */
public class CustomJacksonStringDeSerializer extends StringDeserializer {


	protected CustomJacksonStringDeSerializer() {
		super();
	}

	@Override
	public String deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {

		// Only an object is replaced by null; strings, numbers and other scalars still go through
		// the standard string handling.
		if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
			jp.skipChildren();
			return null;
		} else {
			return super.deserialize(jp, ctxt);
		}
	}
}
