/*
 * Holds one student's record read from JSON: names, birth date, demographic strings, grade level,
 * GPA and current term as text, starting and current meal balances, a photo date and a
 * guardian-access flag. Each private field has one getter and one setter that Jackson uses by
 * name. Nothing is computed or validated.
 */
package com.melvivik.galrator.android.data.mo;

import java.util.Calendar;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Student {
	/**
	 * currentGPA is a String, so any formatting in the payload is kept, and arithmetic on it needs
	 * parsing first.
	 */
	private String currentGPA;
	/**
	 * Both meal balances are doubles holding values as sent. They are independent, and no
	 * difference between them is computed.
	 */
	private double currentMealBalance;
	private String currentTerm;
	/**
	 * The explicit 0 for dcid and id equals the long default, so a record lacking either id reads
	 * 0.
	 */
	private long dcid = 0;
	private Calendar dob;
	private String ethnicity;
	private String firstName;
	private String gender;
	private int gradeLevel;
	private long id = 0;
	private String lastName;
	private String middleName;
	private double startingMealBalance;
	private Calendar photoDate;
	/**
	 * guardianAccessDisabled defaults to false when the JSON omits it.
	 */
	private boolean guardianAccessDisabled;

	public String getCurrentGPA() {
		return currentGPA;
	}

	public double getCurrentMealBalance() {
		return currentMealBalance;
	}

	public String getCurrentTerm() {
		return currentTerm;
	}

	public long getDcid() {
		return dcid;
	}

	public Calendar getDob() {
		return dob;
	}

	public String getEthnicity() {
		return ethnicity;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getGender() {
		return gender;
	}

	public int getGradeLevel() {
		return gradeLevel;
	}

	public long getId() {
		return id;
	}

	public String getLastName() {
		return lastName;
	}

	public String getMiddleName() {
		return middleName;
	}

	public double getStartingMealBalance() {
		return startingMealBalance;
	}

	public void setCurrentGPA(String currentGPA) {
		this.currentGPA = currentGPA;
	}

	public void setCurrentMealBalance(double currentMealBalance) {
		this.currentMealBalance = currentMealBalance;
	}

	public void setCurrentTerm(String currentTerm) {
		this.currentTerm = currentTerm;
	}

	public void setDcid(long dcid) {
		this.dcid = dcid;
	}

	public void setDob(Calendar dob) {
		this.dob = dob;
	}

	public void setEthnicity(String ethnicity) {
		this.ethnicity = ethnicity;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setGradeLevel(int gradeLevel) {
		this.gradeLevel = gradeLevel;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}

	public void setStartingMealBalance(double startingMealBalance) {
		this.startingMealBalance = startingMealBalance;
	}

	public Calendar getPhotoDate() {
		return photoDate;
	}

	public void setPhotoDate(Calendar photoDate) {
		this.photoDate = photoDate;
	}

	public boolean isGuardianAccessDisabled() {
		return guardianAccessDisabled;
	}

	public void setGuardianAccessDisabled(boolean guardianAccessDisabled) {
		this.guardianAccessDisabled = guardianAccessDisabled;
	}
}
