/*
 * Upgrades the local database in a fixed order: reportingTermId in the three grade tables is first
 * rewritten from a server term id to the local reportingterms _ID, then new columns are added to
 * schools, sections, students and reportingterms, then finalgrades is rebuilt with extra columns,
 * and last XTECompatibilityVersionUpgrade4Helper rebuilds the gradebook tables. The finalgrades
 * and standardgrades rebuilds copy reportingTermId unchanged, so the local ids written by the
 * first step carry into the new tables. Columns are added through addColumn inherited from
 * DBVersionUpgrade, whose optional fifth argument is a default value.
 */
package com.melvivik.galrator.android.data.sql;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.melvivik.galrator.android.config.PreferenceManager;
import com.melvivik.galrator.android.data.api.FinalGradeContract;

public class DBVersionUpgrade4 extends DBVersionUpgrade {

    @Override
    public void onDBVersionUpgrade(SQLiteDatabase db, PreferenceManager prefManager) {

        // Migrate foreign keys from reporting term's server id to local id
        migrateReportingTermForeignKeys(db);

        // These five columns are added without a default argument, unlike the two reportingterms
        // columns below that default to 0.
        addColumn(db, "schools", "schoolDisabled", "TINYINT");
        addColumn(db, "schools", "schoolDisabledTitle", "TEXT");
        addColumn(db, "schools", "schoolDisabledMessage", "TEXT");
        addColumn(db, "sections", "periodSort", "TINYINT");
        addColumn(db, "students", "guardianAccessDisabled", "TINYINT");
        addColumn(db, "reportingterms", "isArchived", "TINYINT", "0");
        addColumn(db, "reportingterms", "sortOrder", "TINYINT", "0");

        fixForArchivedGradesAndNonUniqueIds(db, prefManager);

        // New schema changes for X-TE compatibility
        XTECompatibilityVersionUpgrade4Helper.executeSchemaUpgradeForXTECompatibility(db, this);
    }

    /**
     * Rebuilds finalgrades inside one transaction: finalgrades_bkp is created from the contract
     * DDL, extended with seven columns, filled from the old table, and renamed to finalgrades once
     * the old table is dropped. If any statement throws, setTransactionSuccessful is skipped and
     * endTransaction rolls the whole rebuild back, leaving the original finalgrades as it was.
     */
    private void fixForArchivedGradesAndNonUniqueIds(SQLiteDatabase db, PreferenceManager prefManager) {
        try {
            db.beginTransaction();

            // Make new table for the existing final grades to migrate to
            String tableForFinalGradesMigration = "finalgrades_bkp";
            String ddl = FinalGradeContract.getTableCreationDDL(tableForFinalGradesMigration);
            db.execSQL(ddl);

            // Add dashboard, server id and archive columns
            addColumn(db, tableForFinalGradesMigration, "dashBoardTrendStatus", "TINYINT");
            addColumn(db, tableForFinalGradesMigration, "dashBoardStatusChangedDate", "INTEGER");
            addColumn(db, tableForFinalGradesMigration, "serverId", "INTEGER");
            // isArchived is the only one of these given a default; the copy below does not set it,
            // so every copied row gets 0.
            addColumn(db, tableForFinalGradesMigration, "isArchived", "TINYINT", "0");

            // Add course and teacher columns
            addColumn(db, tableForFinalGradesMigration, "courseNumber", "TEXT");
            addColumn(db, tableForFinalGradesMigration, "courseName", "TEXT");
            addColumn(db, tableForFinalGradesMigration, "teacherName", "TEXT");

            // Move data to new table, keeping the old local id as the server id
            String sql = "insert into " + tableForFinalGradesMigration +
                    " (serverId, sectionid, reportingTermId, " +
                    "dateStored, grade, percent, " +
                    "commentValue, storeType, " +
                    "studentDcId, dashBoardTrendStatus, dashBoardStatusChangedDate) " +
                    "select " + BaseColumns._ID + ", sectionid, reportingTermId, " +
                    "dateStored, grade, percent, " +
                    "commentValue, storeType, " +
                    "studentDcId, dashBoardTrendStatus, dashBoardStatusChangedDate from finalgrades";
            // The old _ID goes into serverId and the new table assigns its own _ID, so an old row
            // with _ID 42 becomes a row with serverId 42 and whatever _ID the insert receives.
            // isArchived, courseNumber, courseName and teacherName are not in the column list and
            // take their column defaults.
            db.execSQL(sql);

            // Drop old table
            db.execSQL("drop table finalgrades");

            // Rename temporary table to old table name
            sql = "alter table " + tableForFinalGradesMigration + " rename to finalgrades";
            db.execSQL(sql);

            // Reached only when every statement above succeeded; without this call endTransaction
            // discards the rebuild.
            db.setTransactionSuccessful();
        }
        finally {
            db.endTransaction();
        }
    }

