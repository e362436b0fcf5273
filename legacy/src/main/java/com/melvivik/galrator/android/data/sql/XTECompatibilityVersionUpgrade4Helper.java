/*
 * Rebuilds seven gradebook tables so each row keeps its old local _ID in a new serverId column
 * beside a gradeBookType, then rewrites the foreign keys among them to the rows' new local ids.
 * executeSchemaUpgradeForXTECompatibility adds gradeBookType to sections, runs one rebuild per
 * table through alterTableForXTECompatibility, and only then calls
 * migrateServerIdForeignKeysToLocalId five times, since those lookups need serverId and
 * gradeBookType on both the referencing and the referenced table. Schema changes go through the
 * DBVersionUpgrade instance passed in, using its addColumn and addUniqueIndex. Each rebuild has
 * its own transaction; the key rewrites run outside them.
 */
package com.melvivik.galrator.android.data.sql;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.melvivik.galrator.android.data.api.AssignmentCategoryContract;
import com.melvivik.galrator.android.data.api.AssignmentContract;
import com.melvivik.galrator.android.data.api.AssignmentScoreContract;
import com.melvivik.galrator.android.data.api.GradeScaleContract;
import com.melvivik.galrator.android.data.api.GradeScaleItemContract;
import com.melvivik.galrator.android.data.api.StandardContract;
import com.melvivik.galrator.android.data.api.StandardGradeContract;

import java.util.ArrayList;
import java.util.List;

/**
 * Contains the DDL calls to perform the migrations required for X-TE compatibility.
 */
class XTECompatibilityVersionUpgrade4Helper {

    private static final String[] ID_PROJECTION = {
            BaseColumns._ID
    };
    private static final String ID_SELECTION = BaseColumns._ID + " = ?";
    /**
     * Finds a rebuilt row by serverId and gradeBookType, the same pair the rebuild's unique index
     * covers, so a lookup matches at most one row.
     */
    private static final String XTE_COMPATIBILITY_SELECTION =
            "serverId = ? AND gradeBookType = ?";

    private XTECompatibilityVersionUpgrade4Helper() {}

    static void executeSchemaUpgradeForXTECompatibility(SQLiteDatabase db, DBVersionUpgrade upgradeInstance) {
        // sections is not rebuilt; it only gains gradeBookType, with no default.
        upgradeInstance.addColumn(db, "sections", "gradeBookType", "TINYINT");
        alterAssignmentContract(db, upgradeInstance);
        alterAssignmentCategoriesContract(db, upgradeInstance);
        alterAssignmentScoresContract(db, upgradeInstance);
        alterStandardContract(db, upgradeInstance);
        alterGradeScaleContract(db, upgradeInstance);
        alterGradeScaleItemContract(db, upgradeInstance);
        alterStandardGradeContract(db, upgradeInstance);

        // Each call swaps a key that still holds the referenced row's old _ID, now that row's
        // serverId, for its new _ID. The five calls can run in any order, since each writes only a
        // key column while looking up serverId and gradeBookType, which none of them change.
        migrateServerIdForeignKeysToLocalId(db, "assignments", "categoryId", "assignmentcategories");
        migrateServerIdForeignKeysToLocalId(db, "assignmentscores", "assignmentId", "assignments");
        migrateServerIdForeignKeysToLocalId(db, "standardgrades", "standardId", "standards");
        migrateServerIdForeignKeysToLocalId(db, "standards", "gradeScaleID", "gradescales");
        migrateServerIdForeignKeysToLocalId(db, "gradescaleitems", "gradeScaleId", "gradescales");
    }

