/*
 * Names the columns of the lunchtransactions table and builds its create statement and content
 * URI.
 */
package com.melvivik.galrator.android.data.api;

import android.net.Uri;
import android.provider.BaseColumns;

public class LunchTransactionContract implements BaseColumns {

    public static final String TABLE_NAME = "lunchtransactions";

    public static final String STUDENT_DCID = "studentDcId";
    public static final String CASH = "cash";
    public static final String CREDIT = "credit";
    public static final String DATE_VALUE = "dateValue";
    public static final String DEBIT = "debit";
    public static final String DESCRIPTION = "description";
    public static final String MEAL_PRICE = "mealprice";
    public static final String NET_EFFECT = "neteffect";
    public static final String TIME = "time";



    /**
     * Money fields are REAL, so amounts are stored as floating point, and the date and the time go
     * into separate INTEGER columns. _id is INTEGER PRIMARY KEY, which aliases the SQLite rowid,
     * so an insert that omits it gets a new id.
     */
    public static final String TABLE_CREATE =
        "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("

        + _ID + " INTEGER NOT NULL PRIMARY KEY, "

        + STUDENT_DCID + " INTEGER, "
        + CASH + " REAL, "
        + CREDIT + " REAL, "
        + DATE_VALUE + " INTEGER, "
        + DEBIT + " REAL, "
        + DESCRIPTION + " TEXT, "
        + MEAL_PRICE + " REAL, "
        + NET_EFFECT + " REAL, "
        + TIME + " INTEGER"

        + ")";

    public static Uri getTableUri(final String authority) {
        return (Uri.parse("content://" + authority + "/" + TABLE_NAME));
    }
}