    /**
     * Walks citizengrades, standardgrades and finalgrades in turn and, for each row, replaces
     * reportingTermId with the local id that getReportingTermId resolves from the stored server
     * term id and the row's section. Rows are updated one by one by _ID, and only reportingTermId
     * is written. When no section or no term matches, the lookup returns 0 and 0 is written.
     */
    private void migrateReportingTermForeignKeys(SQLiteDatabase db) {
        Cursor citizenGradesCursor = null;
        Cursor standardGradesCursor = null;
        Cursor finalGradesCursor = null;
        long objEntryId;
        long objReportingTermServerId;
        long objSectionId;
        long reportingTermId;
        try {
            // For each grade table, resolve the reporting term's server id to its local id through the record's section
            citizenGradesCursor = getAllRecordsForTable(db, "citizengrades", new String[] { BaseColumns._ID, "reportingTermId", "sectionId" });
            while (citizenGradesCursor.moveToNext()) {
                objEntryId = citizenGradesCursor.getLong(citizenGradesCursor.getColumnIndexOrThrow(BaseColumns._ID));
                objReportingTermServerId = citizenGradesCursor.getLong(citizenGradesCursor.getColumnIndexOrThrow("reportingTermId"));
                objSectionId = citizenGradesCursor.getLong(citizenGradesCursor.getColumnIndexOrThrow("sectionId"));
                reportingTermId = getReportingTermId(db, objReportingTermServerId, objSectionId);

                ContentValues cv = new ContentValues();
                cv.put("reportingTermId", reportingTermId);
                db.update("citizengrades", cv, BaseColumns._ID + " = ? ", new String[]{String.valueOf(objEntryId)});
            }

            standardGradesCursor = getAllRecordsForTable(db, "standardgrades", new String[] { BaseColumns._ID, "reportingTermId", "sectionId" });
            while (standardGradesCursor.moveToNext()) {
                objEntryId = standardGradesCursor.getLong(standardGradesCursor.getColumnIndexOrThrow(BaseColumns._ID));
                objReportingTermServerId = standardGradesCursor.getLong(standardGradesCursor.getColumnIndexOrThrow("reportingTermId"));
                objSectionId = standardGradesCursor.getLong(standardGradesCursor.getColumnIndexOrThrow("sectionId"));
                reportingTermId = getReportingTermId(db, objReportingTermServerId, objSectionId);

                ContentValues cv = new ContentValues();
                cv.put("reportingTermId", reportingTermId);
                db.update("standardgrades", cv, BaseColumns._ID + " = ? ", new String[] { String.valueOf(objEntryId) });
            }

            // finalgrades names its section column sectionid, so both the projection and the read
            // below use that spelling.
            finalGradesCursor = getAllRecordsForTable(db, "finalgrades", new String[] { BaseColumns._ID, "reportingTermId", "sectionid" });
            while (finalGradesCursor.moveToNext()) {
                objEntryId = finalGradesCursor.getLong(finalGradesCursor.getColumnIndexOrThrow(BaseColumns._ID));
                objReportingTermServerId = finalGradesCursor.getLong(finalGradesCursor.getColumnIndexOrThrow("reportingTermId"));
                objSectionId = finalGradesCursor.getLong(finalGradesCursor.getColumnIndexOrThrow("sectionid"));
                reportingTermId = getReportingTermId(db, objReportingTermServerId, objSectionId);

                ContentValues cv = new ContentValues();
                cv.put("reportingTermId", reportingTermId);
                db.update("finalgrades", cv, BaseColumns._ID + " = ? ", new String[] { String.valueOf(objEntryId) });
            }
        }
        finally {
            // Each cursor is closed only if its query ran; a query that throws leaves the later
            // cursors null.
            if (citizenGradesCursor != null) { citizenGradesCursor.close(); }
            if (standardGradesCursor != null) { standardGradesCursor.close(); }
            if (finalGradesCursor != null) { finalGradesCursor.close(); }
        }
    }

    /**
     * Resolves a server term id to the local reportingterms _ID in two queries: the section row
     * supplies its schoolNumber, which is matched against schoolid together with
     * reportingTermIdFromServer. Example: section 12 with schoolNumber 300 and server term 5
     * selects the reportingterms row with schoolid 300 and reportingTermIdFromServer 5; if its _ID
     * is 8, 8 is returned. A missing section or term leaves the result at 0, and if several terms
     * match the first row read is used.
     */
    private long getReportingTermId(SQLiteDatabase db, long reportingTermIdFromServer, long sectionId) {
        Cursor cursor = null;
        Cursor cursor1 = null;
        long reportingTermId = 0;
        try {
            String[] projection = SECTION_PROJECTION;
            cursor = db.query("sections", projection, ID_SELECTION,
                    new String[] { String.valueOf(sectionId) }, null, null, null);

            if (cursor.moveToFirst()) {
                long schoolNumber = cursor.getLong(cursor.getColumnIndexOrThrow("schoolNumber"));

                String[] projectionResults = ID_PROJECTION;
                cursor1 = db.query("reportingterms", projectionResults, REPORTING_TERM_SELECTION, new String[] { String.valueOf(schoolNumber), String.valueOf(reportingTermIdFromServer) }, null, null, null);

                if (cursor1.moveToNext()) {
                    reportingTermId = cursor1.getLong(cursor1.getColumnIndexOrThrow(BaseColumns._ID));
                }
            }
        }
        finally {
            // cursor1 is opened only when the section exists, hence the null check.
            if (cursor1 != null) { cursor1.close(); }
            if (cursor != null) { cursor.close(); }
        }
        return reportingTermId;
    }

    /**
     * Reads every row of the table with only the given columns, unfiltered and in no set order;
     * the caller must close the cursor.
     */
    private Cursor getAllRecordsForTable(SQLiteDatabase db, String tableName, String[] projection) {
        return db.query(tableName, projection, null, null, null, null, null);
    }

    private static final String[] SECTION_PROJECTION = {
            BaseColumns._ID,
            "schoolNumber"
    };

    /**
     * The first argument is a section's schoolNumber, compared against the term's schoolid.
     */
    private static final String REPORTING_TERM_SELECTION =
            "schoolid = ? AND reportingTermIdFromServer = ?";
    private static final String[] ID_PROJECTION = {
            BaseColumns._ID
    };
    private static final String ID_SELECTION = BaseColumns._ID + " = ? ";
}
