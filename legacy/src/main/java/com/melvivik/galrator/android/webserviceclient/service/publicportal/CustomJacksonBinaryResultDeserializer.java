/*
 * Reads the whole JSON response object as a tree and wraps the bytes of its "return" field in a
 * BinaryResult.
 */
package com.melvivik.galrator.android.webserviceclient.service.publicportal;

import com.melvivik.galrator.android.data.mo.BinaryResult;

import java.io.IOException;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.map.DeserializationContext;
import org.codehaus.jackson.map.JsonDeserializer;

/**
 * Deserializes a BinaryResult from the binary value of the "return" field of the response.
 */
public class CustomJacksonBinaryResultDeserializer extends JsonDeserializer<BinaryResult> {

    protected CustomJacksonBinaryResultDeserializer() {
    }

    @Override
    public BinaryResult deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {

        byte[] binaryStream;
        // Reading the tree consumes the entire object, so the parser ends past it.
        JsonNode node = jp.getCodec().readTree(jp);

        JsonNode returnNode = node.get("return");
        // A text value here is decoded from base64.
        binaryStream = returnNode.getBinaryValue();

        return new BinaryResult(binaryStream);
    }
}
