/*
 * Names the fee balance table and its columns, holds its creation SQL, and builds its content URI
 * from a provider authority.
 */
package com.melvivik.galrator.android.data.api;

import android.net.Uri;
import android.provider.BaseColumns;

public class FeeBalanceContract implements BaseColumns {
    public static final String TABLE_NAME = "feebalances";

    //columns
    public static final String STUDENT_DCID = "studentDcId";
    public static final String SCHOOL_ID = "schoolid";
    public static final String YEAR_ID = "yearid";
    /**
     * Balance, credit and debit are REAL, which is stored as 8-byte floating point, so a value
     * such as 0.1 is not held exactly.
     */
    public static final String BALANCE = "balance";
    public static final String CREDIT = "credit";
    public static final String DEBIT = "debit";

    public static final String TABLE_CREATE =
            "CREATE TABLE IF NOT EXISTS " +
                    TABLE_NAME + " (" +
                    _ID + " INTEGER NOT NULL PRIMARY KEY, " +
                    STUDENT_DCID + " INTEGER, " +
                    SCHOOL_ID + " INTEGER, " +
                    YEAR_ID + " INTEGER, " +
                    BALANCE + " REAL, " +
                    CREDIT + " REAL, " +
                    DEBIT + " REAL" +
                    ")";

    public static Uri getTableUri (final String authority) {
        return Uri.parse("content://" + authority + "/" + TABLE_NAME);
    }
}
