/*
 * Migration step that adds dashboard trend and status-change columns to grade, assignment,
 * attendance and event tables. Each call skips a missing table or an existing column.
 */
package com.melvivik.galrator.android.data.sql;

import android.database.sqlite.SQLiteDatabase;

import com.melvivik.galrator.android.config.PreferenceManager;

public class DBVersionUpgrade3 extends DBVersionUpgrade {

    @Override
    public void onDBVersionUpgrade(SQLiteDatabase db, PreferenceManager prefs) {
        // No default is given, so rows already in these tables get NULL in the new columns.
        addColumn(db, "finalgrades", "dashBoardTrendStatus", "TINYINT");
        addColumn(db, "finalgrades", "dashBoardStatusChangedDate", "INTEGER");
        addColumn(db, "assignments", "dashBoardStatusChangedDate", "INTEGER");
        addColumn(db, "assignmentscores", "dashBoardStatusChangedDate", "INTEGER");
        addColumn(db, "attendance", "dashBoardStatusChangedDate", "INTEGER");
        addColumn(db, "events", "dashBoardTrendStatus", "TINYINT");
        addColumn(db, "events", "dashBoardStatusChangedDate", "INTEGER");
    }

}
