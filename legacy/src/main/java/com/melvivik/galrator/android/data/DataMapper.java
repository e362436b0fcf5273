/*
 * Converts downloaded model objects into Android ContentValues rows keyed by local column names,
 * one static method per model type, for a caller to insert or update. The methods share no state
 * and can be called in any order; each builds and returns a fresh ContentValues. Calendar fields
 * become epoch milliseconds and are written only when present, and booleans become the integers 1
 * or 0. Rows that belong to a student take studentDcId from the caller, and bulletin dates are
 * shifted using the server offset held in PreferenceManager.
 */
package com.melvivik.galrator.android.data;

import android.content.ContentValues;

import com.melvivik.galrator.android.config.PreferenceManager;
import com.melvivik.galrator.android.data.api.GuardianEmailContract;
import com.melvivik.galrator.android.data.api.SchoolContract;
import com.melvivik.galrator.android.data.mo.Activity;
import com.melvivik.galrator.android.data.mo.ArchivedFinalGrade;
import com.melvivik.galrator.android.data.mo.AsmtCat;
import com.melvivik.galrator.android.data.mo.Assignment;
import com.melvivik.galrator.android.data.mo.AssignmentScore;
import com.melvivik.galrator.android.data.mo.Attendance;
import com.melvivik.galrator.android.data.mo.AttendanceCode;
import com.melvivik.galrator.android.data.mo.Bulletin;
import com.melvivik.galrator.android.data.mo.CitizenCode;
import com.melvivik.galrator.android.data.mo.CitizenGrade;
import com.melvivik.galrator.android.data.mo.Event;
import com.melvivik.galrator.android.data.mo.FeeBalance;
import com.melvivik.galrator.android.data.mo.FeeTransaction;
import com.melvivik.galrator.android.data.mo.FeeType;
import com.melvivik.galrator.android.data.mo.FinalGrade;
import com.melvivik.galrator.android.data.mo.GradeScale;
import com.melvivik.galrator.android.data.mo.GradeScaleItem;
import com.melvivik.galrator.android.data.mo.LunchTransaction;
import com.melvivik.galrator.android.data.mo.NotInSessionDay;
import com.melvivik.galrator.android.data.mo.NotificationSettings;
import com.melvivik.galrator.android.data.mo.ReportingTerm;
import com.melvivik.galrator.android.data.mo.School;
import com.melvivik.galrator.android.data.mo.Section;
import com.melvivik.galrator.android.data.mo.SectionEnrollment;
import com.melvivik.galrator.android.data.mo.Standard;
import com.melvivik.galrator.android.data.mo.StandardGrade;
import com.melvivik.galrator.android.data.mo.Student;
import com.melvivik.galrator.android.data.mo.Teacher;
import com.melvivik.galrator.android.data.mo.Term;
import com.melvivik.galrator.android.utilities.GalraTorDateUtilities;

import java.util.Calendar;

/**
 * Has no fields, and every method is static, so nothing carries over between calls; the caller
 * owns each returned ContentValues and may add keys before writing it.
 */
public class DataMapper {

	/**
	 * Stores the model's id under "serverId", not "_id", so the row's local key is not taken from
	 * the model. The gradeBookType column is written with it, as in the other gradebook-related
	 * mappers here.
	 */
	public static ContentValues getAssignmentCategoryContent(AsmtCat asmtCat) {
		ContentValues values = new ContentValues();
		values.put("gradeBookType", asmtCat.getGradeBookType());
		values.put("serverId", asmtCat.getId());
		values.put("abbreviation", asmtCat.getAbbreviation());
		values.put("description", asmtCat.getDescription());
		values.put("name", asmtCat.getName());
		return values;
	}
	
	/**
	 * Copies every scalar field directly and turns the two optional Calendar fields into epoch
	 * milliseconds. The model id goes to "serverId" and assignmentid to a separate column, so the
	 * two values are kept apart.
	 */
	public static ContentValues getAssignmentContent(Assignment assignment) {
		ContentValues values = new ContentValues();
		values.put("abbreviation", assignment.getAbbreviation());
		values.put("assignmentid", assignment.getAssignmentid());
		values.put("description", assignment.getDescription());
		
		// A null Calendar leaves the key out entirely rather than writing null. On an insert the
		// column then takes its schema default, and on an update the stored due date is left
		// unchanged.
		if(assignment.getDueDate() != null) {
			values.put("dueDate", assignment.getDueDate().getTimeInMillis());
		}
		
		values.put("includeinfinalgrades", assignment.getIncludeinfinalgrades());
		values.put("name", assignment.getName());
		values.put("pointspossible", assignment.getPointspossible());
		values.put("publishDaysBeforeDue", assignment.getPublishDaysBeforeDue());
		
		// Same rule as dueDate: a missing publish date omits the key, so an update cannot clear an
		// existing value this way.
		if(assignment.getPublishonspecificdate() != null) {
			values.put("publishonspecificdate", assignment.getPublishonspecificdate().getTimeInMillis());
		}
		
		values.put("publishscores", assignment.getPublishscores());
		values.put("publishState", assignment.getPublishState());
		values.put("sectionid", assignment.getSectionid());
		values.put("type", assignment.getType());
		values.put("weight", assignment.getWeight());
		values.put("gradeBookType", assignment.getGradeBookType());
		values.put("serverId", assignment.getId());
		return values;
	}
	
