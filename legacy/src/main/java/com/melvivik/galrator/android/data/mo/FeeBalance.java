/*
 * Stores a fee balance with its credit and debit totals for one school and year as a Jackson-bound
 * bean; unknown JSON keys are ignored.
 */
package com.melvivik.galrator.android.data.mo;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FeeBalance {

	/**
	 * balance is stored as sent and not derived here from credit and debit, so nothing keeps the
	 * three consistent.
	 */
	private double balance;

	private double credit;

	private double debit;

	private long id;

	private long schoolid;

	private int yearid;

	public double getBalance() {
		return balance;
	}

	public double getCredit() {
		return credit;
	}

	public double getDebit() {
		return debit;
	}

	public long getId() {
		return id;
	}

	public long getSchoolid() {
		return schoolid;
	}

	public int getYearid() {
		return yearid;
	}

	public void setBalance(double balance) {
		this.balance = balance;
	}

	public void setCredit(double credit) {
		this.credit = credit;
	}

	public void setDebit(double debit) {
		this.debit = debit;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setSchoolid(long schoolid) {
		this.schoolid = schoolid;
	}

	public void setYearid(int yearid) {
		this.yearid = yearid;
	}

}
