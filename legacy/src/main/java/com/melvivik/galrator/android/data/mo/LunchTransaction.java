/*
 * Holds one lunch account transaction as Jackson reads it from JSON, binding values through the
 * setters by accessor name and skipping unknown keys. The amounts are independent doubles, so
 * neteffect is stored as sent and is never computed here from cash, credit, debit or mealprice.
 */
package com.melvivik.galrator.android.data.mo;

import java.util.Calendar;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LunchTransaction {

    private double cash;
    private double credit;
    /**
     * The getter returns the same mutable Calendar that the setter stored, so changes made through
     * it affect this transaction.
     */
    private Calendar dateValue;
    private double debit;
    private String description;
    private long id;
    private double mealprice;
    private double neteffect;
    /**
     * time is an int kept exactly as received, separate from the Calendar in dateValue, and it is
     * 0 when the JSON omits it.
     */
    private int time;

    public double getCash() {
        return cash;
    }

    public double getCredit() {
        return credit;
    }

    public Calendar getDateValue() {
        return dateValue;
    }

    public double getDebit() {
        return debit;
    }

    public String getDescription() {
        return description;
    }

    public long getId() {
        return id;
    }

    public double getMealprice() {
        return mealprice;
    }

    public double getNeteffect() {
        return neteffect;
    }

    public int getTime() {
        return time;
    }

    public void setCash(double cash) {
        this.cash = cash;
    }

    public void setCredit(double credit) {
        this.credit = credit;
    }

    public void setDateValue(Calendar dateValue) {
        this.dateValue = dateValue;
    }

    public void setDebit(double debit) {
        this.debit = debit;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMealprice(double mealprice) {
        this.mealprice = mealprice;
    }

    public void setNeteffect(double neteffect) {
        this.neteffect = neteffect;
    }

    public void setTime(int time) {
        this.time = time;
    }

}