    /**
     * Rebuilds assignments; dashBoardStatusChangedDate is added to the new table before the copy
     * so the insert can carry it over from the old column.
     */
    private static void alterAssignmentContract(SQLiteDatabase db, DBVersionUpgrade upgradeInstance) {
        String tempAssignmentsTable = getBackupTableName("assignments");
        String ddl = AssignmentContract.getTableCreationDDL(tempAssignmentsTable);
        List<Column> columnsToAdd = new ArrayList<>();
        Column dashBoardStatusChangedDate =
                new Column("dashBoardStatusChangedDate", "INTEGER", null);
        columnsToAdd.add(dashBoardStatusChangedDate);

        // categoryId is copied as the old assignmentcategories _ID and remapped afterwards;
        // assignmentid is copied as an ordinary column.
        String sql = "insert into " + tempAssignmentsTable + " (" +
                "serverId, sectionid, " +
                "assignmentid, name, abbreviation, " +
                "categoryId, dueDate, pointspossible, " +
                "weight, description, type, " +
                "publishState, publishonspecificdate, " +
                "publishDaysBeforeDue, publishscores, " +
                "includeinfinalgrades, dashBoardStatusChangedDate) " +

                "select " + BaseColumns._ID + ", " +
                "sectionid, assignmentid, name, " +
                "abbreviation, categoryId, dueDate, " +
                "pointspossible, weight, " +
                "description, type, publishState, " +
                "publishonspecificdate, publishDaysBeforeDue, " +
                "publishscores, includeinfinalgrades, dashBoardStatusChangedDate" +
                " from assignments";

        alterTableForXTECompatibility(db, upgradeInstance, "assignments", tempAssignmentsTable, ddl, columnsToAdd, sql);
    }

    /**
     * Rebuilds assignmentcategories with no extra columns, so null is passed for columnsToAdd.
     */
    private static void alterAssignmentCategoriesContract(SQLiteDatabase db, DBVersionUpgrade upgradeInstance) {
        String tempTableName = getBackupTableName("assignmentcategories");
        String ddl = AssignmentCategoryContract.getTableCreationDDL(tempTableName);

        String sql = "insert into " + tempTableName + " (" +
                "serverId, name, abbreviation, " +
                "description) " +

                "select " + BaseColumns._ID + ", " +
                "name, abbreviation, description" +
                " from assignmentcategories";

        alterTableForXTECompatibility(db, upgradeInstance, "assignmentcategories", tempTableName, ddl, null, sql);
    }

    private static void alterAssignmentScoresContract(SQLiteDatabase db, DBVersionUpgrade upgradeInstance) {
        String tempTableName = getBackupTableName("assignmentscores");
        String ddl = AssignmentScoreContract.getTableCreationDDL(tempTableName);
        List<Column> columnsToAdd = new ArrayList<>();
        Column dashBoardStatusChangedDate =
                new Column("dashBoardStatusChangedDate", "INTEGER", null);
        columnsToAdd.add(dashBoardStatusChangedDate);

        // assignmentId still holds the old assignments _ID here and is remapped once all tables
        // are rebuilt.
        String sql = "insert into " + tempTableName + " (" +
                "serverId, assignmentId, collected, " +
                "comment, exempt, late, " +
                "letterGrade, missing, percent, " +
                "score, scoretype, studentDcId, " +
                "dashBoardStatusChangedDate) " +

                "select " + BaseColumns._ID + ", " +
                "assignmentId, collected, " +
                "comment, exempt, late, " +
                "letterGrade, missing, percent, " +
                "score, scoretype, " +
                "studentDcId, dashBoardStatusChangedDate from assignmentscores";

        alterTableForXTECompatibility(db, upgradeInstance, "assignmentscores", tempTableName, ddl, columnsToAdd, sql);
    }

    /**
     * Rebuilds standards; gradeScaleID is copied as an old gradescales _ID and remapped
     * afterwards, the other columns unchanged.
     */
    private static void alterStandardContract(SQLiteDatabase db, DBVersionUpgrade upgradeInstance) {
        String tempTableName = getBackupTableName("standards");
        String ddl = StandardContract.getTableCreationDDL(tempTableName);

        String sql = "insert into " + tempTableName + " (" +
                "serverId, name, description, " +
                "identifier, sortOrder, parentStandardID, " +
                "gradeScaleID) " +

                "select " + BaseColumns._ID + ", " +
                "name, description, identifier, " +
                "sortOrder, parentStandardID, " +
                "gradeScaleID from standards";

        alterTableForXTECompatibility(db, upgradeInstance, "standards", tempTableName, ddl, null, sql);
    }

