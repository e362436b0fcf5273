/*
 * Maps SectionMeetingEntity rows of the section_meetings table to and from SQLite for the
 * SectionMeetingDao contract, using the PortalDatabase passed to the constructor. Writes go
 * through three prepared-statement adapters built once in the constructor. Each write method runs
 * its adapter inside a transaction of its own, so a single call commits fully or not at all. Dates
 * are stored as nullable Long columns through one shared DatabaseTypeConverters instance, both
 * when binding parameters and when reading cursors. Reads either run once and return a list or a
 * single row, or, for the all-meetings listener, re-run whenever section_meetings changes and push
 * each fresh list to subscribers.
 */
package com.galrator.powerdata.daos;

import android.annotation.SuppressLint;
import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galrator.powerdata.databases.DatabaseTypeConverters;
import com.galrator.powerdata.databases.PortalDatabase;
import com.galrator.powerdata.entities.SectionMeetingEntity;
import com.galrator.webservices.webobjects.SectionMeetingWO;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
@SuppressLint("RestrictedApi")
public final class SectionMeetingDao_Impl extends SectionMeetingDao {
    /**
     * Database that every adapter, transaction and query in this class runs against; the same
     * object is also handed to the superclass constructor.
     */
    private final RoomDatabase __db;

    /**
     * Upsert adapter: because its statement is INSERT OR REPLACE, an insert that clashes with a
     * stored row's unique key replaces that row instead of failing, so saving the same meeting
     * twice leaves one row.
     */
    private final EntityInsertionAdapter<SectionMeetingEntity> __insertionAdapterOfSectionMeetingEntity;

    /**
     * Keyed on the id column alone; the other fields of the passed entity play no part in
     * deletion.
     */
    private final EntityDeletionOrUpdateAdapter<SectionMeetingEntity> __deletionAdapterOfSectionMeetingEntity;

    /**
     * Rewrites every column of the row whose id equals the entity's id.
     */
    private final EntityDeletionOrUpdateAdapter<SectionMeetingEntity> __updateAdapterOfSectionMeetingEntity;

    /**
     * Turns start and stop Dates into the Long values stored in the table and back; a null Long
     * from dateToTimestamp is bound as SQL NULL rather than a number.
     */
    private final DatabaseTypeConverters __databaseTypeConverters = new DatabaseTypeConverters();

