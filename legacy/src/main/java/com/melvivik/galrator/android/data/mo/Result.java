/*
 * Wraps the top-level reply under the key "return", bound through getReturn and setReturn, and
 * answers login and portal questions by inspecting the session object and the first message.
 */
package com.melvivik.galrator.android.data.mo;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Result {

    private Return response;

    public Result() {
    }

    public Return getReturn() {
        return response;
    }

    /**
     * True when a reply exists and either reports a successful login or carries at least one
     * message. A failed login with messages [m] gives true, and one with an empty list gives
     * false.
     */
    public boolean isLoginResponseValid() {
        return (this.response != null) &&
                ((this.response.getUserSessionVO() != null && this.response.getUserSessionVO().isLoginSuccessful())
                        || (this.response.getMessageVOs() != null && !this.response.getMessageVOs().isEmpty()));
    }

    /**
     * Reads response without a null test, so a reply must already be set. It ignores messages and
     * is true only for a successful session.
     */
    public boolean isLoginValid() {
        return this.response.getUserSessionVO() != null && this.response.getUserSessionVO().isLoginSuccessful();
    }

    public void setReturn(Return ret) {
        this.response = ret;
    }

    // message code 32 signals that the public portal is disabled
    public boolean isPublicPortalDisabled() {
        return getReturn() != null && getReturn().getMessageVOs() != null && !getReturn().getMessageVOs().isEmpty()
                && getReturn().getMessageVOs().get(0).getMsgCode() == 32;
    }

    /**
     * Returns the first message's description when its code matches, or null otherwise; later
     * messages are never examined.
     */
    public String getPublicPortalDisabledMessage() {
        if (getReturn() != null && getReturn().getMessageVOs() != null && !getReturn().getMessageVOs().isEmpty()) {
            Message message = getReturn().getMessageVOs().get(0);

            if (message.getMsgCode() == 32) {
                return message.getDescription();
            }
        }

        return null;
    }
}