	/**
	 * Builds a score row for one student. The caller supplies studentDcId because the column is
	 * filled from the parameter, not from the model.
	 */
	public static ContentValues getAssignmentScoreContent(AssignmentScore assignmentScore, long studentDcId) {
		ContentValues values = new ContentValues();
		values.put("gradeBookType", assignmentScore.getGradeBookType());
		values.put("serverId", assignmentScore.getId());
		// The four boolean flags (collected, exempt, late, missing) are stored as the integers 1
		// and 0, so readers must compare with 1 rather than expect a boolean type.
		values.put("collected", assignmentScore.isCollected() ? 1 : 0);
		values.put("comment", assignmentScore.getComment());
		values.put("exempt", assignmentScore.isExempt() ? 1 : 0);
		values.put("late", assignmentScore.isLate() ? 1 : 0);
		values.put("letterGrade", assignmentScore.getLetterGrade());
		values.put("missing", assignmentScore.isMissing() ? 1 : 0);
		values.put("percent", assignmentScore.getPercent());
		values.put("score", assignmentScore.getScore());
		values.put("scoretype", assignmentScore.getScoretype());
		values.put("studentDcId", studentDcId);
		return values;
	}
	
	/**
	 * Unlike the gradebook mappers, the model id is written straight into "_id", making it the
	 * row's local key; inserting the same code twice therefore collides on that key.
	 */
	public static ContentValues getAttendanceCodeContent(AttendanceCode attendanceCode) {
		ContentValues values = new ContentValues();
		values.put("attCode", attendanceCode.getAttCode());
		values.put("codeType", attendanceCode.getCodeType());
		values.put("description", attendanceCode.getDescription());
		values.put("schoolid", attendanceCode.getSchoolid());
		values.put("sortorder", attendanceCode.getSortorder());
		values.put("yearid", attendanceCode.getYearid());
		values.put("_id", attendanceCode.getId());
		return values;
	}
	
	/**
	 * Maps one attendance record with its id as "_id". Only attDate needs conversion, to epoch
	 * milliseconds when present; the other fields are passed through as returned by their getters.
	 */
	public static ContentValues getAttendanceContent(Attendance attendance) {
		ContentValues values = new ContentValues();
		values.put("adaValueCode", attendance.getAdaValueCode());
		values.put("adaValueTime", attendance.getAdaValueTime());
		values.put("admValue", attendance.getAdmValue());
		values.put("attCodeid", attendance.getAttCodeid());
		values.put("attComment", attendance.getAttComment());
		
		if(attendance.getAttDate() != null) {
			values.put("attDate", attendance.getAttDate().getTimeInMillis());
		}
		
		values.put("attFlags", attendance.getAttFlags());
		values.put("attInterval", attendance.getAttInterval());
		values.put("attModeCode", attendance.getAttModeCode());
		values.put("ccid", attendance.getCcid());
		values.put("periodid", attendance.getPeriodid());
		values.put("schoolid", attendance.getSchoolid());
		values.put("studentid", attendance.getStudentid());
		values.put("totalMinutes", attendance.getTotalMinutes());
		values.put("transactionType", attendance.getTransactionType());
		values.put("yearid", attendance.getYearid());
		values.put("_id", attendance.getId());
		return values;
	}
	
	/**
	 * Small lookup row keyed by its id in "_id", with sortOrder kept so lists can be ordered as
	 * the server gave them.
	 */
	public static ContentValues getCitizenCodeContent(CitizenCode citizenCode) {
		ContentValues values = new ContentValues();
		values.put("codeName", citizenCode.getCodeName());
		values.put("description", citizenCode.getDescription());
		values.put("sortOrder", citizenCode.getSortOrder());
		values.put("_id", citizenCode.getId());
		return values;
	}
	
