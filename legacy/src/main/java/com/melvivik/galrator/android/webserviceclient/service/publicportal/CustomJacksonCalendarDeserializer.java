package com.melvivik.galrator.android.webserviceclient.service.publicportal;

import java.io.IOException;
import java.util.Calendar;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;
import org.codehaus.jackson.map.DeserializationContext;
import org.codehaus.jackson.map.deser.std.CalendarDeserializer;

/**
 * Calendar deserializer that skips an object found in place of the value and returns null
 * for it instead of failing.
 */
public class CustomJacksonCalendarDeserializer extends CalendarDeserializer {

	protected CustomJacksonCalendarDeserializer() {
		super();
	}

	@Override
	public Calendar deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {

		// Skipping the children keeps the parser aligned with the next property; the null then
		// becomes the field's value.
		if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
			jp.skipChildren();
			return null;
		} else {
			return super.deserialize(jp, ctxt);
		}
	}
}
