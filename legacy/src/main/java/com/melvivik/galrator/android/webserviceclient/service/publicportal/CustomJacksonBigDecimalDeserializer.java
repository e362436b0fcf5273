package com.melvivik.galrator.android.webserviceclient.service.publicportal;

import java.io.IOException;
import java.math.BigDecimal;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;
import org.codehaus.jackson.map.DeserializationContext;
import org.codehaus.jackson.map.deser.std.StdDeserializer;

/**
 * BigDecimal deserializer that skips an object found in place of the value and returns null
 * for it instead of failing.
 */
public class CustomJacksonBigDecimalDeserializer extends StdDeserializer.BigDecimalDeserializer {

	protected CustomJacksonBigDecimalDeserializer() {
		super();
	}

	@Override
	public BigDecimal deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {

		// An object in this position is consumed whole with skipChildren so the parser ends on its
		// closing brace; returning without skipping would leave the object's fields to be read as
		// following properties.
		if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
			jp.skipChildren();
			return null;
		} else {
			return super.deserialize(jp, ctxt);
		}
	}

}
