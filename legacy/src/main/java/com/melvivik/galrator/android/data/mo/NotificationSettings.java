/*
 * Collects a set of on/off notification flags, a frequency number, a list of email addresses and
 * several ids into one object. Jackson can fill it from JSON, and Java serialization can write and
 * restore it. A new instance starts with every flag false and an empty address list, and each
 * setter then overwrites its field without checks. No method reads one field to decide another, so
 * flags such as applyToAllStudents and sendNow take effect only where callers act on them.
 */
package com.melvivik.galrator.android.data.mo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class NotificationSettings implements Serializable {

    /**
     * Java serialization compares this value when it reads an object back, so changing it makes
     * earlier serialized NotificationSettings fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private boolean additionalguardianEmailOnlySync;
    private boolean applyToAllStudents;
    private boolean balanceAlerts;
    private boolean detailedAssignments;
    private boolean detailedAttendance;
    /**
     * The list must be a Serializable implementation for Java serialization to succeed. The
     * constructor's ArrayList is one, but a list passed to setEmailAddresses replaces it exactly
     * as given.
     */
    private List<String> emailAddresses;
    private long editedEmailRecordId;
    private String enteredEmailAddress;
    /**
     * frequency, guardianStudentId and editedEmailRecordId get no value in the constructor and
     * start at 0.
     */
    private int frequency;
    private long guardianStudentId;
    private boolean gradeAndAttSummary;
    private String mainEmail;
    private boolean schoolAnnouncements;
    private boolean sendNow;

    public NotificationSettings() {
        this.gradeAndAttSummary = false;
        this.detailedAssignments = false;
        this.detailedAttendance = false;
        this.schoolAnnouncements = false;
        this.balanceAlerts = false;
        this.sendNow = false;
        this.applyToAllStudents = false;
        // This is the only constructor step that changes a value from Java's default, so
        // getEmailAddresses gives an empty list instead of null on a fresh object.
        this.emailAddresses = new ArrayList<>();
        this.additionalguardianEmailOnlySync = false;
    }

    public long getGuardianStudentId() {
        return guardianStudentId;
    }

    public void setGuardianStudentId(long guardianStudentId) {
        this.guardianStudentId = guardianStudentId;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public boolean isGradeAndAttSummary() {
        return gradeAndAttSummary;
    }

    public void setGradeAndAttSummary(boolean gradeAndAttSummary) {
        this.gradeAndAttSummary = gradeAndAttSummary;
    }

    public boolean isDetailedAssignments() {
        return detailedAssignments;
    }

    public void setDetailedAssignments(boolean detailedAssignments) {
        this.detailedAssignments = detailedAssignments;
    }

    public boolean isDetailedAttendance() {
        return detailedAttendance;
    }

    public void setDetailedAttendance(boolean detailedAttendance) {
        this.detailedAttendance = detailedAttendance;
    }

    public boolean isSchoolAnnouncements() {
        return schoolAnnouncements;
    }

    public void setSchoolAnnouncements(boolean schoolAnnouncements) {
        this.schoolAnnouncements = schoolAnnouncements;
    }

    public boolean isBalanceAlerts() {
        return balanceAlerts;
    }

    public void setBalanceAlerts(boolean balanceAlerts) {
        this.balanceAlerts = balanceAlerts;
    }

    public boolean isSendNow() {
        return sendNow;
    }

    public void setSendNow(boolean sendNow) {
        this.sendNow = sendNow;
    }

    public boolean isApplyToAllStudents() {
        return applyToAllStudents;
    }

    public void setApplyToAllStudents(boolean applyToAllStudents) {
        this.applyToAllStudents = applyToAllStudents;
    }

    /**
     * mainEmail and enteredEmailAddress are strings kept apart from emailAddresses, and neither
     * setter adds to or checks the list.
     */
    public String getMainEmail() {
        return this.mainEmail;
    }

    public void setMainEmail(String mainEmail) {
        this.mainEmail = mainEmail;
    }

    /**
     * Returns the live list, so a caller's add or remove edits these settings directly.
     */
    public List<String> getEmailAddresses() {
        return emailAddresses;
    }

    public void setEmailAddresses(List<String> emailAddresses) {
        this.emailAddresses = emailAddresses;
    }

    public boolean isAdditionalguardianEmailOnlySync() {
        return additionalguardianEmailOnlySync;
    }

    public void setAdditionalguardianEmailOnlySync(boolean additionalguardianEmailOnlySync) {
        this.additionalguardianEmailOnlySync = additionalguardianEmailOnlySync;
    }

    public long getEditedEmailRecordId() {
        return editedEmailRecordId;
    }

    public void setEditedEmailRecordId(long editedEmailRecordId) {
        this.editedEmailRecordId = editedEmailRecordId;
    }

    public String getEnteredEmailAddress() {
        return enteredEmailAddress;
    }

    public void setEnteredEmailAddress(String enteredEmailAddress) {
        this.enteredEmailAddress = enteredEmailAddress;
    }
}
