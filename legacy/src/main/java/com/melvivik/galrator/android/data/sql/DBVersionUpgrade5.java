/*
 * Adds two columns to schools, pushAttendanceDisabled as TINYINT and pushGradeDisabled as TEXT,
 * both through the inherited addColumn without a default.
 */
package com.melvivik.galrator.android.data.sql;

import android.database.sqlite.SQLiteDatabase;

import com.melvivik.galrator.android.config.PreferenceManager;

public class DBVersionUpgrade5 extends DBVersionUpgrade {

    @Override
    public void onDBVersionUpgrade(SQLiteDatabase db, PreferenceManager prefManager) {
        addColumn(db, "schools", "pushAttendanceDisabled", "TINYINT");
        addColumn(db, "schools", "pushGradeDisabled", "TEXT");
    }
}