	/**
	 * No id column is written, so a citizenship grade row is identified only by codeId, sectionId,
	 * storeType and the caller's studentDcId together.
	 */
	public static ContentValues getCitizenGradeContent(CitizenGrade citizenGrade, long studentDcId) {
		ContentValues values = new ContentValues();
		values.put("codeId", citizenGrade.getCodeId());
		values.put("sectionId", citizenGrade.getSectionId());
		values.put("storeType", citizenGrade.getStoreType());
		values.put("studentDcId", studentDcId);
		return values;
	}
	
	/**
	 * A per-student balance row keyed by the model id in "_id". Balance, credit and debit are
	 * copied as given and are not recomputed here.
	 */
	public static ContentValues getFeeBalanceContent(FeeBalance feeBalance, long studentDcId) {
		ContentValues values = new ContentValues();
		values.put("_id", feeBalance.getId());
		values.put("schoolid", feeBalance.getSchoolid());
		values.put("yearid", feeBalance.getYearid());
		values.put("balance", feeBalance.getBalance());
		values.put("credit", feeBalance.getCredit());
		values.put("debit", feeBalance.getDebit());
		values.put("debit", feeBalance.getDebit());
		values.put("studentDcId", studentDcId);
		return values;
	}
	
	/**
	 * The three Calendars are read once into locals; each is checked for null before its
	 * getTimeInMillis call, and a null one omits that key from the row.
	 */
	public static ContentValues getFeeTransactionContent(FeeTransaction feeTransaction, long studentDcId) {
		ContentValues values = new ContentValues();
		
		Calendar calCreationDate = feeTransaction.getCreationdate();
		Calendar calDateValue = feeTransaction.getDateValue();
		Calendar calModificationDate = feeTransaction.getModificationdate();
		
		// Stores the transaction id as "_id" and its fee type id as "feeTypeId", which matches the
		// "_id" that getFeeTypeContent writes for a fee type.
		values.put("_id", feeTransaction.getId());
		values.put("feeTypeId", feeTransaction.getFeeTypeId());
		values.put("groupTransactionId", feeTransaction.getGroupTransactionId());
		values.put("schoolid", feeTransaction.getSchoolid());
		values.put("schoolfeeId", feeTransaction.getSchoolfeeId());
		values.put("termid", feeTransaction.getTermid());
		values.put("adjustment", feeTransaction.getAdjustment());
		values.put("courseName", feeTransaction.getCourseName());
		
		if(calCreationDate != null) {
			values.put("creationdate", calCreationDate.getTimeInMillis());
		}
		
		if(calDateValue != null) {
			values.put("dateValue", calDateValue.getTimeInMillis());
		}
		
		values.put("departmentName", feeTransaction.getDepartmentName());
		values.put("description", feeTransaction.getDescription());
		values.put("feeAmount", feeTransaction.getFeeAmount());
		values.put("feeBalance", feeTransaction.getFeeBalance());
		values.put("feeCategoryName", feeTransaction.getFeeCategoryName());
		values.put("feePaid", feeTransaction.getFeePaid());
		values.put("feeTypeName", feeTransaction.getFeeTypeName());
		values.put("feecharged", feeTransaction.getFeecharged());
		
		if(calModificationDate != null) {
			values.put("modificationdate", calModificationDate.getTimeInMillis());
		}
		
		values.put("originalfee", feeTransaction.getOriginalfee());
		values.put("priority", feeTransaction.getPriority());
		values.put("proRated", feeTransaction.getProRated());
		values.put("studentDcId", studentDcId);
		return values;
	}
	
	/**
	 * Writes the fee type's id as "_id", and keeps "descript" as both the column key and the
	 * getter name.
	 */
	public static ContentValues getFeeTypeContent(FeeType feeType) {
		ContentValues values = new ContentValues();
		
		values.put("_id", feeType.getId());
		values.put("schoolNumber", feeType.getSchoolNumber());
		values.put("feeCategoryName", feeType.getFeeCategoryName());
		values.put("title", feeType.getTitle());
		values.put("descript", feeType.getDescript());
		values.put("sort", feeType.getSort());
		return values;
	}
	
