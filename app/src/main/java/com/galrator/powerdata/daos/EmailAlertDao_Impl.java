/*
 * Stores and reads one kind of row, email alert settings, in the `email_alerts` table of a Room
 * database, with each EmailAlertEntity property mapped to one column. The constructor builds three
 * statement adapters once: insert-or-replace, delete by guid, and update by guid. Each write
 * method wraps one adapter call in its own transaction. Two lookups bind one string, run a SELECT
 * and build an entity from the first row, or return null if there is none. A third returns an
 * RxJava Observable that reruns an unfiltered SELECT whenever the table changes. Nullable Boolean
 * properties are stored as the integers 1 and 0, or as NULL.
 */
package com.galrator.powerdata.daos;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galrator.powerdata.databases.PortalDatabase;
import com.galrator.powerdata.entities.EmailAlertEntity;

import io.reactivex.Observable;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class EmailAlertDao_Impl extends EmailAlertDao {
  // Database handle shared by every adapter and query below; each write method uses it to begin,
  // mark and end its transaction.
  private final RoomDatabase __db;

  // Turns one entity into an INSERT OR REPLACE row; built once in the constructor and reused by
  // both insert overloads.
  private final EntityInsertionAdapter<EmailAlertEntity> __insertionAdapterOfEmailAlertEntity;

  // Deletes by guid only; every other property of the passed entity is ignored.
  private final EntityDeletionOrUpdateAdapter<EmailAlertEntity> __deletionAdapterOfEmailAlertEntity;

  // Rewrites all ten columns of the row whose guid matches the entity's own guid.
  private final EntityDeletionOrUpdateAdapter<EmailAlertEntity> __updateAdapterOfEmailAlertEntity;

  // Each adapter pairs a SQL string with a bind method, and the placeholder numbers in bind must
  // follow the column order in that string. Adding or reordering a column means changing both in
  // step, or values land in the wrong columns.
  public EmailAlertDao_Impl(final PortalDatabase __db) {
    super(__db);
    this.__db = __db;
    this.__insertionAdapterOfEmailAlertEntity = new EntityInsertionAdapter<EmailAlertEntity>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE means a row that hits an existing key or unique constraint removes the old
        // row before the insert, so calling insert again with the same key acts as an overwrite
        // rather than failing.
        return "INSERT OR REPLACE INTO `email_alerts` (`balance_alerts`,`detail_assignments`,`detail_attendance`,`frequency`,`grade_and_attendance`,`guid`,`other_emails`,`primary_email`,`school_announcements`,`student_guid`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, EmailAlertEntity value) {
        final Integer _tmp;
        _tmp = value.getBalanceAlerts() == null ? null : (value.getBalanceAlerts() ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, _tmp);
        }
        final Integer _tmp_1;
        _tmp_1 = value.getDetailAssignments() == null ? null : (value.getDetailAssignments() ? 1 : 0);
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp_1);
        }
        final Integer _tmp_2;
        _tmp_2 = value.getDetailAttendance() == null ? null : (value.getDetailAttendance() ? 1 : 0);
        if (_tmp_2 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp_2);
        }
        // Frequency is already an Integer and is bound as a long with no conversion; null is kept
        // as NULL, not turned into 0.
        if (value.getFrequency() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getFrequency());
        }
        final Integer _tmp_3;
        _tmp_3 = value.getGradeAndAttendance() == null ? null : (value.getGradeAndAttendance() ? 1 : 0);
        if (_tmp_3 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_3);
        }
        // The guid is bound as the sixth value and is the key the delete and update adapters match
        // on.
        if (value.getGuid() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getGuid());
        }
        if (value.getOtherEmails() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getOtherEmails());
        }
        if (value.getPrimaryEmail() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPrimaryEmail());
        }
        final Integer _tmp_4;
        _tmp_4 = value.getSchoolAnnouncements() == null ? null : (value.getSchoolAnnouncements() ? 1 : 0);
        if (_tmp_4 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_4);
        }
        if (value.getStudentGuid() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getStudentGuid());
        }
      }
    };
    this.__deletionAdapterOfEmailAlertEntity = new EntityDeletionOrUpdateAdapter<EmailAlertEntity>(__db) {
      @Override
      protected String createQuery() {
        // Under SQL rules `guid = NULL` is never true, so an entity with a null guid deletes
        // nothing.
        return "DELETE FROM `email_alerts` WHERE `guid` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, EmailAlertEntity value) {
        if (value.getGuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getGuid());
        }
      }
    };
    this.__updateAdapterOfEmailAlertEntity = new EntityDeletionOrUpdateAdapter<EmailAlertEntity>(__db) {
      @Override
      protected String createQuery() {
        // The guid appears twice: placeholder 6 sets the column and placeholder 11 picks the row.
        // Both are bound from the same getter, so this update can never change a row's guid. If no
        // row matches, nothing changes. OR ABORT makes a constraint violation abort the statement
        // and throw.
        return "UPDATE OR ABORT `email_alerts` SET `balance_alerts` = ?,`detail_assignments` = ?,`detail_attendance` = ?,`frequency` = ?,`grade_and_attendance` = ?,`guid` = ?,`other_emails` = ?,`primary_email` = ?,`school_announcements` = ?,`student_guid` = ? WHERE `guid` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, EmailAlertEntity value) {
        final Integer _tmp;
        _tmp = value.getBalanceAlerts() == null ? null : (value.getBalanceAlerts() ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, _tmp);
        }
        final Integer _tmp_1;
        _tmp_1 = value.getDetailAssignments() == null ? null : (value.getDetailAssignments() ? 1 : 0);
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp_1);
        }
        final Integer _tmp_2;
        _tmp_2 = value.getDetailAttendance() == null ? null : (value.getDetailAttendance() ? 1 : 0);
        if (_tmp_2 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp_2);
        }
        if (value.getFrequency() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getFrequency());
        }
        final Integer _tmp_3;
        _tmp_3 = value.getGradeAndAttendance() == null ? null : (value.getGradeAndAttendance() ? 1 : 0);
        if (_tmp_3 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_3);
        }
        if (value.getGuid() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getGuid());
        }
        if (value.getOtherEmails() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getOtherEmails());
        }
        if (value.getPrimaryEmail() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPrimaryEmail());
        }
        final Integer _tmp_4;
        _tmp_4 = value.getSchoolAnnouncements() == null ? null : (value.getSchoolAnnouncements() ? 1 : 0);
        if (_tmp_4 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_4);
        }
        if (value.getStudentGuid() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getStudentGuid());
        }
        // Placeholder 11 is the WHERE key. It must be bound after the ten SET values because it
        // comes last in the SQL text.
        if (value.getGuid() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getGuid());
        }
      }
    };
  }

  @Override
  public long insert(final EmailAlertEntity emailAlert) {
    // Checks that the call is not made inside a suspending transaction before this blocking
    // transaction opens.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite rowid of the new row. When OR REPLACE removed a clashing row, this is
      // the id of the row that took its place.
      long _result = __insertionAdapterOfEmailAlertEntity.insertAndReturnId(emailAlert);
      // Marking success before the finally block lets endTransaction commit. If the adapter throws
      // first, endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<? extends EmailAlertEntity> emailAlerts) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEmailAlertEntity.insert(emailAlerts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final EmailAlertEntity emailAlert) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfEmailAlertEntity.handle(emailAlert);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<? extends EmailAlertEntity> emailAlerts) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfEmailAlertEntity.handleMultiple(emailAlerts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final EmailAlertEntity emailAlert) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfEmailAlertEntity.handle(emailAlert);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public EmailAlertEntity getEmailAlertByGuid(final String guid) {
    final String _sql = "SELECT * FROM email_alerts WHERE guid = ?";
    // The statement comes from a shared pool sized for one argument. It must be released, which
    // the finally block does even when reading throws.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (guid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, guid);
    }
    __db.assertNotSuspendingTransaction();
    // Runs synchronously on the calling thread. The two false/null arguments mean the cursor is
    // not wrapped for cancellation.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so the order of columns that SELECT * returns does not matter.
      // A missing column throws here before any row is read.
      final int _cursorIndexOfBalanceAlerts = CursorUtil.getColumnIndexOrThrow(_cursor, "balance_alerts");
      final int _cursorIndexOfDetailAssignments = CursorUtil.getColumnIndexOrThrow(_cursor, "detail_assignments");
      final int _cursorIndexOfDetailAttendance = CursorUtil.getColumnIndexOrThrow(_cursor, "detail_attendance");
      final int _cursorIndexOfFrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "frequency");
      final int _cursorIndexOfGradeAndAttendance = CursorUtil.getColumnIndexOrThrow(_cursor, "grade_and_attendance");
      final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
      final int _cursorIndexOfOtherEmails = CursorUtil.getColumnIndexOrThrow(_cursor, "other_emails");
      final int _cursorIndexOfPrimaryEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "primary_email");
      final int _cursorIndexOfSchoolAnnouncements = CursorUtil.getColumnIndexOrThrow(_cursor, "school_announcements");
      final int _cursorIndexOfStudentGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "student_guid");
      final EmailAlertEntity _result;
      // Reads only the first row; any further rows the cursor holds are never looked at.
      if(_cursor.moveToFirst()) {
        final Boolean _tmpBalanceAlerts;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfBalanceAlerts)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfBalanceAlerts);
        }
        // Any non-zero integer reads back as true, so a stored 2 gives true, 0 gives false, and
        // NULL gives null.
        _tmpBalanceAlerts = _tmp == null ? null : _tmp != 0;
        final Boolean _tmpDetailAssignments;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDetailAssignments)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfDetailAssignments);
        }
        _tmpDetailAssignments = _tmp_1 == null ? null : _tmp_1 != 0;
        final Boolean _tmpDetailAttendance;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfDetailAttendance)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfDetailAttendance);
        }
        _tmpDetailAttendance = _tmp_2 == null ? null : _tmp_2 != 0;
        final Integer _tmpFrequency;
        if (_cursor.isNull(_cursorIndexOfFrequency)) {
          _tmpFrequency = null;
        } else {
          // Frequency is read with getInt, so a value stored beyond int range would not come back
          // unchanged.
          _tmpFrequency = _cursor.getInt(_cursorIndexOfFrequency);
        }
        final Boolean _tmpGradeAndAttendance;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfGradeAndAttendance)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfGradeAndAttendance);
        }
        _tmpGradeAndAttendance = _tmp_3 == null ? null : _tmp_3 != 0;
        final String _tmpGuid;
        if (_cursor.isNull(_cursorIndexOfGuid)) {
          _tmpGuid = null;
        } else {
          _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
        }
        final String _tmpOtherEmails;
        if (_cursor.isNull(_cursorIndexOfOtherEmails)) {
          _tmpOtherEmails = null;
        } else {
          _tmpOtherEmails = _cursor.getString(_cursorIndexOfOtherEmails);
        }
        final String _tmpPrimaryEmail;
        if (_cursor.isNull(_cursorIndexOfPrimaryEmail)) {
          _tmpPrimaryEmail = null;
        } else {
          _tmpPrimaryEmail = _cursor.getString(_cursorIndexOfPrimaryEmail);
        }
        final Boolean _tmpSchoolAnnouncements;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfSchoolAnnouncements)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfSchoolAnnouncements);
        }
        _tmpSchoolAnnouncements = _tmp_4 == null ? null : _tmp_4 != 0;
        final String _tmpStudentGuid;
        if (_cursor.isNull(_cursorIndexOfStudentGuid)) {
          _tmpStudentGuid = null;
        } else {
          _tmpStudentGuid = _cursor.getString(_cursorIndexOfStudentGuid);
        }
        // Arguments must follow the parameter order of the entity's constructor, which matches the
        // column order used by the insert adapter.
        _result = new EmailAlertEntity(_tmpBalanceAlerts,_tmpDetailAssignments,_tmpDetailAttendance,_tmpFrequency,_tmpGradeAndAttendance,_tmpGuid,_tmpOtherEmails,_tmpPrimaryEmail,_tmpSchoolAnnouncements,_tmpStudentGuid);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor before releasing the statement lets the pooled statement be reused
      // without holding the old result set.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public EmailAlertEntity getEmailAlertsByStudentGuid(final String studentGuid) {
    final String _sql = "SELECT * FROM email_alerts WHERE student_guid = ?";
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
      final int _cursorIndexOfBalanceAlerts = CursorUtil.getColumnIndexOrThrow(_cursor, "balance_alerts");
      final int _cursorIndexOfDetailAssignments = CursorUtil.getColumnIndexOrThrow(_cursor, "detail_assignments");
      final int _cursorIndexOfDetailAttendance = CursorUtil.getColumnIndexOrThrow(_cursor, "detail_attendance");
      final int _cursorIndexOfFrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "frequency");
      final int _cursorIndexOfGradeAndAttendance = CursorUtil.getColumnIndexOrThrow(_cursor, "grade_and_attendance");
      final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
      final int _cursorIndexOfOtherEmails = CursorUtil.getColumnIndexOrThrow(_cursor, "other_emails");
      final int _cursorIndexOfPrimaryEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "primary_email");
      final int _cursorIndexOfSchoolAnnouncements = CursorUtil.getColumnIndexOrThrow(_cursor, "school_announcements");
      final int _cursorIndexOfStudentGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "student_guid");
      final EmailAlertEntity _result;
      // As in the guid lookup, only the first row is turned into an entity; no match gives null.
      if(_cursor.moveToFirst()) {
        final Boolean _tmpBalanceAlerts;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfBalanceAlerts)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfBalanceAlerts);
        }
        _tmpBalanceAlerts = _tmp == null ? null : _tmp != 0;
        final Boolean _tmpDetailAssignments;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDetailAssignments)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfDetailAssignments);
        }
        _tmpDetailAssignments = _tmp_1 == null ? null : _tmp_1 != 0;
        final Boolean _tmpDetailAttendance;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfDetailAttendance)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfDetailAttendance);
        }
        _tmpDetailAttendance = _tmp_2 == null ? null : _tmp_2 != 0;
        final Integer _tmpFrequency;
        if (_cursor.isNull(_cursorIndexOfFrequency)) {
          _tmpFrequency = null;
        } else {
          _tmpFrequency = _cursor.getInt(_cursorIndexOfFrequency);
        }
        final Boolean _tmpGradeAndAttendance;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfGradeAndAttendance)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfGradeAndAttendance);
        }
        _tmpGradeAndAttendance = _tmp_3 == null ? null : _tmp_3 != 0;
        final String _tmpGuid;
        if (_cursor.isNull(_cursorIndexOfGuid)) {
          _tmpGuid = null;
        } else {
          _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
        }
        final String _tmpOtherEmails;
        if (_cursor.isNull(_cursorIndexOfOtherEmails)) {
          _tmpOtherEmails = null;
        } else {
          _tmpOtherEmails = _cursor.getString(_cursorIndexOfOtherEmails);
        }
        final String _tmpPrimaryEmail;
        if (_cursor.isNull(_cursorIndexOfPrimaryEmail)) {
          _tmpPrimaryEmail = null;
        } else {
          _tmpPrimaryEmail = _cursor.getString(_cursorIndexOfPrimaryEmail);
        }
        final Boolean _tmpSchoolAnnouncements;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfSchoolAnnouncements)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfSchoolAnnouncements);
        }
        _tmpSchoolAnnouncements = _tmp_4 == null ? null : _tmp_4 != 0;
        final String _tmpStudentGuid;
        if (_cursor.isNull(_cursorIndexOfStudentGuid)) {
          _tmpStudentGuid = null;
        } else {
          _tmpStudentGuid = _cursor.getString(_cursorIndexOfStudentGuid);
        }
        // Builds the entity field by field, in the same order as the guid lookup.
        _result = new EmailAlertEntity(_tmpBalanceAlerts,_tmpDetailAssignments,_tmpDetailAttendance,_tmpFrequency,_tmpGradeAndAttendance,_tmpGuid,_tmpOtherEmails,_tmpPrimaryEmail,_tmpSchoolAnnouncements,_tmpStudentGuid);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Observable<EmailAlertEntity> listenerForAllEmailAlerts() {
    final String _sql = "SELECT * FROM email_alerts";
    // Takes no arguments, so nothing is bound. The same pooled statement object is reused by every
    // rerun of the callable below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table name array tells Room's invalidation tracker which table triggers a rerun. False
    // means the query is not run inside a transaction.
    return RxRoom.createObservable(__db, false, new String[]{"email_alerts"}, new Callable<EmailAlertEntity>() {
      @Override
      public EmailAlertEntity call() throws Exception {
        // Runs on whatever scheduler RxRoom uses for the observable, not on the thread that called
        // listenerForAllEmailAlerts.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfBalanceAlerts = CursorUtil.getColumnIndexOrThrow(_cursor, "balance_alerts");
          final int _cursorIndexOfDetailAssignments = CursorUtil.getColumnIndexOrThrow(_cursor, "detail_assignments");
          final int _cursorIndexOfDetailAttendance = CursorUtil.getColumnIndexOrThrow(_cursor, "detail_attendance");
          final int _cursorIndexOfFrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "frequency");
          final int _cursorIndexOfGradeAndAttendance = CursorUtil.getColumnIndexOrThrow(_cursor, "grade_and_attendance");
          final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
          final int _cursorIndexOfOtherEmails = CursorUtil.getColumnIndexOrThrow(_cursor, "other_emails");
          final int _cursorIndexOfPrimaryEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "primary_email");
          final int _cursorIndexOfSchoolAnnouncements = CursorUtil.getColumnIndexOrThrow(_cursor, "school_announcements");
          final int _cursorIndexOfStudentGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "student_guid");
          final EmailAlertEntity _result;
          // Only the first row of the full table becomes the emitted entity; later rows are
          // ignored on every rerun.
          if(_cursor.moveToFirst()) {
            final Boolean _tmpBalanceAlerts;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfBalanceAlerts)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfBalanceAlerts);
            }
            _tmpBalanceAlerts = _tmp == null ? null : _tmp != 0;
            final Boolean _tmpDetailAssignments;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfDetailAssignments)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfDetailAssignments);
            }
            _tmpDetailAssignments = _tmp_1 == null ? null : _tmp_1 != 0;
            final Boolean _tmpDetailAttendance;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfDetailAttendance)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfDetailAttendance);
            }
            _tmpDetailAttendance = _tmp_2 == null ? null : _tmp_2 != 0;
            final Integer _tmpFrequency;
            if (_cursor.isNull(_cursorIndexOfFrequency)) {
              _tmpFrequency = null;
            } else {
              _tmpFrequency = _cursor.getInt(_cursorIndexOfFrequency);
            }
            final Boolean _tmpGradeAndAttendance;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfGradeAndAttendance)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfGradeAndAttendance);
            }
            _tmpGradeAndAttendance = _tmp_3 == null ? null : _tmp_3 != 0;
            final String _tmpGuid;
            if (_cursor.isNull(_cursorIndexOfGuid)) {
              _tmpGuid = null;
            } else {
              _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
            }
            final String _tmpOtherEmails;
            if (_cursor.isNull(_cursorIndexOfOtherEmails)) {
              _tmpOtherEmails = null;
            } else {
              _tmpOtherEmails = _cursor.getString(_cursorIndexOfOtherEmails);
            }
            final String _tmpPrimaryEmail;
            if (_cursor.isNull(_cursorIndexOfPrimaryEmail)) {
              _tmpPrimaryEmail = null;
            } else {
              _tmpPrimaryEmail = _cursor.getString(_cursorIndexOfPrimaryEmail);
            }
            final Boolean _tmpSchoolAnnouncements;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfSchoolAnnouncements)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfSchoolAnnouncements);
            }
            _tmpSchoolAnnouncements = _tmp_4 == null ? null : _tmp_4 != 0;
            final String _tmpStudentGuid;
            if (_cursor.isNull(_cursorIndexOfStudentGuid)) {
              _tmpStudentGuid = null;
            } else {
              _tmpStudentGuid = _cursor.getString(_cursorIndexOfStudentGuid);
            }
            _result = new EmailAlertEntity(_tmpBalanceAlerts,_tmpDetailAssignments,_tmpDetailAttendance,_tmpFrequency,_tmpGradeAndAttendance,_tmpGuid,_tmpOtherEmails,_tmpPrimaryEmail,_tmpSchoolAnnouncements,_tmpStudentGuid);
          } else {
            _result = null;
          }
          // Returning null from this callable is how an empty table ends up producing no emission.
          return _result;
        } finally {
          // Only the cursor is closed after each run. The statement must outlive single runs
          // because the next table change reuses it.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // The empty list means this DAO needs no registered type converters; the Boolean-to-integer
  // mapping is done inline in the bind and read code above.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
