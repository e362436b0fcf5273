/*
 * Maps SchedulingTermEntity objects to and from rows of scheduling_terms. The constructor builds
 * one insert, one delete and one update adapter against the database it receives, and each adapter
 * turns an entity's properties into bound SQL parameters. The write methods all follow the same
 * order: check the suspending-transaction guard, begin a transaction, run the adapter, mark
 * success, then end the transaction in finally, so a statement that throws leaves nothing
 * committed. The query methods read rows back into new entities column by column. Date columns
 * pass through a single converter instance in both directions.
 */
package com.galrator.powerdata.daos;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galrator.powerdata.databases.DatabaseTypeConverters;
import com.galrator.powerdata.databases.PortalDatabase;
import com.galrator.powerdata.entities.SchedulingTermEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Room data access for the scheduling_terms table, keyed by guid. Each write runs in its own
 * transaction and each read closes its cursor and releases its statement before returning.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SchedulingTermDao_Impl extends SchedulingTermDao {
  // Held as a RoomDatabase so that every method here opens its transactions and runs its queries
  // on the same instance the constructor received.
  private final RoomDatabase __db;

  // One converter instance is shared by the insert and update adapters and by both entity queries,
  // turning Date values into stored Long timestamps and back.
  private final DatabaseTypeConverters __databaseTypeConverters = new DatabaseTypeConverters();

  // Built once in the constructor and reused by both insert overloads; each call binds a new
  // entity into the statement from createQuery.
  private final EntityInsertionAdapter<SchedulingTermEntity> __insertionAdapterOfSchedulingTermEntity;

  // Used by both delete overloads. It binds only the guid, so the entity's other fields have no
  // effect on which row is removed.
  private final EntityDeletionOrUpdateAdapter<SchedulingTermEntity> __deletionAdapterOfSchedulingTermEntity;

  private final EntityDeletionOrUpdateAdapter<SchedulingTermEntity> __updateAdapterOfSchedulingTermEntity;

  public SchedulingTermDao_Impl(PortalDatabase __db) {
    super(__db);
    this.__db = __db;
    this.__insertionAdapterOfSchedulingTermEntity = new EntityInsertionAdapter<SchedulingTermEntity>(__db) {
      @Override
      protected String createQuery() {
        // With OR REPLACE, a row that clashes with a stored one on a unique or primary key takes
        // its place instead of making the insert fail. The parameters follow the column list here,
        // which is in alphabetical order, and the bind indexes 1 to 7 below must match it.
        return "INSERT OR REPLACE INTO `scheduling_terms` (`abbreviation`,`end_date`,`guid`,`parent_term`,`school_guid`,`start_date`,`title`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, SchedulingTermEntity value) {
        // Each nullable property goes through bindNull because bindString does not accept a null
        // value.
        if (value.getAbbreviation() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAbbreviation());
        }
        // The end date becomes a Long through the shared converter. A null result is stored as
        // NULL and any other value as an integer.
        final Long _tmp_2 = __databaseTypeConverters.dateToTimestamp(value.getEndDate());
        if (_tmp_2 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp_2);
        }
        if (value.getGuid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getGuid());
        }
        if (value.getParentTerm() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getParentTerm());
        }
        if (value.getSchoolGuid() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSchoolGuid());
        }
        final Long _tmp_6 = __databaseTypeConverters.dateToTimestamp(value.getStartDate());
        if (_tmp_6 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_6);
        }
        if (value.getTitle() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTitle());
        }
      }
    };
    this.__deletionAdapterOfSchedulingTermEntity = new EntityDeletionOrUpdateAdapter<SchedulingTermEntity>(__db) {
      @Override
      protected String createQuery() {
        // Matching on guid alone means an entity whose guid is null deletes nothing, since guid =
        // NULL is never true in SQL.
        return "DELETE FROM `scheduling_terms` WHERE `guid` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, SchedulingTermEntity value) {
        if (value.getGuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getGuid());
        }
      }
    };
    this.__updateAdapterOfSchedulingTermEntity = new EntityDeletionOrUpdateAdapter<SchedulingTermEntity>(__db) {
      @Override
      protected String createQuery() {
        // The guid is both set and matched, so an update can rewrite every other column but never
        // moves a row to a new guid. If no row has that guid, nothing changes. With OR ABORT, a
        // constraint violation throws, and the surrounding transaction then rolls back.
        return "UPDATE OR ABORT `scheduling_terms` SET `abbreviation` = ?,`end_date` = ?,`guid` = ?,`parent_term` = ?,`school_guid` = ?,`start_date` = ?,`title` = ? WHERE `guid` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, SchedulingTermEntity value) {
        if (value.getAbbreviation() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAbbreviation());
        }
        final Long _tmp_2 = __databaseTypeConverters.dateToTimestamp(value.getEndDate());
        if (_tmp_2 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp_2);
        }
        if (value.getGuid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getGuid());
        }
        if (value.getParentTerm() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getParentTerm());
        }
        if (value.getSchoolGuid() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSchoolGuid());
        }
        final Long _tmp_6 = __databaseTypeConverters.dateToTimestamp(value.getStartDate());
        if (_tmp_6 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_6);
        }
        if (value.getTitle() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTitle());
        }
        // Parameter 8 is the WHERE guid and comes from the same getter as parameter 3, so a null
        // guid matches no row.
        if (value.getGuid() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getGuid());
        }
      }
    };
  }

  @Override
  public long insert(SchedulingTermEntity schedulingTerm) {
    __db.assertNotSuspendingTransaction();
    long _result;
    // If the caller already holds a transaction, this one nests inside it and only commits when
    // the outer transaction does.
    __db.beginTransaction();
    try {
      // insertAndReturnId returns the SQLite row id of the written row.
      _result = __insertionAdapterOfSchedulingTermEntity.insertAndReturnId(schedulingTerm);
      // Marking success before endTransaction is what lets the transaction commit. If the adapter
      // throws, this line is skipped and endTransaction rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    return _result;
  }

  @Override
  public void insert(List<? extends SchedulingTermEntity> schedulingTerms) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All entities are written inside one transaction, so if the third of five throws, the first
      // two are rolled back as well. An empty list commits an empty transaction.
      __insertionAdapterOfSchedulingTermEntity.insert(schedulingTerms);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(SchedulingTermEntity schedulingTerm) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows deleted, and this method drops it, so deleting an entity
      // that has no stored row fails silently.
      __deletionAdapterOfSchedulingTermEntity.handle(schedulingTerm);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(List<? extends SchedulingTermEntity> schedulingTerms) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple deletes each entity in turn inside this one transaction, so a failure
      // partway through leaves every row in place.
      __deletionAdapterOfSchedulingTermEntity.handleMultiple(schedulingTerms);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(SchedulingTermEntity schedulingTerm) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of updated rows is dropped here as well, so the caller cannot tell whether any
      // row matched.
      __updateAdapterOfSchedulingTermEntity.handle(schedulingTerm);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public SchedulingTermEntity getSchedulingTermByGuid(final String guid) {
    final String _sql = "SELECT * FROM scheduling_terms WHERE guid = ?";
    // acquire takes a pooled query object with room for one argument. It must be given back with
    // release, which the finally block does, and must not be used after that.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null guid is bound as NULL, and guid = NULL matches no row, so the method then returns
    // null.
    if (guid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, guid);
    }
    __db.assertNotSuspendingTransaction();
    // false asks DBUtil not to copy the cursor into memory, and null passes no cancellation
    // signal, so rows are read straight from the database until the cursor is closed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before any row is read, so the reads do not
      // depend on the column order that SELECT * yields. A missing column throws here.
      final int _cursorIndexOfAbbreviation = CursorUtil.getColumnIndexOrThrow(_cursor, "abbreviation");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
      final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
      final int _cursorIndexOfParentTerm = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_term");
      final int _cursorIndexOfSchoolGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "school_guid");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final SchedulingTermEntity _result;
      // Only the first matching row is read. If several rows share the guid the rest are ignored,
      // and if none match the result is null.
      if(_cursor.moveToFirst()) {
        final String _tmpAbbreviation;
        if (_cursor.isNull(_cursorIndexOfAbbreviation)) {
          _tmpAbbreviation = null;
        } else {
          _tmpAbbreviation = _cursor.getString(_cursorIndexOfAbbreviation);
        }
        final Date _tmpEndDate;
        final Long _tmp__tmpEndDate;
        if (_cursor.isNull(_cursorIndexOfEndDate)) {
          _tmp__tmpEndDate = null;
        } else {
          _tmp__tmpEndDate = _cursor.getLong(_cursorIndexOfEndDate);
        }
        // fromTimestamp is called even when the column is NULL, with null as its argument, so the
        // converter decides which Date stands for an absent timestamp.
        _tmpEndDate = __databaseTypeConverters.fromTimestamp(_tmp__tmpEndDate);
        final String _tmpGuid;
        if (_cursor.isNull(_cursorIndexOfGuid)) {
          _tmpGuid = null;
        } else {
          _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
        }
        final String _tmpParentTerm;
        if (_cursor.isNull(_cursorIndexOfParentTerm)) {
          _tmpParentTerm = null;
        } else {
          _tmpParentTerm = _cursor.getString(_cursorIndexOfParentTerm);
        }
        final String _tmpSchoolGuid;
        if (_cursor.isNull(_cursorIndexOfSchoolGuid)) {
          _tmpSchoolGuid = null;
        } else {
          _tmpSchoolGuid = _cursor.getString(_cursorIndexOfSchoolGuid);
        }
        final Date _tmpStartDate;
        final Long _tmp__tmpStartDate;
        if (_cursor.isNull(_cursorIndexOfStartDate)) {
          _tmp__tmpStartDate = null;
        } else {
          _tmp__tmpStartDate = _cursor.getLong(_cursorIndexOfStartDate);
        }
        _tmpStartDate = __databaseTypeConverters.fromTimestamp(_tmp__tmpStartDate);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        // The constructor arguments follow the same alphabetical column order as the insert
        // statement.
        _result = new SchedulingTermEntity(_tmpAbbreviation,_tmpEndDate,_tmpGuid,_tmpParentTerm,_tmpSchoolGuid,_tmpStartDate,_tmpTitle);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Releasing returns the query object to Room's pool, after which another call may reuse it.
      _statement.release();
    }
  }

  @Override
  public List<SchedulingTermEntity> getSchedulingTermsBySchoolGuid(final String schoolGuid) {
    final String _sql = "SELECT * FROM scheduling_terms WHERE school_guid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (schoolGuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, schoolGuid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAbbreviation = CursorUtil.getColumnIndexOrThrow(_cursor, "abbreviation");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
      final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
      final int _cursorIndexOfParentTerm = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_term");
      final int _cursorIndexOfSchoolGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "school_guid");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      // Sizing the list from getCount avoids regrowth as rows are added. A null or unmatched
      // school guid gives an empty list, never null.
      final List<SchedulingTermEntity> _result = new ArrayList<SchedulingTermEntity>(_cursor.getCount());
      // moveToNext starts before the first row and visits each row once, in whatever order SQLite
      // returns them, since the query has no ORDER BY.
      while(_cursor.moveToNext()) {
        final SchedulingTermEntity _item;
        final String _tmpAbbreviation;
        if (_cursor.isNull(_cursorIndexOfAbbreviation)) {
          _tmpAbbreviation = null;
        } else {
          _tmpAbbreviation = _cursor.getString(_cursorIndexOfAbbreviation);
        }
        final Date _tmpEndDate;
        final Long _tmp__tmpEndDate;
        if (_cursor.isNull(_cursorIndexOfEndDate)) {
          _tmp__tmpEndDate = null;
        } else {
          _tmp__tmpEndDate = _cursor.getLong(_cursorIndexOfEndDate);
        }
        _tmpEndDate = __databaseTypeConverters.fromTimestamp(_tmp__tmpEndDate);
        final String _tmpGuid;
        if (_cursor.isNull(_cursorIndexOfGuid)) {
          _tmpGuid = null;
        } else {
          _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
        }
        final String _tmpParentTerm;
        if (_cursor.isNull(_cursorIndexOfParentTerm)) {
          _tmpParentTerm = null;
        } else {
          _tmpParentTerm = _cursor.getString(_cursorIndexOfParentTerm);
        }
        final String _tmpSchoolGuid;
        if (_cursor.isNull(_cursorIndexOfSchoolGuid)) {
          _tmpSchoolGuid = null;
        } else {
          _tmpSchoolGuid = _cursor.getString(_cursorIndexOfSchoolGuid);
        }
        final Date _tmpStartDate;
        final Long _tmp__tmpStartDate;
        if (_cursor.isNull(_cursorIndexOfStartDate)) {
          _tmp__tmpStartDate = null;
        } else {
          _tmp__tmpStartDate = _cursor.getLong(_cursorIndexOfStartDate);
        }
        _tmpStartDate = __databaseTypeConverters.fromTimestamp(_tmp__tmpStartDate);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _item = new SchedulingTermEntity(_tmpAbbreviation,_tmpEndDate,_tmpGuid,_tmpParentTerm,_tmpSchoolGuid,_tmpStartDate,_tmpTitle);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> getSchedulingTermLabels(final String studentGuid) {
    // A title is returned only when its term is the current term of a school whose student_guid
    // equals the given guid. For example, a student with two schools whose current terms are
    // titled Spring and Fall gets [Fall, Spring]. Two current terms that share a title give that
    // title twice, since there is no DISTINCT. A null student guid matches no row.
    final String _sql = "\n"
            + "    SELECT s.title FROM scheduling_terms s\n"
            + "      JOIN schools sc ON s.school_guid = sc.guid AND sc.current_scheduling_term_guid = s.guid\n"
            + "      JOIN students st ON sc.student_guid = st.guid AND st.guid = ?\n"
            + "      ORDER BY s.title\n"
            + "  ";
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
      // The capacity comes from the cursor's row count, so the list never has to grow.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // Only the title is selected, so it is read from column index 0. A NULL title is kept as a
        // null entry, and SQLite sorts it ahead of the non-null titles.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // An empty list means no type converter has to be supplied when the database is built; the one
  // used here comes from the field initialiser above.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
