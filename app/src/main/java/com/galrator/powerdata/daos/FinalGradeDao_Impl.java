/*
 * Implements FinalGradeDao on top of a Room database: it stores, replaces, updates and deletes
 * final grades, stores grade histories, and reads one grade or history back by term GUID. The
 * constructor builds four statement adapters, each of which binds an entity's fields to SQL
 * parameters by position. Every write method runs a single adapter call inside its own
 * transaction. The two reads bind a single parameter, map the first result row back into an
 * entity, and return null when no row matches. The database handle, the adapters and one type
 * converter instance are shared by all methods.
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
import com.galrator.powerdata.entities.FinalGradeEntity;
import com.galrator.powerdata.entities.FinalGradeHistoryEntity;

import java.util.Collections;
import java.util.Date;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FinalGradeDao_Impl extends FinalGradeDao {
  // Runs every query and transaction here, and is also handed to the superclass constructor.
  private final RoomDatabase __db;

  // Built once in the constructor and reused for both insert overloads.
  private final EntityInsertionAdapter<FinalGradeEntity> __insertionAdapterOfFinalGradeEntity;

  private final EntityInsertionAdapter<FinalGradeHistoryEntity> __insertionAdapterOfFinalGradeHistoryEntity;

  private final EntityDeletionOrUpdateAdapter<FinalGradeEntity> __deletionAdapterOfFinalGradeEntity;

  // Used only by update(). The WHERE clause locates the row by the entity's current id.
  private final EntityDeletionOrUpdateAdapter<FinalGradeEntity> __updateAdapterOfFinalGradeEntity;

  // Turns the history's last_modified Date into a Long for storage and back again on reads. Only
  // the history adapter and the history query use it.
  private final DatabaseTypeConverters __databaseTypeConverters = new DatabaseTypeConverters();

  // All four adapters are created here before any method can run, so every DAO method can assume
  // its adapter exists.
  public FinalGradeDao_Impl(final PortalDatabase __db) {
    super(__db);
    this.__db = __db;
    this.__insertionAdapterOfFinalGradeEntity = new EntityInsertionAdapter<FinalGradeEntity>(__db) {
      @Override
      protected String createQuery() {
        // Under INSERT OR REPLACE, SQLite deletes a conflicting row with the same primary or
        // unique key and inserts the new one, instead of failing.
        return "INSERT OR REPLACE INTO `final_grades` (`grade`,`id`,`in_progress_status`,`percent`,`teacher_comment`,`term_guid`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, FinalGradeEntity value) {
        if (value.getGrade() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getGrade());
        }
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getId());
        }
        // The Boolean is stored as an integer: true becomes 1, false becomes 0, and null stays
        // NULL, so all three states survive a round trip.
        final Integer _tmp;
        if (value.getInProgressStatus() == null) {
          _tmp = null;
        } else {
          _tmp = value.getInProgressStatus() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        if (value.getPercent() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindDouble(4, value.getPercent());
        }
        if (value.getTeacherComment() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTeacherComment());
        }
        if (value.getTermGuid() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTermGuid());
        }
      }
    };
    this.__insertionAdapterOfFinalGradeHistoryEntity = new EntityInsertionAdapter<FinalGradeHistoryEntity>(__db) {
      @Override
      protected String createQuery() {
        // Uses the same replace-on-conflict rule as final_grades, so re-inserting a history with
        // an existing key overwrites the stored one.
        return "INSERT OR REPLACE INTO `final_grade_histories` (`term_guid`,`grade`,`percent`,`previous_grade`,`previous_percent`,`last_modified`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, FinalGradeHistoryEntity value) {
        if (value.getTermGuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTermGuid());
        }
        if (value.getGrade() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getGrade());
        }
        if (value.getPercent() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindDouble(3, value.getPercent());
        }
        if (value.getPreviousGrade() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPreviousGrade());
        }
        if (value.getPreviousPercent() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindDouble(5, value.getPreviousPercent());
        }
        // Whatever the converter returns null for is stored as SQL NULL in last_modified.
        final Long _tmp;
        _tmp = __databaseTypeConverters.dateToTimestamp(value.getLastModified());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
      }
    };
    this.__deletionAdapterOfFinalGradeEntity = new EntityDeletionOrUpdateAdapter<FinalGradeEntity>(__db) {
      @Override
      protected String createQuery() {
        // Only the id is compared, so other fields of the passed entity do not matter. A null id
        // binds NULL, and `id = NULL` matches no row in SQL, so nothing is deleted.
        return "DELETE FROM `final_grades` WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, FinalGradeEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfFinalGradeEntity = new EntityDeletionOrUpdateAdapter<FinalGradeEntity>(__db) {
      @Override
      protected String createQuery() {
        // Every column is rewritten, including id. Parameters 2 and 7 both come from getId(), so
        // the id value itself stays the same. If the update breaks a constraint, OR ABORT cancels
        // this statement's changes.
        return "UPDATE OR ABORT `final_grades` SET `grade` = ?,`id` = ?,`in_progress_status` = ?,`percent` = ?,`teacher_comment` = ?,`term_guid` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, FinalGradeEntity value) {
        if (value.getGrade() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getGrade());
        }
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getId());
        }
        final Integer _tmp;
        if (value.getInProgressStatus() == null) {
          _tmp = null;
        } else {
          _tmp = value.getInProgressStatus() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        if (value.getPercent() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindDouble(4, value.getPercent());
        }
        if (value.getTeacherComment() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTeacherComment());
        }
        if (value.getTermGuid() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTermGuid());
        }
        // Parameter 7 fills the WHERE clause and selects the row to overwrite.
        if (value.getId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getId());
        }
      }
    };
  }

  @Override
  public long insert(final FinalGradeEntity finalGrade) {
    // Room rejects this blocking call when it is made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite rowid of the inserted row. When a conflicting row was replaced, this is
      // the rowid of the new row.
      final long _result = __insertionAdapterOfFinalGradeEntity.insertAndReturnId(finalGrade);
      // Reached only if the insert did not throw. endTransaction in the finally block then
      // commits; without this mark it rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<? extends FinalGradeEntity> finalGrades) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows are written in one transaction, so if any row throws, none are kept. An empty
      // list simply commits an empty transaction.
      __insertionAdapterOfFinalGradeEntity.insert(finalGrades);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertFinalGradeHistories(final List<FinalGradeHistoryEntity> finalGradeHistories) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same all-or-nothing rule as the final grade list insert, applied to the
      // final_grade_histories table.
      __insertionAdapterOfFinalGradeHistoryEntity.insert(finalGradeHistories);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final FinalGradeEntity finalGrade) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of affected rows is discarded, so deleting an entity that is not stored raises
      // no error.
      __deletionAdapterOfFinalGradeEntity.handle(finalGrade);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<? extends FinalGradeEntity> finalGrades) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each entity is bound and executed in turn inside the one transaction, so a failure
      // part-way rolls back the earlier deletes as well.
      __deletionAdapterOfFinalGradeEntity.handleMultiple(finalGrades);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final FinalGradeEntity finalGrade) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If no row has this id, nothing changes and no exception is raised.
      __updateAdapterOfFinalGradeEntity.handle(finalGrade);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public FinalGradeEntity getFinalGradeByTermGuid(final String termGuid) {
    // The inner join returns a grade only when its term_guid also exists in terms.guid, so a grade
    // whose term row is absent yields null. DISTINCT collapses duplicate rows that the join could
    // produce.
    final String _sql = "\n        SELECT DISTINCT final_grades.* FROM final_grades\n        INNER JOIN terms ON terms.guid = final_grades.term_guid\n        WHERE terms.guid = ?\n    ";
    // The statement comes from a shared pool with one argument slot. It must be released in the
    // finally block so the slot can be reused.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null termGuid binds NULL, and `= NULL` is never true, so the method then returns null.
    if (termGuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, termGuid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so the SELECT column order does not matter. A missing
      // column throws here, before any row is read.
      final int _cursorIndexOfGrade = CursorUtil.getColumnIndexOrThrow(_cursor, "grade");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfInProgressStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "in_progress_status");
      final int _cursorIndexOfPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "percent");
      final int _cursorIndexOfTeacherComment = CursorUtil.getColumnIndexOrThrow(_cursor, "teacher_comment");
      final int _cursorIndexOfTermGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "term_guid");
      final FinalGradeEntity _result;
      // Only the first row is mapped and any further rows are ignored. When there are no rows, the
      // method returns null.
      if(_cursor.moveToFirst()) {
        final String _tmpGrade;
        if (_cursor.isNull(_cursorIndexOfGrade)) {
          _tmpGrade = null;
        } else {
          _tmpGrade = _cursor.getString(_cursorIndexOfGrade);
        }
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final Boolean _tmpInProgressStatus;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfInProgressStatus)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfInProgressStatus);
        }
        // Reverses the insert encoding: 0 becomes false, any other value becomes true (stored 2 →
        // true), and NULL becomes null.
        _tmpInProgressStatus = _tmp == null ? null : _tmp != 0;
        final Double _tmpPercent;
        if (_cursor.isNull(_cursorIndexOfPercent)) {
          _tmpPercent = null;
        } else {
          _tmpPercent = _cursor.getDouble(_cursorIndexOfPercent);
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
        _result = new FinalGradeEntity(_tmpGrade,_tmpId,_tmpInProgressStatus,_tmpPercent,_tmpTeacherComment,_tmpTermGuid);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the statement in finally frees both, even if building the
      // entity throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public FinalGradeHistoryEntity getFinalGradeHistoryByTermGuid(final String termGuid) {
    // Unlike the grade query, there is no join with terms here, so a history is returned whether
    // or not its term row exists.
    final String _sql = "SELECT * FROM final_grade_histories WHERE term_guid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (termGuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, termGuid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTermGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "term_guid");
      final int _cursorIndexOfGrade = CursorUtil.getColumnIndexOrThrow(_cursor, "grade");
      final int _cursorIndexOfPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "percent");
      final int _cursorIndexOfPreviousGrade = CursorUtil.getColumnIndexOrThrow(_cursor, "previous_grade");
      final int _cursorIndexOfPreviousPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "previous_percent");
      final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified");
      final FinalGradeHistoryEntity _result;
      if(_cursor.moveToFirst()) {
        final String _tmpTermGuid;
        if (_cursor.isNull(_cursorIndexOfTermGuid)) {
          _tmpTermGuid = null;
        } else {
          _tmpTermGuid = _cursor.getString(_cursorIndexOfTermGuid);
        }
        final String _tmpGrade;
        if (_cursor.isNull(_cursorIndexOfGrade)) {
          _tmpGrade = null;
        } else {
          _tmpGrade = _cursor.getString(_cursorIndexOfGrade);
        }
        final Double _tmpPercent;
        if (_cursor.isNull(_cursorIndexOfPercent)) {
          _tmpPercent = null;
        } else {
          _tmpPercent = _cursor.getDouble(_cursorIndexOfPercent);
        }
        final String _tmpPreviousGrade;
        if (_cursor.isNull(_cursorIndexOfPreviousGrade)) {
          _tmpPreviousGrade = null;
        } else {
          _tmpPreviousGrade = _cursor.getString(_cursorIndexOfPreviousGrade);
        }
        final Double _tmpPreviousPercent;
        if (_cursor.isNull(_cursorIndexOfPreviousPercent)) {
          _tmpPreviousPercent = null;
        } else {
          _tmpPreviousPercent = _cursor.getDouble(_cursorIndexOfPreviousPercent);
        }
        final Date _tmpLastModified;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfLastModified)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfLastModified);
        }
        // Mirrors dateToTimestamp in the insert adapter: the stored Long, or null when the column
        // is NULL, is passed back through the same converter instance.
        _tmpLastModified = __databaseTypeConverters.fromTimestamp(_tmp);
        _result = new FinalGradeHistoryEntity(_tmpTermGuid,_tmpGrade,_tmpPercent,_tmpPreviousGrade,_tmpPreviousPercent,_tmpLastModified);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The list is empty because this class creates its own DatabaseTypeConverters in a field, so no
  // converter instance has to be supplied from outside.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
