/*
 * Names the attendance table and its columns, holds the SQL that creates it, and builds its
 * content URI from a provider authority. Each row has an integer _id primary key, followed by
 * integer identifiers, text codes and comments, an integer date and several REAL values.
 */
package com.melvivik.galrator.android.data.api;

import android.net.Uri;
import android.provider.BaseColumns;

public class AttendanceContract implements BaseColumns {
    public static final String TABLE_NAME = "attendance";
    /**
     * The column name attCodeid keeps a lower-case id. SQLite matches identifiers
     * case-insensitively, so attCodeId names the same column.
     */
    public static final String ATT_CODE_ID = "attCodeid";
    public static final String DASHBOARD_STATUS_CHANGED_DATE = "dashBoardStatusChangedDate";
    public static final String SCHOOL_ID = "schoolid";
    public static final String YEAR_ID = "yearid";
    public static final String STUDENT_ID = "studentid";
    public static final String CC_ID = "ccid";
    public static final String PERIOD_ID = "periodid";
    public static final String ATT_MODE_CODE = "attModeCode";
    public static final String ATT_COMMENT = "attComment";
    public static final String ATT_INTERVAL = "attInterval";
    public static final String TRANSACTION_TYPE = "transactionType";
    /**
     * Declared as Real. SQLite type names are case-insensitive, so this column gets the same REAL
     * affinity as the ADA and ADM columns.
     */
    public static final String TOTAL_MINUTES = "totalMinutes";
    /**
     * attDate is an INTEGER column, so dates are kept as numbers rather than as text.
     */
    public static final String ATT_DATE = "attDate";
    public static final String ADA_VALUE_CODE = "adaValueCode";
    public static final String ADA_VALUE_TIME = "adaValueTime";
    public static final String ADM_VALUE = "admValue";
    public static final String ATT_FLAGS = "attFlags";
    /**
     * Because of IF NOT EXISTS, running this on a database that already has the table leaves that
     * table and its existing columns unchanged; a column added here will not appear in an older
     * database.
     */
    public static final String TABLE_CREATE =
            "CREATE TABLE IF NOT EXISTS " +
                    TABLE_NAME + " (" +
                    _ID + " INTEGER  NOT NULL PRIMARY KEY, " +
                    ATT_CODE_ID + " INTEGER , " +
                    SCHOOL_ID + " INTEGER, " +
                    YEAR_ID + " INTEGER, " +
                    STUDENT_ID + " INTEGER, " +
                    CC_ID + " INTEGER, " +
                    PERIOD_ID + " INTEGER, " +
                    ATT_MODE_CODE + " TEXT, " +
                    ATT_COMMENT + " TEXT, " +
                    ATT_INTERVAL + " INTEGER, " +
                    TRANSACTION_TYPE + " TEXT, " +
                    TOTAL_MINUTES + " Real, " +
                    ATT_DATE + " INTEGER, " +
                    ADA_VALUE_CODE + " REAL, " +
                    ADA_VALUE_TIME + " REAL, " +
                    ADM_VALUE + " REAL, " +
                    ATT_FLAGS + " INTEGER" +
                    ")";

    public static Uri getTableUri (final String authority) {
        return Uri.parse("content://" + authority + "/" + TABLE_NAME);
    }
}
