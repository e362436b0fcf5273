/*
 * One migration step: when an events table exists it is emptied and a data sync is requested. It
 * then adds an activitiesDisabled flag to schools and a set of generic typed columns to events.
 * Each addColumn call skips a missing table or an existing column.
 */
package com.melvivik.galrator.android.data.sql;

import android.database.sqlite.SQLiteDatabase;

import com.melvivik.galrator.android.config.PreferenceManager;

public class DBVersionUpgrade2 extends DBVersionUpgrade {

    /**
     * Static fields are not overridden, so the inherited helpers still log under the base class
     * TAG.
     */
    public static final String TAG = "DBVersionUpgrade2";

    @Override
    public void onDBVersionUpgrade(SQLiteDatabase db, PreferenceManager prefs) {

        // The sync flag is set only when the events table existed. A null where clause deletes
        // every row.
        if (doesTableExist("events", db)) {

            db.delete("events", null, null); //delete all rows and request a data sync
            prefs.setDataSyncRequired(true);
        }

        addColumn(db, "schools", "activitiesDisabled", "TINYINT");
        // These columns are added after the delete, so events is empty at that point and no
        // existing row is left with NULL in them.
        addColumn(db, "events", "isGlobalEvent", "TINYINT");
        addColumn(db, "events", "sortInt1", "INTEGER");
        addColumn(db, "events", "sortInt2", "INTEGER");
        addColumn(db, "events", "sortString1", "TEXT");
        addColumn(db, "events", "sortString2", "TEXT");
        addColumn(db, "events", "stringData1", "TEXT");
        addColumn(db, "events", "stringData2", "TEXT");
        addColumn(db, "events", "stringData3", "TEXT");
        addColumn(db, "events", "stringData4", "TEXT");
        addColumn(db, "events", "stringData5", "TEXT");
        addColumn(db, "events", "stringData6", "TEXT");
        addColumn(db, "events", "stringData7", "TEXT");
        addColumn(db, "events", "tinyIntData1", "TINYINT");
        addColumn(db, "events", "tinyIntData2", "TINYINT");
        addColumn(db, "events", "doubleData1", "REAL");
        addColumn(db, "events", "doubleData2", "REAL");
        addColumn(db, "events", "doubleData3", "REAL");
        addColumn(db, "events", "longData1", "INTEGER");
        addColumn(db, "events", "longData2", "INTEGER");
    }

}
