/*
 * Persists per-item viewed flags for students in the `item_states` table and reads them back,
 * either once or as a live stream. Four prepared writers are built once in the constructor: an
 * insert-or-replace adapter, a delete adapter and an update adapter keyed on `guid`, plus a
 * reusable mark-as-viewed statement. Every write method first asserts it is not inside a
 * suspending transaction, then runs its statement inside begin/set-successful/end, so a failure
 * rolls the whole batch back. Reads map each cursor row into an `ItemStateEntity`, turning
 * `viewed` from 0/1 into a boolean and `sync_date` from a long into a `Date` through the shared
 * converters.
 */
package com.galrator.powerdata.daos;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galrator.powerdata.databases.DatabaseTypeConverters;
import com.galrator.powerdata.databases.PortalDatabase;
import com.galrator.powerdata.entities.ItemStateEntity;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class ItemStateDao_Impl extends ItemStateDao {
  /**
   * Database that all adapters, statements and queries in this class run against and whose
   * transaction calls wrap every write.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ItemStateEntity> __insertionAdapterOfItemStateEntity;

  /**
   * One converter instance shared by the insert and update binders and by both cursor readers, so
   * dates are written and read with the same conversion.
   */
  private final DatabaseTypeConverters __databaseTypeConverters = new DatabaseTypeConverters();

  private final EntityDeletionOrUpdateAdapter<ItemStateEntity> __deletionAdapterOfItemStateEntity;

  private final EntityDeletionOrUpdateAdapter<ItemStateEntity> __updateAdapterOfItemStateEntity;

  /**
   * Held across calls so the mark-as-viewed UPDATE is compiled once and reused; callers must
   * acquire and release it around each use.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateViewedByGuid;

  public ItemStateDao_Impl(final PortalDatabase __db) {
    super(__db);
    this.__db = __db;
    this.__insertionAdapterOfItemStateEntity = new EntityInsertionAdapter<ItemStateEntity>(__db) {
      @Override
      protected String createQuery() {
        // On a constraint conflict the existing row is replaced instead of the insert failing.
        return "INSERT OR REPLACE INTO `item_states` (`guid`,`student_guid`,`viewed`,`sync_date`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final ItemStateEntity value) {
        // Nullable strings are bound as SQL NULL explicitly rather than passed through as a null
        // string.
        if (value.getGuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getGuid());
        }
        if (value.getStudentGuid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getStudentGuid());
        }
        final int _tmp;
        // The boolean is stored as an integer, so true becomes 1 and false becomes 0; readers
        // treat any non-zero value as true.
        _tmp = value.getViewed() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        final Long _tmp_1;
        // The converter may return null, in which case the column gets NULL; the last-day query
        // then skips that row because it requires `sync_date IS NOT NULL`.
        _tmp_1 = __databaseTypeConverters.dateToTimestamp(value.getSyncDate());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp_1);
        }
      }
    };
    this.__deletionAdapterOfItemStateEntity = new EntityDeletionOrUpdateAdapter<ItemStateEntity>(__db) {
      @Override
      protected String createQuery() {
        // Only the guid is bound, so any other field values on the entity passed in do not affect
        // which row is deleted.
        return "DELETE FROM `item_states` WHERE `guid` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final ItemStateEntity value) {
        if (value.getGuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getGuid());
        }
      }
    };
    this.__updateAdapterOfItemStateEntity = new EntityDeletionOrUpdateAdapter<ItemStateEntity>(__db) {
      @Override
      protected String createQuery() {
        // The guid is bound twice: once as the new value and once in the WHERE clause, so the row
        // matched is the one whose guid equals the entity's current guid.
        return "UPDATE OR ABORT `item_states` SET `guid` = ?,`student_guid` = ?,`viewed` = ?,`sync_date` = ? WHERE `guid` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final ItemStateEntity value) {
        if (value.getGuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getGuid());
        }
        if (value.getStudentGuid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getStudentGuid());
        }
        final int _tmp;
        _tmp = value.getViewed() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        final Long _tmp_1;
        _tmp_1 = __databaseTypeConverters.dateToTimestamp(value.getSyncDate());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp_1);
        }
        // Position 5 is the WHERE parameter; it repeats the guid bound at position 1.
        if (value.getGuid() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getGuid());
        }
      }
    };
    this.__preparedStmtOfUpdateViewedByGuid = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE item_states SET viewed = 1 WHERE guid = ?";
        return _query;
      }
    };
  }

  /**
   * Returns the row id reported for the inserted row; the transaction is committed only if the
   * insert did not throw.
   */
  @Override
  public long insert(final ItemStateEntity itemState) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfItemStateEntity.insertAndReturnId(itemState);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<? extends ItemStateEntity> itemStates) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows go through one transaction, so an exception on any element leaves none of the
      // list written.
      __insertionAdapterOfItemStateEntity.insert(itemStates);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same behaviour as the list overload of insert, exposed under a separate name.
   */
  @Override
  public void insertItemStates(final List<ItemStateEntity> itemStates) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfItemStateEntity.insert(itemStates);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final ItemStateEntity itemState) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfItemStateEntity.handle(itemState);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<? extends ItemStateEntity> itemStates) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is deleted in one transaction; a failure part way through undoes the
      // earlier deletes.
      __deletionAdapterOfItemStateEntity.handleMultiple(itemStates);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final ItemStateEntity itemState) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfItemStateEntity.handle(itemState);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateViewedByGuid(final String itemGuid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateViewedByGuid.acquire();
    int _argIndex = 1;
    // A null guid binds NULL, and `guid = NULL` matches no row in SQL, so the call then changes
    // nothing.
    if (itemGuid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, itemGuid);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Release happens in the outer finally so the shared statement is handed back even when the
      // update or the transaction throws.
      __preparedStmtOfUpdateViewedByGuid.release(_stmt);
    }
  }

  /**
   * Emits a fresh list each time the `item_states` table is invalidated, re-running the query and
   * mapping every row.
   */
  @Override
  public Observable<List<ItemStateEntity>> listenerForItemStates() {
    // Unviewed item states synced within the last day
    final String _sql = "\n"
            + "        SELECT * FROM item_states WHERE\n"
            + "            sync_date IS NOT NULL AND\n"
            + "            viewed = 0 AND\n"
            + "            julianday(datetime(\"now\", \"-1 days\", \"localtime\")) - julianday(datetime(sync_date / 1000, \"unixepoch\", \"localtime\")) < 0\n"
            + "    ";
    // The query has no parameters, hence zero bind slots; the same acquired statement is reused by
    // every re-run of the callable below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Only `item_states` is observed, so writes to other tables do not trigger a new emission.
    return RxRoom.createObservable(__db, false, new String[]{"item_states"}, new Callable<List<ItemStateEntity>>() {
      @Override
      public List<ItemStateEntity> call() throws Exception {
        // The SQL treats `sync_date` as milliseconds since the epoch by dividing it by 1000. With
        // now at noon, the cutoff is yesterday at noon; a row synced six hours ago gives a
        // difference of −0.75 days and is kept, while one synced thirty hours ago gives +0.25 and
        // is dropped.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
          final int _cursorIndexOfStudentGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "student_guid");
          final int _cursorIndexOfViewed = CursorUtil.getColumnIndexOrThrow(_cursor, "viewed");
          final int _cursorIndexOfSyncDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_date");
          // The list is sized from the cursor's row count so adding the rows does not need to grow
          // it.
          final List<ItemStateEntity> _result = new ArrayList<ItemStateEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ItemStateEntity _item;
            final String _tmpGuid;
            if (_cursor.isNull(_cursorIndexOfGuid)) {
              _tmpGuid = null;
            } else {
              _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
            }
            final String _tmpStudentGuid;
            if (_cursor.isNull(_cursorIndexOfStudentGuid)) {
              _tmpStudentGuid = null;
            } else {
              _tmpStudentGuid = _cursor.getString(_cursorIndexOfStudentGuid);
            }
            final boolean _tmpViewed;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfViewed);
            // Any non-zero stored value reads back as viewed.
            _tmpViewed = _tmp != 0;
            final Long _tmpSyncDate;
            if (_cursor.isNull(_cursorIndexOfSyncDate)) {
              _tmpSyncDate = null;
            } else {
              _tmpSyncDate = _cursor.getLong(_cursorIndexOfSyncDate);
            }
            final Date _tmpSyncDate1;
            // A NULL column gives a null Long, which is handed to the converter unchanged.
            _tmpSyncDate1 = __databaseTypeConverters.fromTimestamp(_tmpSyncDate);
            _item = new ItemStateEntity(_tmpGuid,_tmpStudentGuid,_tmpViewed,_tmpSyncDate1);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query statement is released only when this callable is finalized, since it must
      // outlive individual query runs.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns only the first matching row, or null when no row has this guid or the guid passed is
   * null.
   */
  @Override
  public ItemStateEntity getItemStatesByGuid(final String itemGuid) {
    final String _sql = "SELECT * FROM item_states WHERE guid = ?";
    // One bind slot for the guid parameter.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (itemGuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, itemGuid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
      final int _cursorIndexOfStudentGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "student_guid");
      final int _cursorIndexOfViewed = CursorUtil.getColumnIndexOrThrow(_cursor, "viewed");
      final int _cursorIndexOfSyncDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_date");
      final ItemStateEntity _result;
      // An empty cursor leaves the result null instead of throwing.
      if(_cursor.moveToFirst()) {
        final String _tmpGuid;
        if (_cursor.isNull(_cursorIndexOfGuid)) {
          _tmpGuid = null;
        } else {
          _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
        }
        final String _tmpStudentGuid;
        if (_cursor.isNull(_cursorIndexOfStudentGuid)) {
          _tmpStudentGuid = null;
        } else {
          _tmpStudentGuid = _cursor.getString(_cursorIndexOfStudentGuid);
        }
        final boolean _tmpViewed;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfViewed);
        _tmpViewed = _tmp != 0;
        final Long _tmpSyncDate;
        if (_cursor.isNull(_cursorIndexOfSyncDate)) {
          _tmpSyncDate = null;
        } else {
          _tmpSyncDate = _cursor.getLong(_cursorIndexOfSyncDate);
        }
        final Date _tmpSyncDate1;
        _tmpSyncDate1 = __databaseTypeConverters.fromTimestamp(_tmpSyncDate);
        _result = new ItemStateEntity(_tmpGuid,_tmpStudentGuid,_tmpViewed,_tmpSyncDate1);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement is released after the cursor is closed, on both the normal and the exception
      // path.
      _statement.release();
    }
  }

  /**
   * Counts rows for one student; a null studentGuid binds NULL, matches nothing and yields 0.
   */
  @Override
  public int getCountByStudentGuid(final String studentGuid) {
    // COUNT(guid) counts only rows whose guid is non-null, so rows with a NULL guid are not
    // included.
    final String _sql = "SELECT COUNT(guid) FROM item_states WHERE student_guid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (studentGuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, studentGuid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // An aggregate query returns a single row, so column 0 holds the count; the else branch only
      // guards against an empty cursor.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reports that this DAO needs no type converters supplied from outside.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
