/*
 * Carries the body of a password reset reply, filled by Jackson through the setters with unknown
 * keys ignored: a success flag, optional messages, a minimum password length and a service ticket
 * string.
 */
package com.melvivik.galrator.android.data.mo;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PasswordReset {

    /**
     * messageVOs has no initial value, so getMessageVOs returns null rather than an empty list
     * when the reply contains no messages.
     */
    private List<Message> messageVOs;
    private int minPasswordLength;
    private String serviceTicket;
    private boolean successful;

    public boolean isSuccessful() {
        return successful;
    }

    public void setSuccessful(boolean successful) {
        this.successful = successful;
    }

    public String getServiceTicket() {
        return serviceTicket;
    }

    public void setServiceTicket(String serviceTicket) {
        this.serviceTicket = serviceTicket;
    }

    public int getMinPasswordLength() {
        return minPasswordLength;
    }

    public void setMinPasswordLength(int minPasswordLength) {
        this.minPasswordLength = minPasswordLength;
    }

    public List<Message> getMessageVOs() {
        return messageVOs;
    }

    public void setMessageVOs(List<Message> messageVOs) {
        this.messageVOs = messageVOs;
    }
}
