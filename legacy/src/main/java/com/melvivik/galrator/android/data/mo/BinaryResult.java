package com.melvivik.galrator.android.data.mo;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Domain object representing a byte array returned from the server.
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BinaryResult {

    /**
     * The array is held by reference, so outside edits to it are visible through getReturn.
     */
    private byte[] response;

    public BinaryResult(byte[] response){
        this.response = response;
    }

    /**
     * Named getReturn so the bean property maps to a "return" key.
     */
    public byte[] getReturn() {
        return response;
    }

    public void setReturn(byte[] response) {
        this.response = response;
    }
}