	/**
	 * Handles both current and archived final grades in one table. The isArchived column separates
	 * them, and the archived-only columns are filled only for the subclass.
	 */
	public static ContentValues getFinalGradeContent(FinalGrade finalGrade, long studentDcId) {
		ContentValues values = new ContentValues();
		
		values.put("commentValue", finalGrade.getCommentValue());
		
		// An absent dateStored omits the key, so on an update a previously stored timestamp
		// survives.
		if(finalGrade.getDateStored() != null) {
			values.put("dateStored", finalGrade.getDateStored().getTimeInMillis());
		}
		
		values.put("grade", finalGrade.getGrade());
		values.put("percent", finalGrade.getPercent());
		values.put("sectionid", finalGrade.getSectionid());
		values.put("storeType", finalGrade.getStoreType());
		values.put("serverId", finalGrade.getId());
		values.put("studentDcId", studentDcId);
		
		// An ArchivedFinalGrade is also a FinalGrade, so this check runs after the shared fields
		// are written and only adds the course and teacher details the base type lacks.
		if(finalGrade instanceof ArchivedFinalGrade) {
			ArchivedFinalGrade archivedFinalGrade = (ArchivedFinalGrade) finalGrade;
			values.put("courseName", archivedFinalGrade.getCourseName());
			values.put("courseNumber", archivedFinalGrade.getCourseNumber());
			values.put("isArchived", 1);
			values.put("teacherName", archivedFinalGrade.getTeacherName());
		} else {
			values.put("isArchived", 0);
		}
		
		return values;
	}
	
	/**
	 * Copies the scale's numeric settings (max, min, precision, scale) as given; the model id goes
	 * to "serverId", as for other gradebook rows.
	 */
	public static ContentValues getGradeScaleContent(GradeScale gradeScale) {
		ContentValues values = new ContentValues();
		values.put("description", gradeScale.getDescription());
		values.put("isNumeric", gradeScale.getIsNumeric());
		values.put("name", gradeScale.getName());
		values.put("numericMax", gradeScale.getNumericMax());
		values.put("numericMin", gradeScale.getNumericMin());
		values.put("numericPrecision", gradeScale.getNumericPrecision());
		values.put("numericScale", gradeScale.getNumericScale());
		values.put("gradeBookType", gradeScale.getGradeBookType());
		values.put("serverId", gradeScale.getId());
		return values;
	}
	
	/**
	 * Builds one entry of a grade scale. The three numeric values are optional, and each is stored
	 * only when it is non-null.
	 */
	public static ContentValues getGradeScaleItemContent(GradeScaleItem gradeScaleItem) {
		ContentValues values = new ContentValues();
		
		if(gradeScaleItem.getCutoffPercent() != null) {
			// The cutoff is stored through toString, so the column holds its text form, not a
			// number. For example, a value whose toString gives "89.5" is stored as the string
			// "89.5", and readers must parse it back.
			values.put("cutoffPercent", gradeScaleItem.getCutoffPercent().toString());
		}
		
		// The defaultZeroCutoff flag becomes 1 or 0 like the other booleans in this class.
		values.put("defaultZeroCutoff", gradeScaleItem.isDefaultZeroCutoff() ? 1 : 0);
		values.put("description", gradeScaleItem.getDescription());
		values.put("gradeLabel", gradeScaleItem.getGradeLabel());
		
		if(gradeScaleItem.getPercentValue() != null) {
			values.put("percentValue", gradeScaleItem.getPercentValue().toString());
		}
		
		if(gradeScaleItem.getPointsValue() != null) {
			values.put("pointsValue", gradeScaleItem.getPointsValue().toString());
		}
		
		values.put("sortOrder", gradeScaleItem.getSortOrder());
		values.put("gradeBookType", gradeScaleItem.getGradeBookType());
		values.put("serverId", gradeScaleItem.getId());
		return values;
	}
	
	/**
	 * Builds a per-student lunch transaction with its id as "_id". The date is converted only when
	 * present, while "time" is copied from its own getter without conversion.
	 */
	public static ContentValues getLunchTransactionContent(LunchTransaction lunchTransaction, long studentDcId) {
		ContentValues values = new ContentValues();
		Calendar calDate = lunchTransaction.getDateValue();
		
		values.put("_id", lunchTransaction.getId());
		values.put("cash", lunchTransaction.getCash());
		values.put("credit", lunchTransaction.getCredit());
		
		if(calDate != null) {
			values.put("dateValue", calDate.getTimeInMillis());
		}
		
		values.put("debit", lunchTransaction.getDebit());
		values.put("description", lunchTransaction.getDescription());
		values.put("mealprice", lunchTransaction.getMealprice());
		values.put("neteffect", lunchTransaction.getNeteffect());
		values.put("time", lunchTransaction.getTime());
		values.put("studentDcId", studentDcId);
		return values;
	}
	
