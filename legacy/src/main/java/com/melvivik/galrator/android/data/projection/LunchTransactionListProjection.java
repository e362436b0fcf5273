/*
 * Describes lunch transactions joined to their student, so each transaction row also carries that
 * student's starting and current meal balances. PROJECTION_MAP maps aliases to expressions over
 * the two tables, SORT_OPTIONS holds the one ORDER BY text, and getTableUri builds the content
 * URI.
 */
package com.melvivik.galrator.android.data.projection;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class LunchTransactionListProjection {

    public static final String TABLE_NAME = "lunchtransactionlist";
    /**
     * This is an inner join, so a transaction whose studentDcId matches no student row is dropped.
     */
    public static final String TABLE_PROJECTION = "lunchtransactions ltrxn" +
            " JOIN students st ON ltrxn.studentDcId" +
            " = st._id";

    /**
     * There is a single option: by date, then by time within a date, both ascending.
     */
    public static final String[] SORT_OPTIONS = new String[]{
            LunchTransactionListProjection.DATE_VALUE + " ASC, " + LunchTransactionListProjection.TIME + " ASC",
    };

    // Columns from the lunchtransactionlist table
    public static final String LUNCH_TRANSACTION_ID = "_id";
    public static final String STUDENT_DCID = "lunchTransactionStudentDcId";
    public static final String DATE_VALUE = "dateValue";
    public static final String DESCRIPTION = "description";
    public static final String NET_EFECT = "netEffect";
    public static final String TIME = "time";
    /**
     * Qualified key for conditions, needed because students also has an _id column.
     */
    public static final String LUNCH_TRANSACTION_ID_FILTER = "ltrxn._id";
    public static final String STARTING_MEAL_BALANCE = "startingMealBalance";
    public static final String CURRENT_MEAL_BALANCE = "currentMealBalance";

    public static Uri getTableUri(String uriContent){
        return Uri.parse("content://" + uriContent + "/" + TABLE_NAME);
    }

    public static final Map<String, String> PROJECTION_MAP = new HashMap<>();
    static{
        PROJECTION_MAP.put(LUNCH_TRANSACTION_ID, LUNCH_TRANSACTION_ID_FILTER + " AS " + LUNCH_TRANSACTION_ID);
        PROJECTION_MAP.put(STUDENT_DCID, "ltrxn.studentDcId AS " + STUDENT_DCID);
        PROJECTION_MAP.put(DATE_VALUE, "ltrxn.dateValue AS " + DATE_VALUE);
        PROJECTION_MAP.put(DESCRIPTION, "ltrxn.description AS " + DESCRIPTION);
        PROJECTION_MAP.put(NET_EFECT, "ltrxn.neteffect AS " + NET_EFECT);
        PROJECTION_MAP.put(TIME, "ltrxn.time AS " + TIME);

        // Columns from the student table
        PROJECTION_MAP.put(STARTING_MEAL_BALANCE, "st.startingMealBalance AS " + STARTING_MEAL_BALANCE);
        // The balances are student values repeated on every transaction row of that student, not
        // amounts per transaction.
        PROJECTION_MAP.put(CURRENT_MEAL_BALANCE, "st.currentMealBalance AS " + CURRENT_MEAL_BALANCE);
    }
}