    /**
     * Rebuilds gradescales, the table both standards and gradescaleitems point into by the later
     * rewrites.
     */
    private static void alterGradeScaleContract(SQLiteDatabase db, DBVersionUpgrade upgradeInstance) {
        String tempTableName = getBackupTableName("gradescales");
        String ddl = GradeScaleContract.getTableCreationDDL(tempTableName);

        String sql = "insert into " + tempTableName + " (" +
                "serverId, name, description, " +
                "isNumeric, numericPrecision, " +
                "numericMin,numericMax, numericScale) " +

                "select " + BaseColumns._ID + ", " +
                "name, description, " +
                "isNumeric, numericPrecision, numericMin," +
                "numericMax, numericScale from gradescales";

        alterTableForXTECompatibility(db, upgradeInstance, "gradescales", tempTableName, ddl, null, sql);
    }

    /**
     * Rebuilds gradescaleitems; gradeScaleId is copied as an old gradescales _ID and remapped
     * afterwards.
     */
    private static void alterGradeScaleItemContract(SQLiteDatabase db, DBVersionUpgrade upgradeInstance) {
        String tempTableName = getBackupTableName("gradescaleitems");
        String ddl = GradeScaleItemContract.getTableCreationDDL(tempTableName);

        String sql = "insert into " + tempTableName + " (" +
                "serverId, gradeScaleId, gradeLabel, " +
                "description, pointsValue, " +
                "percentValue, cutoffPercent, defaultZeroCutoff, " +
                "sortOrder) " +

                "select " + BaseColumns._ID + ", " +
                "gradeScaleId, gradeLabel, " +
                "description, pointsValue, percentValue, " +
                "cutoffPercent,defaultZeroCutoff, " +
                "sortOrder from gradescaleitems";

        alterTableForXTECompatibility(db, upgradeInstance, "gradescaleitems", tempTableName, ddl, null, sql);
    }

    /**
     * Rebuilds standardgrades; reportingTermId is copied as is, so the local ids set earlier by
     * DBVersionUpgrade4 survive, while standardId is remapped afterwards.
     */
    private static void alterStandardGradeContract(SQLiteDatabase db, DBVersionUpgrade upgradeInstance) {
        String tempTableName = getBackupTableName("standardgrades");
        String ddl = StandardGradeContract.getTableCreationDDL(tempTableName);

        String sql = "insert into " + tempTableName + " (" +
                "serverId, gradeEntered, " +
                "comment, isMissing, " +
                "isExempt, isLate, " +
                "gradeLastUpdated, commentLastUpdated, " +
                "standardId, reportingTermId, " +
                "sectionId, gradeType, studentDcId) " +

                "select " + BaseColumns._ID + ", " +
                "gradeEntered, comment, " +
                "isMissing, isExempt, " +
                "isLate, gradeLastUpdated, " +
                "commentLastUpdated, standardId, " +
                "reportingTermId, sectionId, " +
                "gradeType, studentDcId" +
                " from standardgrades";

        alterTableForXTECompatibility(db, upgradeInstance, "standardgrades", tempTableName, ddl, null, sql);
    }

