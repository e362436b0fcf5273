/*
 * Wraps a PasswordReset under the JSON key "return", which is a Java keyword and cannot be a field
 * name, so the annotation binds that key to this field.
 */
package com.melvivik.galrator.android.data.mo;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PasswordResetResponse {

    @JsonProperty("return")
    private PasswordReset passwordReset;

    public PasswordReset getPasswordReset() {
        return passwordReset;
    }

    public void setPasswordReset(PasswordReset passwordReset) {
        this.passwordReset = passwordReset;
    }
}