	/**
	 * Stores the server id under "reportingTermIdFromServer", not "_id" or "serverId". Start and
	 * end dates are optional, and the three boolean flags plus isArchived become 1 or 0.
	 */
	public static ContentValues getReportingTermContent(ReportingTerm reportingTerm) {
		ContentValues values = new ContentValues();
		values.put("abbreviation", reportingTerm.getAbbreviation());
		
		if(reportingTerm.getEndDate() != null) {
			values.put("endDate", reportingTerm.getEndDate().getTimeInMillis());
		}
		
		values.put("schoolid", reportingTerm.getSchoolid());
		values.put("sendingGrades", reportingTerm.isSendingGrades() ? 1 : 0);
		
		if(reportingTerm.getStartDate() != null) {
			values.put("startDate", reportingTerm.getStartDate().getTimeInMillis());
		}
		
		values.put("suppressGrades", reportingTerm.isSuppressGrades() ? 1 : 0);
		values.put("suppressPercents", reportingTerm.isSuppressPercents() ? 1 : 0);
		values.put("termid", reportingTerm.getTermid());
		values.put("title", reportingTerm.getTitle());
		// Long.valueOf boxes the year id so that the Long overload of put is chosen for this
		// column.
		values.put("yearid", Long.valueOf(reportingTerm.getYearid()));
		values.put("reportingTermIdFromServer", reportingTerm.getId());
		values.put("sortOrder", reportingTerm.getSortOrder());
		values.put("isArchived", reportingTerm.isArchived() ? 1 : 0);
		return values;
	}
	
	/**
	 * Most column keys come from SchoolContract, while the newer fields use string literals, so a
	 * renamed column must be changed in both places.
	 */
	public static ContentValues getSchoolContent(School school) {
		ContentValues values = new ContentValues();
		values.put(SchoolContract.ABBREVIATION, school.getAbbreviation());
		values.put(SchoolContract.ADDRESS, school.getAddress());
		values.put(SchoolContract.HIGH_GRADE, school.getHighGrade());
		values.put(SchoolContract.LOW_GRADE, school.getLowGrade());
		values.put(SchoolContract.NAME, school.getName());
		values.put(SchoolContract.SCHOOL_ADDRESS, school.getSchooladdress());
		values.put(SchoolContract.SCHOOL_CITY, school.getSchoolcity());
		values.put(SchoolContract.SCHOOL_COUNTRY, school.getSchoolcountry());
		values.put(SchoolContract.SCHOOL_FAX, school.getSchoolfax());
		values.put(SchoolContract.SCHOOL_ID, school.getSchoolId());
		values.put(SchoolContract.SCHOOL_PHONE, school.getSchoolphone());
		values.put(SchoolContract.SCHOOL_STATE, school.getSchoolstate());
		values.put(SchoolContract.SCHOOL_ZIP, school.getSchoolzip());
		// The school number, not getSchoolId, becomes the local "_id". The school id is kept
		// separately under SchoolContract.SCHOOL_ID.
		values.put("_id", school.getSchoolNumber());
		
		// The map modification date is written only when known, so on an update an absent date
		// keeps the stored one.
		if(school.getSchoolMapModifiedDate() != null) {
			values.put(SchoolContract.SCHOOL_MAP_MODIFIED_DATE, school.getSchoolMapModifiedDate().getTimeInMillis());
		}
		
		values.put("mapMimeType", school.getMapMimeType());
		values.put("schoolDisabled", school.isSchoolDisabled() ? 1 : 0);
		values.put("schoolDisabledTitle", school.getSchoolDisabledTitle());
		values.put("schoolDisabledMessage", school.getSchoolDisabledMessage());
		
		// All twelve feature flags are written only when a DisabledFeatures object is present.
		// Without it, none of those keys appear, and an update keeps whatever flags were stored
		// before.
		School.DisabledFeatures disabledFeatures = school.getDisabledFeatures();
		if(disabledFeatures != null) {
			values.put("assignmentsDisabled", disabledFeatures.isAssignments() ? 1 : 0);
			values.put("attendanceDisabled", disabledFeatures.isAttendance() ? 1 : 0);
			values.put("citizenshipDisabled", disabledFeatures.isCitizenship() ? 1 : 0);
			values.put("currentGpaDisabled", disabledFeatures.isCurrentGpa() ? 1 : 0);
			values.put("emailalertsDisabled", disabledFeatures.isEmailalerts() ? 1 : 0);
			values.put("feesDisabled", disabledFeatures.isFees() ? 1 : 0);
			values.put("finalGradesDisabled", disabledFeatures.isFinalGrades() ? 1 : 0);
			values.put("mealsDisabled", disabledFeatures.isMeals() ? 1 : 0);
			values.put("standardsDisabled", disabledFeatures.isStandards() ? 1 : 0);
			values.put("activitiesDisabled", disabledFeatures.isActivities() ? 1 : 0);
			values.put("pushAttendanceDisabled", disabledFeatures.isPushAttendance() ? 1 : 0);
			values.put("pushGradeDisabled", disabledFeatures.isPushGrade() ? 1 : 0);
		}
		
		return values;
	}
	
