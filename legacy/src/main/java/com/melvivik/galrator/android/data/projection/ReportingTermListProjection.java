/*
 * Lists the reporting terms reachable from a student through the sections the student is enrolled
 * in. Other projections use its end-date and abbreviation constants in their sort texts, so those
 * values must keep matching the aliases there.
 */
package com.melvivik.galrator.android.data.projection;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class ReportingTermListProjection {

    // Table name
    public static final String TABLE_NAME = "reportingTermListlist";
    /**
     * Terms are matched on both term id and school number, and reporting terms on term id and
     * school. With no DISTINCT, a reporting term appears once per enrolled section in its term, so
     * three sections give three rows.
     */
    public static final String TABLE_PROJECTION = "students st JOIN sectionenrollments se ON st._id = se.studentDcId" +
            " JOIN sections s ON se.sectionId= s._id JOIN terms t ON s.termID= t.termId" +
            " AND s.schoolNumber= t.schoolNumber JOIN reportingterms rt ON t.termId= rt.termid" +
            " AND t.schoolNumber= rt.schoolid";

    // Columns from the reporting term list
    public static final String REPORTING_TERM_ID = "_id";
    public static final String STUDENT_DCID = "reportingTermStudentDcid";
    public static final String TITLE = "reportingTermTitle";
    public static final String ABBREVIATION = "reportingTermAbbreviation";
    public static final String REPORTING_TERM_END_DATE = "reportingTermEndDate";

    public static Uri getTableUri(String uriContent){
        return Uri.parse("content://" + uriContent + "/" + TABLE_NAME);
    }

    public static final Map<String, String> PROJECTION_MAP = new HashMap<>();
    static{
        // Projection of the reporting term list columns
        PROJECTION_MAP.put(REPORTING_TERM_ID, "rt._id AS " + REPORTING_TERM_ID);
        PROJECTION_MAP.put(STUDENT_DCID, "st._id AS " + STUDENT_DCID);
        PROJECTION_MAP.put(TITLE, "rt.title AS " + TITLE);
        PROJECTION_MAP.put(ABBREVIATION, "rt.abbreviation AS " + ABBREVIATION);
        PROJECTION_MAP.put(REPORTING_TERM_END_DATE, "rt.endDate AS " + REPORTING_TERM_END_DATE);
    }
}
