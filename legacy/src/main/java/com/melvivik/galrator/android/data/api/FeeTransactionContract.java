/*
 * Names the fee transaction table and its columns, holds the SQL that creates it, and builds its
 * content URI from a provider authority. Every column constant appears in TABLE_CREATE, in
 * declaration order, after the _id primary key.
 */
package com.melvivik.galrator.android.data.api;

import android.net.Uri;
import android.provider.BaseColumns;

public class FeeTransactionContract implements BaseColumns {
    public static final String TABLE_NAME = "feetransactions";

    //columns
    public static final String STUDENT_DCID = "studentDcId";
    public static final String FEE_TYPE_ID = "feeTypeId";
    public static final String GROUP_TRANSACTION_ID = "groupTransactionId";
    public static final String SCHOOL_ID = "schoolid";
    /**
     * Several names mix case, such as schoolfeeId, creationdate and feecharged. SQLite matches
     * column names case-insensitively, so schoolFeeId or feeCharged reach the same columns.
     */
    public static final String SCHOOL_FEE_ID = "schoolfeeId";
    public static final String TERM_ID = "termid";
    /**
     * The amount columns adjustment, feeAmount, feeBalance, feecharged, feePaid and originalfee
     * are all REAL, so they hold floating-point values.
     */
    public static final String ADJUSTMENT = "adjustment";
    public static final String COURSE_NAME = "courseName";
    public static final String COURSE_NUMBER = "courseNumber";
    /**
     * creationdate, dateValue and modificationdate are INTEGER columns, so these dates are stored
     * as numbers.
     */
    public static final String CREATION_DATE = "creationdate";
    public static final String DATE_VALUE = "dateValue";
    public static final String DEPARTMENT_NAME = "departmentName";
    public static final String DESCRIPTION = "description";
    public static final String FEE_AMOUNT = "feeAmount";
    public static final String FEE_BALANCE = "feeBalance";
    public static final String FEE_CATEGORY_NAME = "feeCategoryName";
    public static final String FEE_CHARGED = "feecharged";
    public static final String FEE_PAID = "feePaid";
    public static final String FEE_TYPE_NAME = "feeTypeName";
    public static final String MODIFICATION_DATE = "modificationdate";
    public static final String ORIGINAL_FEE = "originalfee";
    public static final String PRIORITY = "priority";
    /**
     * proRated is an INTEGER column, and so is priority.
     */
    public static final String PRO_RATED = "proRated";


    /**
     * IF NOT EXISTS leaves an existing table unchanged, so an edit to this column list has no
     * effect on a database that already holds feetransactions.
     */
    public static final String TABLE_CREATE =
            "CREATE TABLE IF NOT EXISTS " +
                    TABLE_NAME + " (" +
                    _ID + " INTEGER NOT NULL PRIMARY KEY, " +
                    STUDENT_DCID + " INTEGER, " +
                    FEE_TYPE_ID + " INTEGER, " +
                    GROUP_TRANSACTION_ID + " INTEGER, " +
                    SCHOOL_ID + " INTEGER, " +
                    SCHOOL_FEE_ID + " INTEGER, " +
                    TERM_ID + " INTEGER, " +
                    ADJUSTMENT + " REAL, " +
                    COURSE_NAME + " TEXT, " +
                    COURSE_NUMBER + " TEXT, " +
                    CREATION_DATE + " INTEGER, " +
                    DATE_VALUE + " INTEGER, " +
                    DEPARTMENT_NAME + " TEXT, " +
                    DESCRIPTION + " TEXT, " +
                    FEE_AMOUNT + " REAL, " +
                    FEE_BALANCE + " REAL, " +
                    FEE_CATEGORY_NAME + " TEXT, " +
                    FEE_CHARGED + " REAL, " +
                    FEE_PAID + " REAL, " +
                    FEE_TYPE_NAME + " TEXT, " +
                    MODIFICATION_DATE + " INTEGER, " +
                    ORIGINAL_FEE + " REAL, " +
                    PRIORITY + " INTEGER, " +
                    PRO_RATED + " INTEGER" +
                    ")";

    public static Uri getTableUri (final String authority) {
        return Uri.parse("content://" + authority + "/" + TABLE_NAME);
    }
}
