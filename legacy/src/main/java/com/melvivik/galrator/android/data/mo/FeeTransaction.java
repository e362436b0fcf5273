/*
 * Carries one fee transaction record between Jackson's JSON parsing and the code that reads it.
 * Jackson fills an instance through the public setters, naming each JSON key after its accessor,
 * so setFeecharged binds "feecharged" and setCreationdate binds "creationdate", with capitals
 * exactly as in the method names. No method computes or checks anything: each getter returns the
 * field its setter last stored. Values the JSON omits keep Java defaults, which are 0 for numbers
 * and null for strings and dates.
 */
package com.melvivik.galrator.android.data.mo;

import java.util.Calendar;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * With ignoreUnknown, a reply that has extra keys still parses, and any key without a setter here
 * is dropped instead of raising an error.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FeeTransaction {

    /**
     * The money fields are plain doubles stored exactly as received. Nothing here links
     * adjustment, feeAmount, feeBalance, feePaid, feecharged or originalfee, so changing one never
     * updates another. Binary floating point can also show a sum such as 0.1 + 0.2 as
     * 0.30000000000000004 if a caller adds them.
     */
    private double adjustment;
    private String courseName;
    private String courseNumber;
    /**
     * The Calendar fields hold whatever instance the setter received, and the getters hand back
     * that same object, so a caller that calls add or set on it changes this record too.
     */
    private Calendar creationdate;
    private Calendar dateValue;
    private String departmentName;
    private String description;
    private double feeAmount;
    private double feeBalance;
    private String feeCategoryName;
    private double feePaid;
    /**
     * The long identifiers stay 0 when the JSON leaves them out, so a value of 0 cannot be told
     * apart from a missing key.
     */
    private long feeTypeId;
    private String feeTypeName;
    private double feecharged;
    private long groupTransactionId;
    private long id;
    private Calendar modificationdate;
    private double originalfee;
    /**
     * priority and proRated are ints stored without range checks, so negative values pass through
     * unchanged.
     */
    private int priority;
    private int proRated;
    private long schoolfeeId;
    private long schoolid;
    private long termid;


    public double getAdjustment() {
        return adjustment;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCourseNumber() {
        return courseNumber;
    }

    public Calendar getCreationdate() {
        return creationdate;
    }

    public Calendar getDateValue() {
        return dateValue;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getDescription() {
        return description;
    }

    public double getFeeAmount() {
        return feeAmount;
    }

    public double getFeeBalance() {
        return feeBalance;
    }

    public String getFeeCategoryName() {
        return feeCategoryName;
    }

    public double getFeecharged() {
        return feecharged;
    }

    public double getFeePaid() {
        return feePaid;
    }

    public long getFeeTypeId() {
        return feeTypeId;
    }

    public String getFeeTypeName() {
        return feeTypeName;
    }

    public long getGroupTransactionId() {
        return groupTransactionId;
    }

    public long getId() {
        return id;
    }

    public Calendar getModificationdate() {
        return modificationdate;
    }

    public double getOriginalfee() {
        return originalfee;
    }

    public int getPriority() {
        return priority;
    }

    public int getProRated() {
        return proRated;
    }

    public long getSchoolfeeId() {
        return schoolfeeId;
    }

    public long getSchoolid() {
        return schoolid;
    }

    public long getTermid() {
        return termid;
    }

    public void setAdjustment(double adjustment) {
        this.adjustment = adjustment;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setCourseNumber(String courseNumber) {
        this.courseNumber = courseNumber;
    }

    public void setCreationdate(Calendar creationdate) {
        this.creationdate = creationdate;
    }

    public void setDateValue(Calendar dateValue) {
        this.dateValue = dateValue;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFeeAmount(double feeAmount) {
        this.feeAmount = feeAmount;
    }

    public void setFeeBalance(double feeBalance) {
        this.feeBalance = feeBalance;
    }

    public void setFeeCategoryName(String feeCategoryName) {
        this.feeCategoryName = feeCategoryName;
    }

    public void setFeecharged(double feecharged) {
        this.feecharged = feecharged;
    }

    public void setFeePaid(double feePaid) {
        this.feePaid = feePaid;
    }

    public void setFeeTypeId(long feeTypeId) {
        this.feeTypeId = feeTypeId;
    }

    public void setFeeTypeName(String feeTypeName) {
        this.feeTypeName = feeTypeName;
    }

    public void setGroupTransactionId(long groupTransactionId) {
        this.groupTransactionId = groupTransactionId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setModificationdate(Calendar modificationdate) {
        this.modificationdate = modificationdate;
    }

    public void setOriginalfee(double originalfee) {
        this.originalfee = originalfee;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setProRated(int proRated) {
        this.proRated = proRated;
    }

    public void setSchoolfeeId(long schoolfeeId) {
        this.schoolfeeId = schoolfeeId;
    }

    public void setSchoolid(long schoolid) {
        this.schoolid = schoolid;
    }

    public void setTermid(long termid) {
        this.termid = termid;
    }
}
