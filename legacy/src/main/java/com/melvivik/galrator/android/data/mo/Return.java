/*
 * Holds the contents of a reply: a message list, a student data list and one session object, each
 * null until Jackson or a caller sets it.
 */
package com.melvivik.galrator.android.data.mo;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Return {

    private List<Message> messageVOs;
    private List<StudentData> studentDataVOs;
    private UserSession userSessionVO;

    /**
     * Jackson builds the object through this no-argument constructor and then fills it through the
     * setters.
     */
    public Return() {
    }

    public List<Message> getMessageVOs() {
        return messageVOs;
    }

    public List<StudentData> getStudentDataVOs() {
        return studentDataVOs;
    }

    public UserSession getUserSessionVO() {
        return userSessionVO;
    }

    public void setMessageVOs(List<Message> messages) {
        this.messageVOs = messages;
    }

    public void setStudentDataVOs(List<StudentData> studentDataVOs) {
        this.studentDataVOs = studentDataVOs;
    }

    public void setUserSessionVO(UserSession user) {
        this.userSessionVO = user;
    }

}
