/*
 * Defines a virtual "studentlist" table as a join of students with their school and optional fee
 * balance, plus a map from each result column name to the SQL expression that produces it. Every
 * map value ends in "AS <key>", so a query built from these expressions returns columns named
 * exactly as the constants. Fee and meal transaction counts and an absence count are computed per
 * student by correlated subqueries. getTableUri gives the content URI under which the table is
 * addressed for a given provider authority.
 */
package com.melvivik.galrator.android.data.projection;

import android.net.Uri;

import com.melvivik.galrator.android.data.api.SchoolContract;

import java.util.HashMap;
import java.util.Map;

public class StudentListProjection {

    public static final String TABLE_NAME = "studentlist";
    /**
     * The inner join with schools drops students whose schoolId matches no school, while the LEFT
     * JOIN keeps students that have no feebalances row.
     */
    public static final String TABLE_PROJECTION = "students st JOIN schools sch ON st.schoolId = sch._id LEFT JOIN feebalances fb ON st._id = fb.studentDcId";
    public static final Map<String, String> PROJECTION_MAP = new HashMap<String, String>();

    /**
     * The student's row key is exposed under the column name "_id".
     */
    public static final String STUDENT_DCID = "_id";
    public static final String STUDENT_ID = "studentId";
    public static final String SCHOOL_ID = "schoolId";
    public static final String FIRST_NAME = "firstName";
    public static final String MIDDLE_NAME = "middleName";
    public static final String LAST_NAME = "lastName";
    public static final String PREFERRED_NAME = "preferredName";
    public static final String GRADE_LEVEL = "gradeLevel";
	public static final String MEAL_BALANCE = "mealBalance";
	public static final String CURRENT_GPA = "currentGPA";
    public static final String CURRENT_GPA_DISABLED = "currentGPADisabled";
    public static final String CURRENT_TERM = "currentTerm";
	public static final String ABSENCE_COUNT = "absenceCount";
	/**
	 * Results carry the fee balance under this exact string, so readers must use the constant
	 * rather than retype the column name.
	 */
	public static final String FEE_BALANCE = "feebalanace";
	public static final String FEE_TRXN_COUNT = "feeTrxnCount";
	public static final String MEAL_TRXN_COUNT = "mealTrxnCount";
	public static final String SCHOOL_NAME = "schoolName";
	public static final String SCHOOL_DISABLED = "schoolDisabled";
    public static final String FEES_DISABLED = "feesDisabled";
    public static final String ATTENDACE_DISABLED = "attendanceDisabled";
    public static final String GUARDIAN_ACCESS_DISABLED = "guardianAccessDisabled";
    public static final String SCHOOL_MAP_MIME_TYPE = "schoolMapMimeType";
    /**
     * Qualified with the students alias because schools also has an _id column, so a bare _id in a
     * WHERE clause would be ambiguous in this join.
     */
    public static final String STUDENT_DCID_FILTER = "st."+StudentListProjection.STUDENT_DCID;

    static {
        PROJECTION_MAP.put(StudentListProjection.STUDENT_DCID,"st._id AS " + STUDENT_DCID);
        PROJECTION_MAP.put(STUDENT_ID, "st.studentId AS " + STUDENT_ID);
        PROJECTION_MAP.put(SCHOOL_ID, "st.schoolId AS " + SCHOOL_ID);
        PROJECTION_MAP.put(FIRST_NAME, "st.firstName AS " + FIRST_NAME);
        PROJECTION_MAP.put(MIDDLE_NAME, "st.middleName AS " + MIDDLE_NAME);
        PROJECTION_MAP.put(LAST_NAME, "st.lastName AS " + LAST_NAME);
        // The preferred name is read from the preferredNameLocal column, not from a column called
        // preferredName.
        PROJECTION_MAP.put(PREFERRED_NAME, "st.preferredNameLocal AS " + PREFERRED_NAME);
        PROJECTION_MAP.put(GRADE_LEVEL, "st.gradeLevel AS " + GRADE_LEVEL);
        PROJECTION_MAP.put(MEAL_BALANCE, "st.currentMealBalance AS " + MEAL_BALANCE);
        PROJECTION_MAP.put(CURRENT_GPA, "st.currentGPA AS " + CURRENT_GPA);
        // This flag and the other "disabled" flags come from the school row, so every student of a
        // school gets the same value.
        PROJECTION_MAP.put(CURRENT_GPA_DISABLED,"sch.currentGpaDisabled AS "+CURRENT_GPA_DISABLED);
        PROJECTION_MAP.put(CURRENT_TERM, "st.currentTerm AS " + CURRENT_TERM);
        // NULL for students without a feebalances row, because of the LEFT JOIN.
        PROJECTION_MAP.put(FEE_BALANCE, "fb.balance AS " + FEE_BALANCE);
        PROJECTION_MAP.put(FEES_DISABLED, "sch.feesDisabled AS " + FEES_DISABLED);
        PROJECTION_MAP.put(ATTENDACE_DISABLED, "sch.attendanceDisabled AS " + ATTENDACE_DISABLED);
        // attendance codes of codeType 2 are counted as absences
        PROJECTION_MAP.put(ABSENCE_COUNT, "(SELECT count(*) FROM attendance a JOIN attendancecodes ac ON a.attCodeid= ac._id WHERE st.studentId = a.studentid AND ac.codeType = 2) " +"" +"" +" AS "+ ABSENCE_COUNT);
        // count(*) gives 0, not NULL, when nothing matches. These two counts match on the
        // student's _id, while the absence count matches on studentId.
        PROJECTION_MAP.put(FEE_TRXN_COUNT, "(SELECT count(*) FROM feetransactions ft  WHERE st._id = ft.studentDcId) AS "+ FEE_TRXN_COUNT);
        PROJECTION_MAP.put(MEAL_TRXN_COUNT, "(SELECT count(*) FROM lunchtransactions lt  WHERE st._id = lt.studentDcId) AS "+ MEAL_TRXN_COUNT);
        // The school name column is taken from SchoolContract.NAME, so it follows that contract's
        // constant.
        PROJECTION_MAP.put(SCHOOL_NAME, "sch." + SchoolContract.NAME + " AS " + SCHOOL_NAME);
        PROJECTION_MAP.put(SCHOOL_MAP_MIME_TYPE,"sch.mapMimeType AS "+ SCHOOL_MAP_MIME_TYPE);
        PROJECTION_MAP.put(SCHOOL_DISABLED,"sch.schoolDisabled AS "+ SCHOOL_DISABLED);
        PROJECTION_MAP.put(GUARDIAN_ACCESS_DISABLED, "st.guardianAccessDisabled AS " + GUARDIAN_ACCESS_DISABLED);
    }

	public static Uri getTableUri(String providerAuthority) {
        return Uri.parse("content://" + providerAuthority + "/" + TABLE_NAME);
    }

}