	/**
	 * Maps a class section with its id as "_id" and links it to a teacher through teacherID and to
	 * a term through termID.
	 */
	public static ContentValues getSectionContent(Section section) {
		ContentValues values = new ContentValues();
		values.put("courseCode", section.getCourseCode());
		values.put("description", section.getDescription());
		values.put("expression", section.getExpression());
		values.put("periodSort", section.getPeriodSort());
		values.put("roomName", section.getRoomName());
		values.put("schoolCourseTitle", section.getSchoolCourseTitle());
		values.put("schoolNumber", section.getSchoolNumber());
		values.put("sectionNum", section.getSectionNum());
		values.put("teacherID", section.getTeacherID());
		values.put("termID", section.getTermID());
		values.put("_id", section.getId());
		values.put("gradeBookType", section.getGradeBookType());
		return values;
	}
	
	/**
	 * Takes two longs before the model object, so the caller must pass sectionId first and
	 * studentDcId second. Swapping them compiles but links the row to the wrong section and
	 * student.
	 */
	public static ContentValues getSectionEnrollmentContent(long sectionId, long studentDcId, SectionEnrollment sectionEnrollment) {
		ContentValues values = new ContentValues();
		
		if(null != sectionEnrollment.getEndDate()) {
			values.put("endDate", sectionEnrollment.getEndDate().getTimeInMillis());
		}
		
		values.put("enrollStatus", sectionEnrollment.getEnrollStatus());
		values.put("sectionId", sectionId);
		
		if(null != sectionEnrollment.getStartDate()) {
			values.put("startDate", sectionEnrollment.getStartDate().getTimeInMillis());
		}
		
		values.put("studentDcId", studentDcId);
		values.put("_id", sectionEnrollment.getId());
		return values;
	}
	
	/**
	 * Stores the parent standard's id, so standards form a tree through parentStandardID, with
	 * sortOrder giving sibling order.
	 */
	public static ContentValues getStandardContent(Standard standard) {
		ContentValues values = new ContentValues();
		values.put("description", standard.getDescription());
		values.put("identifier", standard.getIdentifier());
		values.put("name", standard.getName());
		values.put("parentStandardID", standard.getParentStandardID());
		values.put("sortOrder", standard.getSortOrder());
		values.put("gradeBookType", standard.getGradeBookType());
		values.put("serverId", standard.getId());
		return values;
	}
	
	/**
	 * Unlike AssignmentScore, the exempt, late and missing flags here are passed through their
	 * getters without a 1/0 conversion, so their stored form depends on the getter's type.
	 */
	public static ContentValues getStandardGradeContent(StandardGrade standardGrade, long studentDcId) {
		ContentValues values = new ContentValues();
		values.put("comment", standardGrade.getComment());
		
		// Each of the two last-updated Calendars is converted only when present, so an update that
		// lacks one leaves the stored timestamp in place.
		if(null != standardGrade.getCommentLastUpdated()) {
			values.put("commentLastUpdated", standardGrade.getCommentLastUpdated().getTimeInMillis());
		}
		
		values.put("gradeEntered", standardGrade.getGradeEntered());
		
		if(null != standardGrade.getGradeLastUpdated()) {
			values.put("gradeLastUpdated", standardGrade.getGradeLastUpdated().getTimeInMillis());
		}
		
		values.put("gradeType", standardGrade.getGradeType());
		values.put("isExempt", standardGrade.getIsExempt());
		values.put("isLate", standardGrade.getIsLate());
		values.put("isMissing", standardGrade.getIsMissing());
		values.put("sectionId", standardGrade.getSectionId());
		values.put("gradeBookType", standardGrade.getGradeBookType());
		values.put("serverId", standardGrade.getId());
		values.put("studentDcId", studentDcId);
		return values;
	}
	
