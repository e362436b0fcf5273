/*
 * Holds one student's full data set as read from JSON: one list per kind of record, plus a few
 * single objects and ids. Each list starts as an empty ArrayList, so if a key is missing from the
 * JSON the list is empty, not null. A setter that receives an explicit null stores that null.
 * Getters return the stored list itself, so a caller that adds or removes items changes this
 * object's contents.
 */
package com.melvivik.galrator.android.data.mo;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * ignoreUnknown=true makes Jackson skip JSON properties it cannot map instead of failing the
 * parse. It also means a renamed or misspelled setter silently leaves its field at the default.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class StudentData {
	
	/**
	 * Jackson binds these private fields through the public setters. The JSON key each field reads
	 * therefore comes from its setter's name, so setStandardsGrades reads "standardsGrades".
	 * Renaming a setter changes which key fills the field.
	 */
	private List<AsmtCat> assignmentCategories = new ArrayList<AsmtCat>();
	private List<Assignment> assignments = new ArrayList<Assignment>();
	private List<AssignmentScore> assignmentScores = new ArrayList<AssignmentScore>();
	private List<Attendance> attendance = new ArrayList<Attendance>();
	private List<AttendanceCode> attendanceCodes = new ArrayList<AttendanceCode>();
	private List<Bulletin> bulletins = new ArrayList<Bulletin>();
	private List<CitizenCode> citizenCodes = new ArrayList<CitizenCode>();
	private List<CitizenGrade> citizenGrades = new ArrayList<CitizenGrade>();
	private List<CourseRequest> courseRequests = new ArrayList<CourseRequest>();
	private List<SectionEnrollment> enrollments = new ArrayList<SectionEnrollment>();
	/**
	 * feeBalance has no initializer, unlike the lists around it, so it stays null when the JSON
	 * lacks it. Callers must check for null before using it.
	 */
	private FeeBalance feeBalance;
	private List<FeeTransaction> feeTransactions = new ArrayList<FeeTransaction>();
	private List<FeeType> feeTypes = new ArrayList<FeeType>();
	private List<FinalGrade> finalGrades = new ArrayList<FinalGrade>();
	private List<GradeScale> gradeScales = new ArrayList<GradeScale>();
	private List<LunchTransaction> lunchTransactions = new ArrayList<LunchTransaction>();
	/**
	 * Null until set, like feeBalance. The JSON key, taken from the setter, is
	 * "notificationSettingsVO", with the suffix.
	 */
	private NotificationSettings notificationSettingsVO;
	private List<Period> periods = new ArrayList<Period>();
	private List<ReportingTerm> reportingTerms = new ArrayList<ReportingTerm>();
	private List<School> schools = new ArrayList<School>();
	private List<Section> sections = new ArrayList<Section>();
	private List<Standard> standards = new ArrayList<Standard>();
	private List<StandardGrade> standardsGrades = new ArrayList<StandardGrade>();
	/**
	 * The single Student object is also null until set. The lists never default to null.
	 */
	private Student student;
	/**
	 * studentDcid and studentId are separate primitive longs, so a missing key leaves 0 rather
	 * than null. A stored 0 cannot be told apart from an absent value.
	 */
	private long studentDcid;
	private long studentId;
	private List<Teacher> teachers = new ArrayList<Teacher>();
	private List<Term> terms = new ArrayList<Term>();
	/**
	 * yearId is a primitive int and defaults to 0 in the same way.
	 */
	private int yearId;
	private List<Activity> activities = new ArrayList<Activity>();
	private List<NotInSessionDay> notInSessionDays = new ArrayList<NotInSessionDay>();
	/**
	 * remoteSchools holds the same School type as schools but is filled from its own JSON key. The
	 * two lists never share entries unless a caller puts the same object in both.
	 */
	private List<School> remoteSchools = new ArrayList<School>();
	private List<ArchivedFinalGrade> archivedFinalGrades = new ArrayList<ArchivedFinalGrade>();
	
	
	public List<AsmtCat> getAssignmentCategories() {
		return assignmentCategories;
	}
	public List<Assignment> getAssignments() {
		return assignments;
	}
	public List<AssignmentScore> getAssignmentScores() {
		return assignmentScores;
	}
	public List<Attendance> getAttendance() {
		return attendance;
	}
	public List<AttendanceCode> getAttendanceCodes() {
		return attendanceCodes;
	}
	public List<Bulletin> getBulletins() {
		return bulletins;
	}
	public List<CitizenCode> getCitizenCodes() {
		return citizenCodes;
	}
	public List<CitizenGrade> getCitizenGrades() {
		return citizenGrades;
	}
	public List<CourseRequest> getCourseRequests() {
		return courseRequests;
	}
	public List<SectionEnrollment> getEnrollments() {
		return enrollments;
	}
	public FeeBalance getFeeBalance() {
		return feeBalance;
	}
	public List<FeeTransaction> getFeeTransactions() {
		return feeTransactions;
	}
	public List<FeeType> getFeeTypes() {
		return feeTypes;
	}
	public List<FinalGrade> getFinalGrades() {
		return finalGrades;
	}
	public List<GradeScale> getGradeScales() {
		return gradeScales;
	}
	public List<LunchTransaction> getLunchTransactions() {
		return lunchTransactions;
	}
	public NotificationSettings getNotificationSettingsVO() {
		return notificationSettingsVO;
	}
	public List<Period> getPeriods() {
		return periods;
	}
	public List<ReportingTerm> getReportingTerms() {
		return reportingTerms;
	}
	public List<School> getSchools() {
		return schools;
	}
	public List<Section> getSections() {
		return sections;
	}
	
	public List<Standard> getStandards() {
		return standards;
	}
	public List<StandardGrade> getStandardsGrades() {
		return standardsGrades;
	}
	public Student getStudent() {
		return student;
	}
	public long getStudentDcid() {
		return studentDcid;
	}
	public long getStudentId() {
		return studentId;
	}
	public List<Teacher> getTeachers() {
		return teachers;
	}
	public List<Term> getTerms() {
		return terms;
	}
	public int getYearId() {
		return yearId;
	}
	/**
	 * Each setter stores the given reference directly, with no copy and no null check. Later
	 * changes the caller makes to that list show up here, and passing null makes the matching
	 * getter return null.
	 */
	public void setAssignmentCategories(List<AsmtCat> assignmentCategories) {
		this.assignmentCategories = assignmentCategories;
	}
	public void setAssignments(List<Assignment> assignments) {
		this.assignments = assignments;
	}
	public void setAssignmentScores(List<AssignmentScore> assignmentScores) {
		this.assignmentScores = assignmentScores;
	}
	public void setAttendance(List<Attendance> attendance) {
		this.attendance = attendance;
	}
	public void setAttendanceCodes(List<AttendanceCode> attendanceCodes) {
		this.attendanceCodes = attendanceCodes;
	}
	public void setBulletins(List<Bulletin> bulletins) {
		this.bulletins = bulletins;
	}
	public void setCitizenCodes(List<CitizenCode> citizenCodes) {
		this.citizenCodes = citizenCodes;
	}
	public void setCitizenGrades(List<CitizenGrade> citizenGrades) {
		this.citizenGrades = citizenGrades;
	}
	public void setCourseRequests(List<CourseRequest> courseRequests) {
		this.courseRequests = courseRequests;
	}
	public void setEnrollments(List<SectionEnrollment> enrollments) {
		this.enrollments = enrollments;
	}
	/**
	 * Replaces the single balance object; passing null clears it.
	 */
	public void setFeeBalance(FeeBalance feeBalance) {
		this.feeBalance = feeBalance;
	}
	public void setFeeTransactions(List<FeeTransaction> feeTransactions) {
		this.feeTransactions = feeTransactions;
	}
	public void setFeeTypes(List<FeeType> feeTypes) {
		this.feeTypes = feeTypes;
	}
	public void setFinalGrades(List<FinalGrade> finalGrades) {
		this.finalGrades = finalGrades;
	}
	public void setGradeScales(List<GradeScale> gradeScales) {
		this.gradeScales = gradeScales;
	}
	public void setLunchTransactions(List<LunchTransaction> lunchTransactions) {
		this.lunchTransactions = lunchTransactions;
	}
	public void setNotificationSettingsVO(
			NotificationSettings notificationSettingsVO) {
		this.notificationSettingsVO = notificationSettingsVO;
	}
	public void setPeriods(List<Period> periods) {
		this.periods = periods;
	}
	public void setReportingTerms(List<ReportingTerm> reportingTerms) {
		this.reportingTerms = reportingTerms;
	}
	public void setSchools(List<School> schools) {
		this.schools = schools;
	}
	public void setSections(List<Section> sections) {
		this.sections = sections;
	}
	
	public void setStandards(List<Standard> standards) {
		this.standards = standards;
	}
	public void setStandardsGrades(List<StandardGrade> standardsGrades) {
		this.standardsGrades = standardsGrades;
	}
	public void setStudent(Student student) {
		this.student = student;
	}
	/**
	 * Both ids are plain values with no range check, so a negative id is stored as given.
	 */
	public void setStudentDcid(long studentDcid) {
		this.studentDcid = studentDcid;
	}
	public void setStudentId(long studentId) {
		this.studentId = studentId;
	}
	public void setTeachers(List<Teacher> teachers) {
		this.teachers = teachers;
	}
	public void setTerms(List<Term> terms) {
		this.terms = terms;
	}
	public void setYearId(int yearId) {
		this.yearId = yearId;
	}
	public List<Activity> getActivities() {
		return activities;
	}
	public void setActivities(List<Activity> activities) {
		this.activities = activities;
	}
	public List<NotInSessionDay> getNotInSessionDays() {
		return notInSessionDays;
	}
	public void setNotInSessionDays(List<NotInSessionDay> notInSessionDays) {
		this.notInSessionDays = notInSessionDays;
	}
	public List<School> getRemoteSchools() {
		return remoteSchools;
	}
	/**
	 * Replaces only remoteSchools; the schools list keeps whatever it held.
	 */
	public void setRemoteSchools(List<School> remoteSchools) {
		this.remoteSchools = remoteSchools;
	}
	public List<ArchivedFinalGrade> getArchivedFinalGrades() {
		return archivedFinalGrades;
	}
	/**
	 * Stored apart from finalGrades and of a different element type, so setting one list never
	 * changes the other.
	 */
	public void setArchivedFinalGrades(List<ArchivedFinalGrade> archivedFinalGrades) {
		this.archivedFinalGrades = archivedFinalGrades;
	}
}
