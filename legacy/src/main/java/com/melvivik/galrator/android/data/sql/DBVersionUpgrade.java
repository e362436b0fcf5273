package com.melvivik.galrator.android.data.sql;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.melvivik.galrator.android.config.PreferenceManager;

/**
 * Base abstract class for all DB version upgrade classes.
 * Any class handling a specific DB version upgrade should inherit from this one.
 */
public abstract class DBVersionUpgrade {

    public static final String TAG = "DBVersionUpgrade";

    public static final String SQLITE_MASTER_TABLE = "sqlite_master";
    public static final String KEY_SQLITE_MASTER_NAME = "name";
    public static final String VALUE_SQLITE_MASTER_TYPE_TABLE = "table";
    public static final String KEY_SQLITE_MASTER_TYPE = "type";
    public static final String KEY_PRAGMA_TABLE_INFO_NAME = "name";

    /**
     * The preference manager is passed so that a step can flag follow-up work; DBVersionUpgrade2
     * uses it to request a data sync.
     */
    public abstract void onDBVersionUpgrade(SQLiteDatabase db, PreferenceManager prefs);

    public void addColumn(SQLiteDatabase db, String tableName, String columnName, String columnType) {
        // Delegates with a null default, so no DEFAULT clause is added.
        addColumn(db, tableName, columnName, columnType, null);
    }

    public void addColumn(SQLiteDatabase db, String tableName, String columnName, String columnType, String columnDefault) {

        // The column is added only if the table exists and lacks the column, so running a step
        // twice issues no duplicate ALTER TABLE.
        if (doesTableExist(tableName, db) && !doesColumnExist(tableName, columnName, db)) {

            Log.d(TAG, "Altering table: " + tableName + ". Adding column: " + columnName);
            String alterTableStatement =  "ALTER TABLE " + tableName + " ADD COLUMN " + columnName + " " + columnType;

            if (columnDefault != null) {
                // The default is wrapped in single quotes as a literal. For example, "0" on column
                // c of type TINYINT in table t gives "ALTER TABLE t ADD COLUMN c TINYINT DEFAULT
                // '0'".
                alterTableStatement = alterTableStatement + " DEFAULT '" + columnDefault + "'";
            }

            db.execSQL(alterTableStatement);

        } else {
            Log.w(TAG, "Prerequisites not met for adding column " + tableName + "." + columnName + "Skipping");
        }
    }

    public boolean doesTableExist(final String tableName, final SQLiteDatabase mDatabase)
            throws SQLException
    {
        Cursor countCursor = null;
        int rowCount;
        try
        {
            // The type and name are bound as arguments. collate NOCASE makes the name match ignore
            // case, so "Events" finds a table named "events".
            String countQuery = "select " + "count(*) from " + SQLITE_MASTER_TABLE + " where "
                    + KEY_SQLITE_MASTER_TYPE + "=?" + " and " + KEY_SQLITE_MASTER_NAME + "="
                    + "?" + " collate NOCASE";

            countCursor = mDatabase.rawQuery(countQuery, new String[]
                    { VALUE_SQLITE_MASTER_TYPE_TABLE, tableName });

            // Stays 0 if the cursor has no first row, which makes the method return false.
            rowCount = 0;

            if (countCursor.moveToFirst()) {
                rowCount = countCursor.getInt(0);
            }
        }
        finally
        {
            // A failure while closing is logged rather than thrown, so it cannot replace the
            // result or an exception raised in the try block.
            if (countCursor != null) {
                try {
                    countCursor.close();
                } catch (Exception e) {
                    Log.w(TAG, "Couldn't close countCursor", e);
                }
            }
        }

        return rowCount > 0;
    }

    public boolean doesColumnExist(String tableName, String columnName, SQLiteDatabase db) {

        if (!doesTableExist(tableName, db)) {
            return false;
        }

        Cursor tableInfo = null;
        try {
            String tableArg = "pragma table_info(" + tableName + ")";
            tableInfo = db.rawQuery(tableArg, null);
            while (tableInfo.moveToNext()) {

                int colIndex = tableInfo.getColumnIndex(KEY_PRAGMA_TABLE_INFO_NAME);
                // Rows without a "name" column are skipped rather than read at index -1.
                if (colIndex != -1) {

                    String colName = tableInfo.getString(colIndex);
                    // Matching ignores case, in line with the case-insensitive table lookup.
                    if (colName != null && colName.equalsIgnoreCase(columnName)) {
                        // Returning here still runs the finally block, so the cursor is closed.
                        return true;
                    }

                }
            }

        } finally {
            if (tableInfo != null) {
                try {
                    tableInfo.close();
                } catch (Exception e) {
                    Log.w(TAG, "Couldn't close countCursor", e);
                }
            }
        }

        return false;
    }

    public void addUniqueIndex(SQLiteDatabase db, String tableName, String indexName, String[] columns) {

        // Only the table's existence is checked. IF NOT EXISTS makes a second run a no-op when an
        // index of that name is present.
        if (doesTableExist(tableName, db)) {

            Log.d(TAG, "Creating unique index for " + tableName + "on columns" + columns);

            final StringBuilder createIndexSqlStrBuilder = new StringBuilder();
            createIndexSqlStrBuilder.append("CREATE UNIQUE INDEX IF NOT EXISTS ");
            createIndexSqlStrBuilder.append(indexName);
            createIndexSqlStrBuilder.append(" ON ");
            createIndexSqlStrBuilder.append(tableName);
            createIndexSqlStrBuilder.append("(");

            // For example, columns {"a","b"} produce "...ON t(a,b," and the trailing comma is
            // removed next, giving "ON t(a,b)".
            for (String columnName : columns) {
                createIndexSqlStrBuilder.append(columnName);
                createIndexSqlStrBuilder.append(",");
            }

            //create string always ends with an comma. Remove that comma
            createIndexSqlStrBuilder.deleteCharAt(createIndexSqlStrBuilder.length() - 1);

            createIndexSqlStrBuilder.append(")");

            db.execSQL(createIndexSqlStrBuilder.toString());

        } else {
            Log.w(TAG, "Prerequisites not met for adding index " + tableName + "." + indexName + "Skipping");
        }
    }

}
