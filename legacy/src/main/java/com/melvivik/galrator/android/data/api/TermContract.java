/*
 * Names the columns of the terms table and builds its create statement and content URI. It also
 * supplies a projection map from requested column names to SQL select expressions. Eight entries
 * select a stored column under its own name, and two aggregate the start and end dates into
 * computed columns that the table itself does not have.
 */
package com.melvivik.galrator.android.data.api;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class TermContract implements LocallyGeneratedPrimaryKeyTableContract {

    public static final String TABLE_NAME = "terms";

    /**
     * Hides the inherited serverId name, so this contract's server id column is termId.
     */
    public static final String SERVER_ID = "termId";
    public static final String TITLE = "title";
    public static final String ABBREV = "abbrev";
    public static final String START_DATE = "startDate";
    public static final String END_DATE = "endDate";
    public static final String SCHOOL_NUMBER = "schoolNumber";
    public static final String PARENT_TERM_ID = "parentTermId";

    // THE MAPPED COLUMNS LISTED BELOW WILL BE COMPUTED COLUMNS IN THE DB AND WILL NOT BE ACTUALLY INCLUDED IN THE TABLE SCHEMA
    public static final String MIN_START_DATE = "minStartDate";
    public static final String MAX_END_DATE = "maxEndDate";



    // NOTE: MAP VALUE IS ACTUALLY AN SQL SELECT COLUMN STATEMENT TO MAP COLUMNS EXPLICITLY
    public final static Map < String, String > PROJECTION_MAP = new HashMap < String, String >();
    static {
        // Each plain entry aliases the column to its own name, e.g. title AS title.
        PROJECTION_MAP.put(_ID, _ID + " AS " + _ID);
        PROJECTION_MAP.put(SERVER_ID, SERVER_ID + " AS " + SERVER_ID);
        PROJECTION_MAP.put(TITLE, TITLE + " AS " + TITLE);
        PROJECTION_MAP.put(ABBREV, ABBREV + " AS " + ABBREV);
        PROJECTION_MAP.put(START_DATE, START_DATE + " AS " + START_DATE);
        PROJECTION_MAP.put(END_DATE, END_DATE + " AS " + END_DATE);
        PROJECTION_MAP.put(SCHOOL_NUMBER, SCHOOL_NUMBER + " AS " + SCHOOL_NUMBER);
        PROJECTION_MAP.put(PARENT_TERM_ID, PARENT_TERM_ID + " AS " + PARENT_TERM_ID);

        // As aggregates these return one value over the rows in scope: terms starting at 100 and
        // 200 and ending at 150 and 300 give minStartDate 100 and maxEndDate 300.
        PROJECTION_MAP.put(MIN_START_DATE, "min(" + START_DATE + ") AS " + MIN_START_DATE);
        PROJECTION_MAP.put(MAX_END_DATE, "max(" + END_DATE + ") AS " + MAX_END_DATE);
    }


    public static final String TABLE_CREATE =
        "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("

        + _ID + " INTEGER  NOT NULL PRIMARY KEY, "

        + SERVER_ID + " INTEGER, "
        + TITLE + " TEXT, "
        + ABBREV + " TEXT, "
        + START_DATE + " INTEGER, "
        + END_DATE + " INTEGER, "
        + SCHOOL_NUMBER + " INTEGER, "
        + PARENT_TERM_ID + " INTEGER"

        + ")";



    public static Uri getTableUri(final String authority) {
        return (Uri.parse("content://" + authority + "/" + TABLE_NAME));
    }
}
