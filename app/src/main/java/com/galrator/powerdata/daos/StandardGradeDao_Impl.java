/*
 * Stores and loads StandardGradeEntity records in the standard_grades table for the
 * StandardGradeDao contract, using the PortalDatabase given to the constructor. Three adapters
 * built once in the constructor hold the upsert, delete-by-guid and update-by-guid statements.
 * Each write method runs its adapter inside a transaction of its own, so a failure leaves the
 * table untouched. All six fields are Strings, bound with bindNull or bindString and read back the
 * same way, with guid as the key that locates rows. The two queries run synchronously on the
 * caller's thread: one returns a single grade or null, the other every grade of a term ordered by
 * title.
 */
package com.galrator.powerdata.daos;

import android.annotation.SuppressLint;
import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galrator.powerdata.databases.PortalDatabase;
import com.galrator.powerdata.entities.StandardGradeEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
@SuppressLint("RestrictedApi")
public final class StandardGradeDao_Impl extends StandardGradeDao {
    /**
     * Shared by the adapters, the transactions and the two queries; also passed to the superclass
     * constructor.
     */
    private final RoomDatabase __db;

    /**
     * INSERT OR REPLACE adapter: inserting a grade that clashes with a stored row's unique key
     * overwrites that row, so re-saving a grade keeps a single copy.
     */
    private final EntityInsertionAdapter<StandardGradeEntity> __insertionAdapterOfStandardGradeEntity;

    /**
     * Keyed on guid alone; the other fields of the passed entity play no part in deletion.
     */
    private final EntityDeletionOrUpdateAdapter<StandardGradeEntity> __deletionAdapterOfStandardGradeEntity;

    /**
     * Rewrites every column of the row whose guid equals the entity's guid.
     */
    private final EntityDeletionOrUpdateAdapter<StandardGradeEntity> __updateAdapterOfStandardGradeEntity;

