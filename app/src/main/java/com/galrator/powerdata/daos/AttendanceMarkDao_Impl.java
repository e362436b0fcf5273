/*
 * Stores and reads attendance marks in the attendance_marks table through Room. The constructor
 * builds three statement adapters that share one type-converter instance: an insert-or-replace, a
 * delete keyed on guid and an update keyed on guid, each binding entity getters to numbered
 * placeholders in column order. Every write method wraps its adapter call in a transaction that
 * commits only if setTransactionSuccessful runs before endTransaction, so a thrown exception rolls
 * the write back. The two read methods bind a guid, walk a cursor and rebuild entities, turning
 * the stored integer back into a Boolean and the stored Long back into a Date.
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
import com.galrator.powerdata.entities.AttendanceMarkEntity;
import com.galrator.webservices.webobjects.SectionWO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AttendanceMarkDao_Impl extends AttendanceMarkDao {
  private final RoomDatabase __db;

  // One converter instance is shared by all three adapters and both queries, so Date values are
  // written and read with the same conversion.
  private final DatabaseTypeConverters __databaseTypeConverters = new DatabaseTypeConverters();

  // Writes all five columns; a new row that collides with an existing unique key replaces that row
  // instead of failing.
  private final EntityInsertionAdapter<AttendanceMarkEntity> __insertionAdapterOfAttendanceMarkEntity;

  private final EntityDeletionOrUpdateAdapter<AttendanceMarkEntity> __deletionAdapterOfAttendanceMarkEntity;

  private final EntityDeletionOrUpdateAdapter<AttendanceMarkEntity> __updateAdapterOfAttendanceMarkEntity;

  public AttendanceMarkDao_Impl(PortalDatabase __db) {
    super(__db);
    this.__db = __db;
    this.__insertionAdapterOfAttendanceMarkEntity = new EntityInsertionAdapter<AttendanceMarkEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `attendance_marks` (`absent_value`,`attendance_label`,`date_marked`,`guid`,`section_guid`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, AttendanceMarkEntity value) {
        // The Boolean is stored as an integer: true binds 1, false binds 0, and a null Boolean
        // binds SQL NULL rather than defaulting to false.
        final Integer _tmp;
        if (value.getAbsentValue() == null) {
          _tmp = null;
        } else {
          _tmp = value.getAbsentValue() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, _tmp);
        }
        if (value.getAttendanceLabel() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAttendanceLabel());
        }
        // The Date goes through the shared converter; a null result binds NULL, otherwise the Long
        // is stored in date_marked.
        final Long _tmp_1 = __databaseTypeConverters.dateToTimestamp(value.getDateMarked());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp_1);
        }
        if (value.getGuid() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getGuid());
        }
        if (value.getSectionGuid() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSectionGuid());
        }
      }
    };
    this.__deletionAdapterOfAttendanceMarkEntity = new EntityDeletionOrUpdateAdapter<AttendanceMarkEntity>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `attendance_marks` WHERE `guid` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, AttendanceMarkEntity value) {
        // When guid is null the comparison guid = NULL is never true in SQL, so no row is deleted.
        if (value.getGuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getGuid());
        }
      }
    };
    this.__updateAdapterOfAttendanceMarkEntity = new EntityDeletionOrUpdateAdapter<AttendanceMarkEntity>(__db) {
      @Override
      protected String createQuery() {
        // guid appears both in SET and in WHERE, so the row is found by the entity's own guid and
        // that value is written back unchanged; OR ABORT makes a constraint violation throw, and
        // the surrounding transaction then rolls back.
        return "UPDATE OR ABORT `attendance_marks` SET `absent_value` = ?,`attendance_label` = ?,`date_marked` = ?,`guid` = ?,`section_guid` = ? WHERE `guid` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, AttendanceMarkEntity value) {
        final Integer _tmp;
        if (value.getAbsentValue() == null) {
          _tmp = null;
        } else {
          _tmp = value.getAbsentValue() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, _tmp);
        }
        if (value.getAttendanceLabel() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAttendanceLabel());
        }
        final Long _tmp_1 = __databaseTypeConverters.dateToTimestamp(value.getDateMarked());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp_1);
        }
        if (value.getGuid() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getGuid());
        }
        if (value.getSectionGuid() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSectionGuid());
        }
        // Placeholder 6 is the WHERE guid and must carry the same value as placeholder 4, so the
        // update targets the entity's existing row rather than moving it to a new guid.
        if (value.getGuid() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getGuid());
        }
      }
    };
  }

  @Override
  public long insert(AttendanceMarkEntity attendanceMarkEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite row id of the inserted or replacing row, read before the transaction
      // commits.
      long _result = __insertionAdapterOfAttendanceMarkEntity.insertAndReturnId(attendanceMarkEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(List<? extends AttendanceMarkEntity> attendanceMarks) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction, so a failure on any entity leaves none of
      // the list inserted.
      __insertionAdapterOfAttendanceMarkEntity.insert(attendanceMarks);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(AttendanceMarkEntity attendanceMarkEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfAttendanceMarkEntity.handle(attendanceMarkEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(List<? extends AttendanceMarkEntity> attendanceMarks) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each entity is deleted by guid inside this single transaction; entities whose guid matches
      // no row are passed over without error, and the affected-row count is discarded.
      __deletionAdapterOfAttendanceMarkEntity.handleMultiple(attendanceMarks);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(AttendanceMarkEntity attendanceMarkEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Zero matching rows is not an error here; the count returned by handle is ignored.
      __updateAdapterOfAttendanceMarkEntity.handle(attendanceMarkEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<AttendanceMarkEntity> mapAttendanceMarks(SectionWO section,
      String targetSectionGuid) {
    // Whatever reads and writes the superclass method performs share this one transaction, so they
    // commit together or roll back together if it throws.
    __db.beginTransaction();
    try {
      List<AttendanceMarkEntity> _result = super.mapAttendanceMarks(section, targetSectionGuid);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public AttendanceMarkEntity getAttendanceMarkByGuid(String targetGuid) {
    // Returns the first matching row or null; a null targetGuid binds NULL, which matches no row,
    // so null is returned.
    final String _sql = "SELECT * FROM attendance_marks WHERE guid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (targetGuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, targetGuid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are located by name so the reads below don't depend on SELECT * column order; a
      // missing column throws IllegalArgumentException.
      final int _cursorIndexOfAbsentValue = CursorUtil.getColumnIndexOrThrow(_cursor, "absent_value");
      final int _cursorIndexOfAttendanceLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "attendance_label");
      final int _cursorIndexOfDateMarked = CursorUtil.getColumnIndexOrThrow(_cursor, "date_marked");
      final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
      final int _cursorIndexOfSectionGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "section_guid");
      final AttendanceMarkEntity _result;
      if (_cursor.moveToFirst()) {
        final Boolean _tmpAbsentValue;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfAbsentValue)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfAbsentValue);
        }
        if (_tmp == null) {
          _tmpAbsentValue = null;
        } else {
          // Any non-zero integer reads back as true, so 1 gives true and 0 gives false; a NULL
          // column stays a null Boolean.
          _tmpAbsentValue = _tmp != 0;
        }
        final String _tmpAttendanceLabel;
        if (_cursor.isNull(_cursorIndexOfAttendanceLabel)) {
          _tmpAttendanceLabel = null;
        } else {
          _tmpAttendanceLabel = _cursor.getString(_cursorIndexOfAttendanceLabel);
        }
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDateMarked)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfDateMarked);
        }
        // The converter receives null when date_marked is NULL.
        final Date _tmpDateMarked = __databaseTypeConverters.fromTimestamp(_tmp_1);
        final String _tmpGuid;
        if (_cursor.isNull(_cursorIndexOfGuid)) {
          _tmpGuid = null;
        } else {
          _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
        }
        final String _tmpSectionGuid;
        if (_cursor.isNull(_cursorIndexOfSectionGuid)) {
          _tmpSectionGuid = null;
        } else {
          _tmpSectionGuid = _cursor.getString(_cursorIndexOfSectionGuid);
        }
        _result = new AttendanceMarkEntity(_tmpAbsentValue,_tmpAttendanceLabel,_tmpDateMarked,_tmpGuid,_tmpSectionGuid);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query run even when reading throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<AttendanceMarkEntity> getAttendanceMarksBySectionGuid(String targetGuid) {
    // The inner join drops marks whose section_guid has no row in sections, and GROUP BY on the
    // mark guid keeps one row per mark if several section rows share that guid. Rows come back
    // with the highest date_marked first, so stored values 300, 100 and 200 are returned as 300,
    // 200, 100, with the section's period as a secondary key.
    final String _sql = "\n"
            + "        SELECT attendance_marks.* FROM attendance_marks\n"
            + "        JOIN sections ON sections.guid = attendance_marks.section_guid\n"
            + "        WHERE section_guid = ?\n"
            + "        GROUP BY attendance_marks.guid\n"
            + "        ORDER BY date_marked DESC, sections.period ASC\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (targetGuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, targetGuid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAbsentValue = CursorUtil.getColumnIndexOrThrow(_cursor, "absent_value");
      final int _cursorIndexOfAttendanceLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "attendance_label");
      final int _cursorIndexOfDateMarked = CursorUtil.getColumnIndexOrThrow(_cursor, "date_marked");
      final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
      final int _cursorIndexOfSectionGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "section_guid");
      // Presized to the row count; an empty result gives an empty list, never null.
      final List<AttendanceMarkEntity> _result = new ArrayList<AttendanceMarkEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final AttendanceMarkEntity _item;
        final Boolean _tmpAbsentValue;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfAbsentValue)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfAbsentValue);
        }
        if (_tmp == null) {
          _tmpAbsentValue = null;
        } else {
          _tmpAbsentValue = _tmp != 0;
        }
        final String _tmpAttendanceLabel;
        if (_cursor.isNull(_cursorIndexOfAttendanceLabel)) {
          _tmpAttendanceLabel = null;
        } else {
          _tmpAttendanceLabel = _cursor.getString(_cursorIndexOfAttendanceLabel);
        }
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDateMarked)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfDateMarked);
        }
        final Date _tmpDateMarked = __databaseTypeConverters.fromTimestamp(_tmp_1);
        final String _tmpGuid;
        if (_cursor.isNull(_cursorIndexOfGuid)) {
          _tmpGuid = null;
        } else {
          _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
        }
        final String _tmpSectionGuid;
        if (_cursor.isNull(_cursorIndexOfSectionGuid)) {
          _tmpSectionGuid = null;
        } else {
          _tmpSectionGuid = _cursor.getString(_cursorIndexOfSectionGuid);
        }
        _item = new AttendanceMarkEntity(_tmpAbsentValue,_tmpAttendanceLabel,_tmpDateMarked,_tmpGuid,_tmpSectionGuid);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Declares no extra converter classes for this DAO.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
