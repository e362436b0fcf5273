/*
 * Names the columns of the reportingterms table and builds its create statement and content URI.
 * Each row carries the local _id plus the server's reporting term id, with the term, school and
 * year ids stored as plain INTEGER columns.
 */
package com.melvivik.galrator.android.data.api;

import android.net.Uri;

public class ReportingTermContract implements LocallyGeneratedPrimaryKeyTableContract {

    public static final String TABLE_NAME = "reportingterms";

    /**
     * Hides the inherited serverId name, so this contract's server id column is
     * reportingTermIdFromServer.
     */
    public static final String SERVER_ID = "reportingTermIdFromServer";
    public static final String TERM_ID = "termid";
    public static final String SCHOOL_ID = "schoolid";
    public static final String YEAR_ID = "yearid";
    public static final String TITLE = "title";
    public static final String ABBREVIATION = "abbreviation";
    public static final String START_DATE = "startDate";
    public static final String END_DATE = "endDate";
    public static final String SUPPRESS_GRADES = "suppressGrades";
    public static final String SUPPRESS_PERCENTS = "suppressPercents";
    public static final String SENDING_GRADES = "sendingGrades";
    
    public static final String SORT_ORDER = "sortOrder";
    public static final String IS_ARCHIVED = "isArchived";

    /**
     * The suppress and sending flags are TINYINT, which SQLite gives INTEGER affinity because the
     * type name contains INT, so values written there are stored as integers.
     */
    public static final String TABLE_CREATE =
        "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("

        + _ID + " INTEGER  NOT NULL PRIMARY KEY, "

        + SERVER_ID + " INTEGER, "
        + TERM_ID + " INTEGER, "
        + SCHOOL_ID + " INTEGER, "
        + YEAR_ID + " INTEGER, "
        + TITLE + " TEXT, "
        + ABBREVIATION + " TEXT, "
        + START_DATE + " INTEGER, "
        + END_DATE + " INTEGER, "
        + SUPPRESS_GRADES + " TINYINT, "
        + SUPPRESS_PERCENTS + " TINYINT, "
        + SENDING_GRADES + " TINYINT"

        + ")";

    public static Uri getTableUri(final String authority) {
        return (Uri.parse("content://" + authority + "/" + ReportingTermContract.TABLE_NAME));
    }
}