    public SectionMeetingDao_Impl(final PortalDatabase __db) {
        super(__db);
        this.__db = __db;
        // Placeholder order in each query string must match the bind indices below: SQLite
        // parameters are 1-based, so id is 1, section_guid 2, start 3, stop 4.
        this.__insertionAdapterOfSectionMeetingEntity = new EntityInsertionAdapter<SectionMeetingEntity>(__db) {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `section_meetings` (`id`,`section_guid`,`start`,`stop`) VALUES (?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, SectionMeetingEntity value) {
                // Each nullable field gets an explicit bindNull, because bindString rejects a null
                // value.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getSectionGuid() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getSectionGuid());
                }
                // The converter's Long, when non-null, is stored as an integer; a null result
                // stores NULL in the column.
                final Long _tmp = __databaseTypeConverters.dateToTimestamp(value.getStart());
                if (_tmp == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, _tmp);
                }
                final Long _tmp_1 = __databaseTypeConverters.dateToTimestamp(value.getStop());
                if (_tmp_1 == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, _tmp_1);
                }
            }
        };
        this.__deletionAdapterOfSectionMeetingEntity = new EntityDeletionOrUpdateAdapter<SectionMeetingEntity>(__db) {
            @Override
            protected String createQuery() {
                return "DELETE FROM `section_meetings` WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, SectionMeetingEntity value) {
                // With a null id the WHERE clause compares against NULL, which SQL never treats as
                // equal, so the delete removes no rows.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
            }
        };
        this.__updateAdapterOfSectionMeetingEntity = new EntityDeletionOrUpdateAdapter<SectionMeetingEntity>(__db) {
            @Override
            protected String createQuery() {
                // The row is found by the entity's own id, bound twice (as SET value 1 and WHERE
                // value 5), so an update rewrites section_guid, start and stop but cannot move a
                // row to another id; OR ABORT turns a constraint violation into an exception that
                // rolls back the enclosing transaction.
                return "UPDATE OR ABORT `section_meetings` SET `id` = ?,`section_guid` = ?,`start` = ?,`stop` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, SectionMeetingEntity value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getSectionGuid() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getSectionGuid());
                }
                final Long _tmp = __databaseTypeConverters.dateToTimestamp(value.getStart());
                if (_tmp == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, _tmp);
                }
                final Long _tmp_1 = __databaseTypeConverters.dateToTimestamp(value.getStop());
                if (_tmp_1 == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, _tmp_1);
                }
                // Index 5 is the WHERE key and must be the same id bound at index 1.
                if (value.getId() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getId());
                }
            }
        };
    }

    @Override
    public long insert(final SectionMeetingEntity type) {
        // Room check that this blocking call is not being made from within a suspending
        // transaction, done before opening a transaction of its own.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // insertAndReturnId yields the SQLite rowid of the inserted row;
            // setTransactionSuccessful is reached only if the insert returns, so an exception
            // leaves the transaction unmarked and endTransaction rolls it back.
            long _result = __insertionAdapterOfSectionMeetingEntity.insertAndReturnId(type);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insert(final List<? extends SectionMeetingEntity> type) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // All list items are written inside this one transaction: if item 3 of 5 fails, the
            // first two inserts are rolled back too; an empty list commits nothing.
            __insertionAdapterOfSectionMeetingEntity.insert(type);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final SectionMeetingEntity type) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle returns the number of rows removed, which is discarded here, so deleting a
            // meeting whose id is not stored is a silent no-op.
            __deletionAdapterOfSectionMeetingEntity.handle(type);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final List<? extends SectionMeetingEntity> type) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handleMultiple deletes item by item under the single outer transaction, so either
            // all matching rows go or none do.
            __deletionAdapterOfSectionMeetingEntity.handleMultiple(type);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(final SectionMeetingEntity type) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // An entity whose id matches no row updates zero rows and raises no error.
            __updateAdapterOfSectionMeetingEntity.handle(type);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void sync(final List<SectionMeetingWO> sectionMeetingWOs) {
        // Wraps the superclass's sync logic in one transaction, so the whole batch of
        // SectionMeetingWO changes commits only if super.sync returns normally; any exception it
        // throws skips setTransactionSuccessful and rolls everything back.
        __db.beginTransaction();
        try {
            super.sync(sectionMeetingWOs);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public Observable<List<SectionMeetingEntity>> listenerForAllSectionMeetings() {
        // Ascending order on start; SQLite sorts rows with a NULL start ahead of any timestamp.
        final String _sql = "SELECT * FROM section_meetings ORDER BY start ASC";
        // The statement takes no arguments and is acquired once for the observable's whole life,
        // because the callable below re-runs it on every change; that is why it is released in
        // finalize rather than after each query.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Room tracks the section_meetings table and calls the callable again after each committed
        // change to it, emitting the new list; false means each read is not wrapped in a
        // transaction.
        return RxRoom.createObservable(__db, false, new String[]{"section_meetings"}, new Callable<List<SectionMeetingEntity>>() {
            @Override
            public List<SectionMeetingEntity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column indices are looked up once per run, before the loop; a missing column
                    // throws instead of reading the wrong data.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfSectionGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "section_guid");
                    final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
                    final int _cursorIndexOfStop = CursorUtil.getColumnIndexOrThrow(_cursor, "stop");
                    // The cursor's row count only sets the initial capacity; an empty table yields
                    // an empty list, not null.
                    final List<SectionMeetingEntity> _result = new ArrayList<SectionMeetingEntity>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final SectionMeetingEntity _item;
                        final String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        final String _tmpSectionGuid;
                        if (_cursor.isNull(_cursorIndexOfSectionGuid)) {
                            _tmpSectionGuid = null;
                        } else {
                            _tmpSectionGuid = _cursor.getString(_cursorIndexOfSectionGuid);
                        }
                        final Long _tmp;
                        if (_cursor.isNull(_cursorIndexOfStart)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfStart);
                        }
                        // The raw Long, possibly null, is turned back into a Date by the same
                        // converter instance used when binding.
                        final Date _tmpStart = __databaseTypeConverters.fromTimestamp(_tmp);
                        final Long _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfStop)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getLong(_cursorIndexOfStop);
                        }
                        final Date _tmpStop = __databaseTypeConverters.fromTimestamp(_tmp_1);
                        // Constructor argument order is id, section guid, start, stop, matching
                        // the columns read above.
                        _item = new SectionMeetingEntity(_tmpId,_tmpSectionGuid,_tmpStart,_tmpStop);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closing here frees the cursor after every run, even when mapping throws; the
                    // statement itself stays acquired for the next run.
                    _cursor.close();
                }
            }

            // Releases the shared statement only once this callable is garbage-collected, that is,
            // after the observable holding it is gone.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public List<SectionMeetingEntity> getSectionMeetingsBySectionGuid(final String sectionGuid) {
        // A null sectionGuid is bound as NULL, and section_guid = NULL matches no row, so the
        // result is then an empty list.
        final String _sql = "SELECT * FROM section_meetings WHERE section_guid = ? ORDER BY start ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (sectionGuid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, sectionGuid);
        }
        // Runs on the calling thread and blocks until the whole cursor is read.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfSectionGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "section_guid");
            final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
            final int _cursorIndexOfStop = CursorUtil.getColumnIndexOrThrow(_cursor, "stop");
            final List<SectionMeetingEntity> _result = new ArrayList<SectionMeetingEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final SectionMeetingEntity _item;
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                final String _tmpSectionGuid;
                if (_cursor.isNull(_cursorIndexOfSectionGuid)) {
                    _tmpSectionGuid = null;
                } else {
                    _tmpSectionGuid = _cursor.getString(_cursorIndexOfSectionGuid);
                }
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfStart)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfStart);
                }
                // Each row is mapped the same way as in listenerForAllSectionMeetings, with
                // nullable columns producing null fields.
                final Date _tmpStart = __databaseTypeConverters.fromTimestamp(_tmp);
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfStop)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getLong(_cursorIndexOfStop);
                }
                final Date _tmpStop = __databaseTypeConverters.fromTimestamp(_tmp_1);
                _item = new SectionMeetingEntity(_tmpId,_tmpSectionGuid,_tmpStart,_tmpStop);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            // Unlike the listener's statement, this one is used once, so it is released right
            // after the cursor closes, even after an exception.
            _statement.release();
        }
    }

    @Override
    public SectionMeetingEntity getSectionMeetingByDatesAndSectionGuid(final Date start,
            final Date stop, final String sectionGuid) {
        // Exact match on both timestamps and the guid; if any argument is null its comparison is
        // against NULL and no row is found.
        final String _sql = "SELECT * FROM section_meetings WHERE start = ? AND stop = ? AND section_guid = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        // Dates pass through the same converter as inserts, so a stored meeting is found only when
        // both instants convert to exactly the stored Long values.
        final Long _tmp = __databaseTypeConverters.dateToTimestamp(start);
        if (_tmp == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, _tmp);
        }
        _argIndex = 2;
        final Long _tmp_1 = __databaseTypeConverters.dateToTimestamp(stop);
        if (_tmp_1 == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, _tmp_1);
        }
        _argIndex = 3;
        if (sectionGuid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, sectionGuid);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfSectionGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "section_guid");
            final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
            final int _cursorIndexOfStop = CursorUtil.getColumnIndexOrThrow(_cursor, "stop");
            final SectionMeetingEntity _result;
            // Only the first row is read; if several meetings share these values, which one comes
            // back is not fixed since the query has no ORDER BY. No row gives null.
            if(_cursor.moveToFirst()) {
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                final String _tmpSectionGuid;
                if (_cursor.isNull(_cursorIndexOfSectionGuid)) {
                    _tmpSectionGuid = null;
                } else {
                    _tmpSectionGuid = _cursor.getString(_cursorIndexOfSectionGuid);
                }
                final Long _tmp_2;
                if (_cursor.isNull(_cursorIndexOfStart)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getLong(_cursorIndexOfStart);
                }
                final Date _tmpStart = __databaseTypeConverters.fromTimestamp(_tmp_2);
                final Long _tmp_3;
                if (_cursor.isNull(_cursorIndexOfStop)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getLong(_cursorIndexOfStop);
                }
                final Date _tmpStop = __databaseTypeConverters.fromTimestamp(_tmp_3);
                _result = new SectionMeetingEntity(_tmpId,_tmpSectionGuid,_tmpStart,_tmpStop);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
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