    public StandardGradeDao_Impl(final PortalDatabase __db) {
        super(__db);
        this.__db = __db;
        this.__insertionAdapterOfStandardGradeEntity = new EntityInsertionAdapter<StandardGradeEntity>(__db) {
            @Override
            protected String createQuery() {
                // The column list order fixes the bind indices: abbreviation 1, grade 2, guid 3,
                // teacher_comment 4, term_guid 5, title 6.
                return "INSERT OR REPLACE INTO `standard_grades` (`abbreviation`,`grade`,`guid`,`teacher_comment`,`term_guid`,`title`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, StandardGradeEntity value) {
                // Every field is nullable; nulls go through bindNull because bindString rejects a
                // null value.
                if (value.getAbbreviation() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getAbbreviation());
                }
                if (value.getGrade() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getGrade());
                }
                if (value.getGuid() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getGuid());
                }
                if (value.getTeacherComment() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getTeacherComment());
                }
                if (value.getTermGuid() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getTermGuid());
                }
                if (value.getTitle() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getTitle());
                }
            }
        };
        this.__deletionAdapterOfStandardGradeEntity = new EntityDeletionOrUpdateAdapter<StandardGradeEntity>(__db) {
            @Override
            protected String createQuery() {
                return "DELETE FROM `standard_grades` WHERE `guid` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, StandardGradeEntity value) {
                // A null guid compares against NULL in the WHERE clause, which never matches, so
                // nothing is deleted.
                if (value.getGuid() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getGuid());
                }
            }
        };
        this.__updateAdapterOfStandardGradeEntity = new EntityDeletionOrUpdateAdapter<StandardGradeEntity>(__db) {
            @Override
            protected String createQuery() {
                // guid appears twice, as SET value 3 and as WHERE key 7, both from the same
                // getter, so an update can change every other column but never move a row to
                // another guid; OR ABORT turns a constraint violation into an exception that rolls
                // back the enclosing transaction.
                return "UPDATE OR ABORT `standard_grades` SET `abbreviation` = ?,`grade` = ?,`guid` = ?,`teacher_comment` = ?,`term_guid` = ?,`title` = ? WHERE `guid` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, StandardGradeEntity value) {
                if (value.getAbbreviation() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getAbbreviation());
                }
                if (value.getGrade() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getGrade());
                }
                if (value.getGuid() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getGuid());
                }
                if (value.getTeacherComment() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getTeacherComment());
                }
                if (value.getTermGuid() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getTermGuid());
                }
                if (value.getTitle() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getTitle());
                }
                // Index 7 is the WHERE key and must stay the entity's current guid, the same value
                // bound at index 3.
                if (value.getGuid() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getGuid());
                }
            }
        };
    }

    @Override
    public long insert(final StandardGradeEntity type) {
        // Room check that this blocking write is not made from inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Returns the SQLite rowid of the inserted row; the transaction is marked successful
            // only after the insert returns, so an exception rolls it back in the finally block.
            long _result = __insertionAdapterOfStandardGradeEntity.insertAndReturnId(type);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insert(final List<? extends StandardGradeEntity> type) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The whole list shares this transaction: one failing item undoes the ones written
            // before it; an empty list commits nothing.
            __insertionAdapterOfStandardGradeEntity.insert(type);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final StandardGradeEntity type) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The affected-row count from handle is dropped, so deleting a grade that is not
            // stored is silent.
            __deletionAdapterOfStandardGradeEntity.handle(type);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final List<? extends StandardGradeEntity> type) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Deletes each item by guid; all removals commit together or not at all.
            __deletionAdapterOfStandardGradeEntity.handleMultiple(type);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(final StandardGradeEntity type) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // No matching guid means zero rows changed and no error.
            __updateAdapterOfStandardGradeEntity.handle(type);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public StandardGradeEntity getStandardGradeByGuid(final String guid) {
        // A null guid makes the filter guid = NULL, which matches nothing, so the method then
        // returns null.
        final String _sql = "SELECT * FROM standard_grades WHERE guid = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (guid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, guid);
        }
        // Blocking read on the caller's thread.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are resolved by name once; a missing column throws rather than
            // mis-reading fields.
            final int _cursorIndexOfAbbreviation = CursorUtil.getColumnIndexOrThrow(_cursor, "abbreviation");
            final int _cursorIndexOfGrade = CursorUtil.getColumnIndexOrThrow(_cursor, "grade");
            final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
            final int _cursorIndexOfTeacherComment = CursorUtil.getColumnIndexOrThrow(_cursor, "teacher_comment");
            final int _cursorIndexOfTermGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "term_guid");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final StandardGradeEntity _result;
            // Only the first row is mapped; an empty cursor gives null, not an exception.
            if(_cursor.moveToFirst()) {
                final String _tmpAbbreviation;
                if (_cursor.isNull(_cursorIndexOfAbbreviation)) {
                    _tmpAbbreviation = null;
                } else {
                    _tmpAbbreviation = _cursor.getString(_cursorIndexOfAbbreviation);
                }
                final String _tmpGrade;
                if (_cursor.isNull(_cursorIndexOfGrade)) {
                    _tmpGrade = null;
                } else {
                    _tmpGrade = _cursor.getString(_cursorIndexOfGrade);
                }
                final String _tmpGuid;
                if (_cursor.isNull(_cursorIndexOfGuid)) {
                    _tmpGuid = null;
                } else {
                    _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
                }
                final String _tmpTeacherComment;
                if (_cursor.isNull(_cursorIndexOfTeacherComment)) {
                    _tmpTeacherComment = null;
                } else {
                    _tmpTeacherComment = _cursor.getString(_cursorIndexOfTeacherComment);
                }
                final String _tmpTermGuid;
                if (_cursor.isNull(_cursorIndexOfTermGuid)) {
                    _tmpTermGuid = null;
                } else {
                    _tmpTermGuid = _cursor.getString(_cursorIndexOfTermGuid);
                }
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                // Argument order must follow the StandardGradeEntity constructor: abbreviation,
                // grade, guid, teacher comment, term guid, title.
                _result = new StandardGradeEntity(_tmpAbbreviation,_tmpGrade,_tmpGuid,_tmpTeacherComment,_tmpTermGuid,_tmpTitle);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            // This statement is single-use, so it goes back to Room's pool as soon as the cursor
            // is closed, even after an exception.
            _statement.release();
        }
    }

    @Override
    public List<StandardGradeEntity> getStandardGradesByTermGuid(final String termGuid) {
        // Sorted by title with SQLite's default BINARY collation, so NULL titles come first and
        // uppercase sorts before lowercase: a title starting with "Z" precedes one starting with
        // "a".
        final String _sql = "SELECT * FROM standard_grades WHERE term_guid = ? ORDER BY title";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null termGuid turns the filter into term_guid = NULL, which matches no row and yields
        // an empty list.
        if (termGuid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, termGuid);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfAbbreviation = CursorUtil.getColumnIndexOrThrow(_cursor, "abbreviation");
            final int _cursorIndexOfGrade = CursorUtil.getColumnIndexOrThrow(_cursor, "grade");
            final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
            final int _cursorIndexOfTeacherComment = CursorUtil.getColumnIndexOrThrow(_cursor, "teacher_comment");
            final int _cursorIndexOfTermGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "term_guid");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            // getCount only sets the initial capacity; a term with no grades gives an empty list,
            // not null.
            final List<StandardGradeEntity> _result = new ArrayList<StandardGradeEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final StandardGradeEntity _item;
                final String _tmpAbbreviation;
                if (_cursor.isNull(_cursorIndexOfAbbreviation)) {
                    _tmpAbbreviation = null;
                } else {
                    _tmpAbbreviation = _cursor.getString(_cursorIndexOfAbbreviation);
                }
                final String _tmpGrade;
                if (_cursor.isNull(_cursorIndexOfGrade)) {
                    _tmpGrade = null;
                } else {
                    _tmpGrade = _cursor.getString(_cursorIndexOfGrade);
                }
                final String _tmpGuid;
                if (_cursor.isNull(_cursorIndexOfGuid)) {
                    _tmpGuid = null;
                } else {
                    _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
                }
                final String _tmpTeacherComment;
                if (_cursor.isNull(_cursorIndexOfTeacherComment)) {
                    _tmpTeacherComment = null;
                } else {
                    _tmpTeacherComment = _cursor.getString(_cursorIndexOfTeacherComment);
                }
                final String _tmpTermGuid;
                if (_cursor.isNull(_cursorIndexOfTermGuid)) {
                    _tmpTermGuid = null;
                } else {
                    _tmpTermGuid = _cursor.getString(_cursorIndexOfTermGuid);
                }
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                // Same field mapping as getStandardGradeByGuid, applied once per row in title
                // order.
                _item = new StandardGradeEntity(_tmpAbbreviation,_tmpGrade,_tmpGuid,_tmpTeacherComment,_tmpTermGuid,_tmpTitle);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            // Released in finally so the pooled statement is returned even when reading the cursor
            // throws.
            _statement.release();
        }
    }

    /**
     * Reports an empty list of required converter classes.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