	/**
	 * Builds the student row that the per-student mappers refer to through their studentDcId
	 * column.
	 */
	public static ContentValues getStudentContent(Student student) {
		ContentValues values = new ContentValues();
		// The dcid becomes the local "_id", the value callers pass as studentDcId elsewhere; getId
		// is stored separately below.
		values.put("_id", student.getDcid());
		values.put("currentGPA", student.getCurrentGPA());
		values.put("currentMealBalance", student.getCurrentMealBalance());
		values.put("currentTerm", student.getCurrentTerm());
		
		if(student.getDob() != null) {
			values.put("dob", student.getDob().getTimeInMillis());
		}
		
		values.put("ethnicity", student.getEthnicity());
		values.put("firstName", student.getFirstName());
		values.put("gender", student.getGender());
		values.put("gradeLevel", student.getGradeLevel());
		// The model's getId lands in "studentId", so the same student has two distinct identifiers
		// in the row.
		values.put("studentId", student.getId());
		values.put("lastName", student.getLastName());
		values.put("middleName", student.getMiddleName());
		values.put("startingMealBalance", student.getStartingMealBalance());
		
		if(student.getPhotoDate() != null) {
			values.put("photoDate", student.getPhotoDate().getTimeInMillis());
		}
		
		// Guardian access is stored as 1 when disabled and 0 otherwise.
		values.put("guardianAccessDisabled", student.isGuardianAccessDisabled() ? 1 : 0);
		return values;
	}
	
	/**
	 * Minimal teacher row keyed by id in "_id", which matches the teacherID that getSectionContent
	 * writes.
	 */
	public static ContentValues getTeacherContent(Teacher teacher) {
		ContentValues values = new ContentValues();
		values.put("email", teacher.getEmail());
		values.put("firstName", teacher.getFirstName());
		values.put("lastName", teacher.getLastName());
		values.put("schoolPhone", teacher.getSchoolPhone());
		values.put("_id", teacher.getId());
		return values;
	}
	
	/**
	 * The term's own id goes to "termId", not "_id", and parentTermId links nested terms; dates
	 * are written only when present.
	 */
	public static ContentValues getTermContent(Term term) {
		ContentValues values = new ContentValues();
		values.put("abbrev", term.getAbbrev());
		
		if(null != term.getEndDate()) {
			values.put("endDate", term.getEndDate().getTimeInMillis());
		}
		
		values.put("parentTermId", term.getParentTermId());
		values.put("schoolNumber", term.getSchoolNumber());
		
		if(null != term.getStartDate()) {
			values.put("startDate", term.getStartDate().getTimeInMillis());
		}
		
		values.put("title", term.getTitle());
		values.put("termId", term.getId());
		return values;
	}
	
	/**
	 * The only mapper that needs PreferenceManager, because both bulletin dates are adjusted with
	 * the server offset it stores; audience is boxed to Long to select that overload.
	 */
	public static final ContentValues getBulletinContent(Bulletin bulletin, PreferenceManager preferenceManager) {
		ContentValues values = new ContentValues();
		
		values.put("audience", Long.valueOf(bulletin.getAudience()));
		values.put("body", bulletin.getBody());
		
		if(null != bulletin.getEndDate()) {
			// Bulletin dates are not stored raw. The raw time goes through
			// GalraTorDateUtilities.getGmtTime together with the server's raw offset from
			// PreferenceManager. So the stored millis depend on that preference at sync time, and
			// rows written under different offsets are not directly comparable.
			values.put("endDate", Long.valueOf(GalraTorDateUtilities.getGmtTime(bulletin.getEndDate().getTime(), preferenceManager.getServerRawOffset())));
		}
		
		values.put("name", bulletin.getName());
		values.put("schoolId", bulletin.getSchoolId());
		values.put("sortOrder", bulletin.getSortOrder());
		
		if(null != bulletin.getStartDate()) {
			// startDate goes through the same offset conversion as endDate, so the two stored
			// values are on one time base and can be compared with each other.
			values.put("startDate", Long.valueOf(GalraTorDateUtilities.getGmtTime(bulletin.getStartDate().getTime(), preferenceManager.getServerRawOffset())));
		}
	
		values.put("_id", bulletin.getId());
		return values;
	}
	
	/**
	 * Maps the activity definition itself; the per-student link is built separately by
	 * getStudentActivityContent.
	 */
	public static final ContentValues getActivityContent(Activity activity) {
		ContentValues values = new ContentValues();
		values.put("category", activity.getCategory());
		values.put("name", activity.getName());
		values.put("required", activity.isRequired() ? 1 : 0);
		values.put("_id", activity.getId());
		return values;
	}
	
	/**
	 * Builds only a link row joining an activity id to a student, with no other activity details,
	 * so the activity row must be stored through getActivityContent for the link to resolve.
	 */
	public static final ContentValues getStudentActivityContent(Activity activity, long studentDcId) {
		ContentValues values = new ContentValues();
		values.put("activityId", activity.getId());
		values.put("studentDcId", studentDcId);
		return values;
	}
	
