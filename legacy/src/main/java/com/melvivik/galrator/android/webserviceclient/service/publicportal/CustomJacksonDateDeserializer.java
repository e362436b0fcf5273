package com.melvivik.galrator.android.webserviceclient.service.publicportal;

import java.io.IOException;
import java.util.Date;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;
import org.codehaus.jackson.map.DeserializationContext;
import org.codehaus.jackson.map.deser.std.DateDeserializer;

/**
 * Date deserializer that skips an object found in place of the value and returns null
 * for it instead of failing.
 */
public class CustomJacksonDateDeserializer extends DateDeserializer {

	protected CustomJacksonDateDeserializer() {
		super();
	}

	@Override
	public Date deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {

		// An object in place of a date is skipped to its end token and mapped to null rather than
		// raising a mapping error.
		if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
			jp.skipChildren();
			return null;
		} else {
			return super.deserialize(jp, ctxt);
		}
	}
}
