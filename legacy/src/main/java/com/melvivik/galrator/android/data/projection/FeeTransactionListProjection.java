/*
 * Defines the fee-transaction list query: a content URI, a FROM clause joining each transaction to
 * its fee type, a map from column constants to aliased SQL expressions, and the default sort. Keys
 * equal their aliases, so a requested constant is also the name of the result column.
 */
package com.melvivik.galrator.android.data.projection;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * Table containing student fee transactions.
 */
public class FeeTransactionListProjection {

    public static final String TABLE_NAME = "feetransactionlist";

    public static Uri getTableUri(final String authority) {
        return Uri.parse("content://" + authority + "/" + TABLE_NAME);
    }

    /**
     * A left join, so a transaction whose feeTypeId matches no fee type still appears, with null
     * feeType and sort.
     */
    public static final String TABLE_PROJECTION = "feetransactions ftrxn " +
            "LEFT JOIN feetypes ftype " +
            "ON ftrxn.feeTypeId = ftype._id";

    public static final String FEE_TRANSACTION_ID = "_id";
    /**
     * Qualified with ftrxn because feetypes also has an _id in this join.
     */
    public static final String FEE_TRANSACTION_ID_FILTER = "ftrxn." + FEE_TRANSACTION_ID;
    public static final String STUDENT_DCID = "feeTransactionStudentDcId";
    public static final String CREATION_DATE = "creationDate";
    public static final String DATE_VALUE = "dateValue";
    public static final String FEE_TRXN_AMOUNT = "feeTrxnAmount";
    public static final String FEE_TRXN_BALANCE = "feeTrxnBalance";
    public static final String FEE_TRXN_PAID = "feeTrxnPaid";
    public static final String FEE_TITLE = "feeType";
    /**
     * SORT_OPTIONS orders by newest dateValue first, then higher fee-type sort, then newest
     * creation date. Two fees on the same dateValue with sort 2 and sort 1 list the sort-2 fee
     * first.
     */
    public static final String SORT = "sort";
    public static final String FEE_DESCRIPTION = "feeDescription";

    public static final Map<String, String> PROJECTION_MAP = new HashMap<>();

    static {
        PROJECTION_MAP.put(FEE_TRANSACTION_ID, FEE_TRANSACTION_ID_FILTER + " AS " + FEE_TRANSACTION_ID);
        PROJECTION_MAP.put(STUDENT_DCID, "ftrxn.studentDcId AS " + STUDENT_DCID);
        PROJECTION_MAP.put(CREATION_DATE, "ftrxn.creationdate AS " + CREATION_DATE);
        PROJECTION_MAP.put(DATE_VALUE, "ftrxn.dateValue AS " + DATE_VALUE);
        PROJECTION_MAP.put(FEE_TRXN_AMOUNT, "ftrxn.feeAmount AS " + FEE_TRXN_AMOUNT);
        PROJECTION_MAP.put(FEE_TRXN_BALANCE, "ftrxn.feeBalance AS " + FEE_TRXN_BALANCE);
        PROJECTION_MAP.put(FEE_TRXN_PAID, "ftrxn.feePaid AS " + FEE_TRXN_PAID);
        PROJECTION_MAP.put(FEE_TITLE, "ftype.title AS " + FEE_TITLE);
        PROJECTION_MAP.put(SORT, "ftype.sort AS " + SORT);
        PROJECTION_MAP.put(FEE_DESCRIPTION, "ftrxn.description AS " + FEE_DESCRIPTION);
    }

    // Sort options
    public static final String[] SORT_OPTIONS = {DATE_VALUE + " DESC, " + SORT + " DESC, " + CREATION_DATE + " DESC"};


}