	/**
	 * Unlike most per-student mappers, the event carries its own studentDcId, so no parameter is
	 * taken. The generic data and sort columns are copied as given.
	 */
	public static final ContentValues getEventContent(Event event) {
		ContentValues values = new ContentValues();
		
		if(null != event.getEventDate()) {
			// Uses getTime rather than getTimeInMillis and applies no server offset, unlike the
			// bulletin dates, so eventDate holds that value unchanged.
			values.put("eventDate", event.getEventDate().getTime());
		}
		
		values.put("eventEntityId", event.getEventEntityId());
		values.put("eventType", event.getEventType());
		values.put("studentDcId", event.getStudentDcId());
		values.put("eventSchoolId", event.getEventSchoolId());
		values.put("isGlobalEvent", event.isGlobalEvent() ? 1 : 0);
		values.put("doubleData1", event.getDoubleData1());
		values.put("doubleData2", event.getDoubleData2());
		values.put("doubleData3", event.getDoubleData3());
		values.put("longData1", event.getLongData1());
		values.put("longData2", event.getLongData2());
		// Both sort integers and the status-change date are boxed with Long.valueOf so the Long
		// overload of put is used for these columns.
		values.put("sortInt1", Long.valueOf(event.getSortInt1()));
		values.put("sortInt2", Long.valueOf(event.getSortInt2()));
		values.put("sortString1", event.getSortString1());
		values.put("sortString2", event.getSortString2());
		values.put("stringData1", event.getStringData1());
		values.put("stringData2", event.getStringData2());
		values.put("stringData3", event.getStringData3());
		values.put("stringData4", event.getStringData4());
		values.put("stringData5", event.getStringData5());
		values.put("stringData6", event.getStringData6());
		values.put("stringData7", event.getStringData7());
		values.put("tinyIntData1", event.getTinyIntData1());
		values.put("tinyIntData2", event.getTinyIntData2());
		values.put("dashBoardStatusChangedDate", Long.valueOf(event.getDashBoardStatusChangeDate()));
		values.put("dashBoardTrendStatus", event.getDashBoardTrendStatus());
		return values;
	}
	
	/**
	 * The calendarDay is stored as epoch milliseconds when present, and the id goes to "_id".
	 */
	public static final ContentValues getNotInSessionDayContent(NotInSessionDay notInSessionDay) {
		ContentValues values = new ContentValues();
		values.put("calType", notInSessionDay.getCalType());
		
		if(null != notInSessionDay.getCalendarDay()) {
			values.put("calendarDay", notInSessionDay.getCalendarDay().getTimeInMillis());
		}
		
		values.put("description", notInSessionDay.getDescription());
		values.put("schoolNumber", notInSessionDay.getSchoolNumber());
		values.put("_id", notInSessionDay.getId());
		return values;
	}
	
	/**
	 * Converts the five notification toggles to 1 or 0 and keeps the frequency and main email as
	 * given.
	 */
	public static final ContentValues getNotificationSettingsContent(NotificationSettings notificationSettings, long studentDcId) {
		ContentValues values = new ContentValues();
		values.put("balanceAlerts", notificationSettings.isBalanceAlerts() ? 1 : 0);
		values.put("detailedAssignments", notificationSettings.isDetailedAssignments() ? 1 : 0);
		values.put("detailedAttendance", notificationSettings.isDetailedAttendance() ? 1 : 0);
		values.put("frequency", notificationSettings.getFrequency());
		values.put("gradeAndAttSummary", notificationSettings.isGradeAndAttSummary() ? 1 : 0);
		values.put("mainEmail", notificationSettings.getMainEmail());
		values.put("schoolAnnouncements", notificationSettings.isSchoolAnnouncements() ? 1 : 0);
		values.put("studentDcId", studentDcId);
		// The guardian-student id, not a settings id, becomes "_id", so there is one settings row
		// per guardian-student pair.
		values.put("_id", notificationSettings.getGuardianStudentId());
		return values;
	}
	
	/**
	 * Builds an email row from plain arguments instead of a model, with keys from
	 * GuardianEmailContract; the values variable is final only inside this method.
	 */
	public static final ContentValues getGuardianEmailContent(String email, long guardianEmailServerId) {
		final ContentValues values = new ContentValues();
		values.put(GuardianEmailContract.EMAIL, email);
		values.put(GuardianEmailContract.SERVER_ID, guardianEmailServerId);
		return values;
	}
}