    /**
     * Shared rebuild for one table inside a single transaction: create tempTable from the contract
     * DDL, add any extra columns, add serverId and gradeBookType, copy rows with sqlInsertQuery,
     * drop currentTable, rename tempTable to its name and put a unique index on serverId and
     * gradeBookType. columnsToAdd may be null when nothing beyond the two shared columns is
     * needed. On any exception endTransaction rolls back and currentTable stays as it was.
     */
    private static void alterTableForXTECompatibility(SQLiteDatabase db, DBVersionUpgrade upgradeInstance, String currentTable, String tempTable,
                                                      String newTableCreationDDL, List<Column> columnsToAdd, String sqlInsertQuery) {
        try {
            db.beginTransaction();

            db.execSQL(newTableCreationDDL);

            if (columnsToAdd != null) {
                for (Column column : columnsToAdd) {
                    upgradeInstance.addColumn(db, tempTable, column.name, column.type, column.defaultValue);
                }
            }

            // serverId and gradeBookType must exist before the copy, because every insert query
            // names serverId.
            upgradeInstance.addColumn(db, tempTable, "serverId", "INTEGER");
            // No insert query names gradeBookType, so every copied row takes this default of 1.
            upgradeInstance.addColumn(db, tempTable, "gradeBookType", "TINYINT", String.valueOf(1));

            db.execSQL(sqlInsertQuery);

            // The old table is dropped only after the copy, and its name is free for the rename
            // only after the drop.
            db.execSQL("drop table " + currentTable);
            String sql = "alter table " + tempTable + " rename to " + currentTable;
            db.execSQL(sql);

            // The index is named after the final table, e.g. index_xte_standards; copied rows
            // satisfy it as long as the old _ID values were distinct, since all share
            // gradeBookType 1.
            upgradeInstance.addUniqueIndex(db, currentTable, "index_xte_" + currentTable, new String[] {"serverId", "gradeBookType"});

            db.setTransactionSuccessful();
        }
        finally {
            db.endTransaction();
        }
    }

    /**
     * Temporary table name, e.g. assignments becomes assignments_bkp, the same suffix
     * DBVersionUpgrade4 uses for finalgrades.
     */
    private static String getBackupTableName(String currentName) {
        return currentName + "_bkp";
    }

    /**
     * For each row of objTableName, replaces the value in objReportingTermColumnName with the _ID
     * of the reportingTermTableName row whose serverId equals that value and whose gradeBookType
     * equals the row's own. Example: an assignmentscores row with assignmentId 42 and
     * gradeBookType 1 matches the assignments row with serverId 42 and gradeBookType 1; if that
     * row's _ID is 7, assignmentId becomes 7. Rows with no match keep their value.
     */
    private static void migrateServerIdForeignKeysToLocalId(SQLiteDatabase db, String objTableName, String objReportingTermColumnName, String reportingTermTableName) {
        Cursor cursor = null;
        long objEntryId;
        long objReportingTermServerId;
        int gradeBookType;
        long reportingTermIdLocalId;
        try {
            String[] projection = {
                    BaseColumns._ID,
                    "gradeBookType",
                    objReportingTermColumnName
            };

            cursor = db.query(objTableName, projection, null, null, null, null, null);
            while (cursor.moveToNext()) {
                objReportingTermServerId = cursor.getLong(cursor.getColumnIndexOrThrow(objReportingTermColumnName));
                gradeBookType = cursor.getInt(cursor.getColumnIndexOrThrow("gradeBookType"));

                Cursor cursor1 = db.query(reportingTermTableName, ID_PROJECTION, XTE_COMPATIBILITY_SELECTION,
                        new String[] { String.valueOf(objReportingTermServerId), String.valueOf(gradeBookType) }, null, null, null);
                try {
                    objEntryId = cursor.getLong(cursor.getColumnIndexOrThrow(BaseColumns._ID));
                    // Only rows whose referenced record is found get their key replaced
                    if (cursor1.moveToFirst()) {
                        reportingTermIdLocalId = cursor1.getLong(cursor1.getColumnIndexOrThrow(BaseColumns._ID));

                        ContentValues cv = new ContentValues();
                        cv.put(objReportingTermColumnName, reportingTermIdLocalId);
                        // Only the key column is written; serverId and gradeBookType, which other
                        // rewrites look up, stay untouched.
                        db.update(objTableName, cv, ID_SELECTION, new String[] {String.valueOf(objEntryId)});
                    }
                }
                finally {
                    // The lookup cursor is closed for every outer row, also when reading or
                    // updating throws.
                    if (cursor1 != null) { cursor1.close(); }
                }
            }
        }
        finally {
            if (cursor != null) { cursor.close(); }
        }
    }
}
