/*
 * Holds one school's record as read from JSON by Jackson: identifiers, names, contact and address
 * strings, a grade range, map details, a school-wide disabled flag with its title and message, and
 * a nested set of per-feature flags. Every field is private and is reached through its getter and
 * setter, which Jackson matches to JSON properties by name, so renaming an accessor changes the
 * property it binds to. No method checks or derives anything. Values arrive as sent, and fields
 * absent from the payload keep their Java defaults.
 */
package com.melvivik.galrator.android.data.mo;

import java.util.Calendar;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Unknown JSON properties are skipped rather than failing the whole read, so extra properties in
 * the payload do not break deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class School {
	private String abbreviation;
	private String address;
	/**
	 * Starts as an empty DisabledFeatures bound to this School, so getDisabledFeatures returns a
	 * non-null object with every flag false until a payload or setDisabledFeatures replaces it.
	 * Passing null to the setter makes the getter return null.
	 */
	private DisabledFeatures disabledFeatures = new DisabledFeatures();
	/**
	 * highGrade and lowGrade are plain ints with no ordering check between them, and both stay 0
	 * when missing from the JSON.
	 */
	private int highGrade;
	private int lowGrade;
	private String name;
	/**
	 * Kept separately from address. Nothing here copies or compares the two, so callers must pick
	 * the one they need.
	 */
	private String schooladdress;
	private String schoolcity;
	private String schoolcountry;
	private String schoolfax;
	private long schoolId;
	/**
	 * schoolMapModifiedDate and mapMimeType both stay null when the payload omits them.
	 */
	private Calendar schoolMapModifiedDate;
	private String mapMimeType;
	private long schoolNumber;
	private String schoolphone;
	private String schoolstate;
	private String schoolzip;
	/**
	 * schoolDisabled defaults to false. The title and message beside it are independent strings
	 * and are not cleared or required when the flag changes.
	 */
	private boolean schoolDisabled;
	private String schoolDisabledTitle;
	private String schoolDisabledMessage;

	public String getAbbreviation() {
		return abbreviation;
	}

	public String getAddress() {
		return address;
	}

	public DisabledFeatures getDisabledFeatures() {
		return disabledFeatures;
	}

	public int getHighGrade() {
		return highGrade;
	}

	public int getLowGrade() {
		return lowGrade;
	}

	public String getName() {
		return name;
	}

	public String getSchooladdress() {
		return schooladdress;
	}

	public String getSchoolcity() {
		return schoolcity;
	}

	public String getSchoolcountry() {
		return schoolcountry;
	}

	public String getSchoolfax() {
		return schoolfax;
	}

	public long getSchoolId() {
		return schoolId;
	}

	public long getSchoolNumber() {
		return schoolNumber;
	}

	public String getSchoolphone() {
		return schoolphone;
	}

	public String getSchoolstate() {
		return schoolstate;
	}

	public String getSchoolzip() {
		return schoolzip;
	}

	public void setAbbreviation(String abbreviation) {
		this.abbreviation = abbreviation;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * Replaces the whole flag set. The incoming object keeps whatever enclosing School it was
	 * created with.
	 */
	public void setDisabledFeatures(DisabledFeatures disabledFeatures) {
		this.disabledFeatures = disabledFeatures;
	}

	public void setHighGrade(int highGrade) {
		this.highGrade = highGrade;
	}

	public void setLowGrade(int lowGrade) {
		this.lowGrade = lowGrade;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSchooladdress(String schooladdress) {
		this.schooladdress = schooladdress;
	}

	public void setSchoolcity(String schoolcity) {
		this.schoolcity = schoolcity;
	}

	public void setSchoolcountry(String schoolcountry) {
		this.schoolcountry = schoolcountry;
	}

	public void setSchoolfax(String schoolfax) {
		this.schoolfax = schoolfax;
	}

	public void setSchoolId(long schoolId) {
		this.schoolId = schoolId;
	}

	public void setSchoolNumber(long schoolNumber) {
		this.schoolNumber = schoolNumber;
	}

	public Calendar getSchoolMapModifiedDate() {
		return schoolMapModifiedDate;
	}

	public void setSchoolMapModifiedDate(Calendar schoolMapModifiedDate) {
		this.schoolMapModifiedDate = schoolMapModifiedDate;
	}

	public String getMapMimeType() {
		return mapMimeType;
	}

	public void setMapMimeType(String mapMimeType) {
		this.mapMimeType = mapMimeType;
	}

	public void setSchoolphone(String schoolphone) {
		this.schoolphone = schoolphone;
	}

	public void setSchoolstate(String schoolstate) {
		this.schoolstate = schoolstate;
	}

	public void setSchoolzip(String schoolzip) {
		this.schoolzip = schoolzip;
	}

	public boolean isSchoolDisabled() {
		return schoolDisabled;
	}

	public void setSchoolDisabled(boolean schoolDisabled) {
		this.schoolDisabled = schoolDisabled;
	}

	public String getSchoolDisabledTitle() {
		return schoolDisabledTitle;
	}

	public void setSchoolDisabledTitle(String schoolDisabledTitle) {
		this.schoolDisabledTitle = schoolDisabledTitle;
	}

	public String getSchoolDisabledMessage() {
		return schoolDisabledMessage;
	}

	public void setSchoolDisabledMessage(String schoolDisabledMessage) {
		this.schoolDisabledMessage = schoolDisabledMessage;
	}
	
	/**
	 * As a non-static inner class, each instance carries a reference to the School that created it
	 * and cannot be built without one. It has its own ignore-unknown rule, so flags the payload
	 * sends that are not listed here are dropped.
	 */
	@JsonIgnoreProperties(ignoreUnknown = true)
	public class DisabledFeatures {
		
		/**
		 * Every flag is explicitly false, which is also the boolean default, so any flag the
		 * payload leaves out reads as false.
		 */
		private boolean finalGrades = false;
		private boolean standards = false;
		private boolean citizenship = false;
		private boolean assignments = false;
		private boolean attendance = false;
		private boolean fees = false;
		private boolean meals = false;
		private boolean emailalerts = false;
		private boolean currentGpa = false;
		private boolean activities = false;
		private boolean pushAttendance = false;
		private boolean pushGrade = false;
		
		public boolean isAssignments() {
			return assignments;
		}

		public boolean isAttendance() {
			return attendance;
		}

		public boolean isCitizenship() {
			return citizenship;
		}

		public boolean isCurrentGpa() {
			return currentGpa;
		}

		public boolean isEmailalerts() {
			return emailalerts;
		}

		public boolean isFees() {
			return fees;
		}

		public boolean isFinalGrades() {
			return finalGrades;
		}

		public boolean isMeals() {
			return meals;
		}

		public boolean isStandards() {
			return standards;
		}
		
		public void setAssignments(boolean assignments) {
			this.assignments = assignments;
		}
		
		public void setAttendance(boolean attendance) {
			this.attendance = attendance;
		}
		
		public void setCitizenship(boolean citizenship) {
			this.citizenship = citizenship;
		}
		
		public void setCurrentGpa(boolean currentGpa) {
			this.currentGpa = currentGpa;
		}
		
		public void setEmailalerts(boolean emailalerts) {
			this.emailalerts = emailalerts;
		}
		
		public void setFees(boolean fees) {
			this.fees = fees;
		}
		
		public void setFinalGrades(boolean finalGrades) {
			this.finalGrades = finalGrades;
		}
		
		public void setMeals(boolean meals) {
			this.meals = meals;
		}
		
		public void setStandards(boolean standards) {
			this.standards = standards;
		}
		
		public boolean isActivities() {
			return activities;
		}
		
		public void setActivities(boolean activities) {
			this.activities = activities;
		}

		public boolean isPushAttendance() {
			return pushAttendance;
		}

		public void setPushAttendance(boolean pushAttendance) {
			this.pushAttendance = pushAttendance;
		}

		public boolean isPushGrade() {
			return pushGrade;
		}

		public void setPushGrade(boolean pushGrade) {
			this.pushGrade = pushGrade;
		}
	}
}
