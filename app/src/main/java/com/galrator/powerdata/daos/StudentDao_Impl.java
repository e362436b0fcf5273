/*
 * Stores and reads students and their photos in the local SQLite database through Room. On the way
 * in, each StudentEntity or StudentPhotoEntity becomes bound statement parameters; on the way out,
 * entities are rebuilt from cursor rows. The constructor builds one adapter or shared statement
 * per kind of write. Every write method wraps its work in a transaction that commits only if
 * setTransactionSuccessful is reached before endTransaction. The three sync methods run
 * StudentDao's own logic inside one such transaction. Reads either return a list or single row
 * once, or return an Observable that re-runs its query whenever the named table changes.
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
import com.galrator.powerdata.entities.StudentEntity;
import com.galrator.powerdata.entities.StudentPhotoEntity;
import com.galrator.webservices.webobjects.StudentPhotoWO;
import com.galrator.webservices.webobjects.StudentWO;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Extends StudentDao so the sync methods can call the base-class logic with super, while this
 * class supplies the SQL behind every query and write.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class StudentDao_Impl extends StudentDao {
  // The database passed to the constructor; transactions, queries and all the adapters below run
  // against this one handle.
  private final RoomDatabase __db;

  // Upserts students: SQLite's INSERT OR REPLACE removes any row whose unique key conflicts and
  // inserts the new one, so writing a known student overwrites all thirteen columns instead of
  // failing.
  private final EntityInsertionAdapter<StudentEntity> __insertionAdapterOfStudentEntity;

  // Upserts photo rows with the same replace-on-conflict rule as students.
  private final EntityInsertionAdapter<StudentPhotoEntity> __insertionAdapterOfStudentPhotoEntity;

  // Deletes a student by matching only the guid column; every other field of the passed entity is
  // ignored.
  private final EntityDeletionOrUpdateAdapter<StudentEntity> __deletionAdapterOfStudentEntity;

  // Rewrites all thirteen student columns on the row whose guid equals the entity's guid.
  private final EntityDeletionOrUpdateAdapter<StudentEntity> __updateAdapterOfStudentEntity;

  // Reusable compiled DELETE for photos; each acquire must be paired with a release so the
  // statement can be handed out again.
  private final SharedSQLiteStatement __preparedStmtOfDeletePhoto;

  // Converter owned by this DAO and used in both the bind and the read paths to move Date values
  // to and from Long columns.
  private final DatabaseTypeConverters __databaseTypeConverters = new DatabaseTypeConverters();

  // Passes the database to StudentDao and builds every write adapter and shared statement up
  // front, so later calls only bind and execute.
  public StudentDao_Impl(PortalDatabase database) {
    super(database);
    this.__db = database;
    this.__insertionAdapterOfStudentEntity = new EntityInsertionAdapter<StudentEntity>(database) {
      @Override
      protected String createQuery() {
        // The column order here fixes parameter positions 1 to 13, which bind below must follow;
        // adding a column means changing this list, both bind blocks and the read code together.
        return "INSERT OR REPLACE INTO `students` (`birthday`,`current_gpa`,`current_term`,`fee_balance`,`fee_threshold`,`first_name`,`grade_level`,`guardian_access_disabled`,`guid`,`last_name`,`meal_balance`,`meal_threshold`,`middle_name`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, StudentEntity value) {
        // SQLite has no date type, so birthday goes through the converter first; when the
        // converter returns null the column is stored as NULL.
        final Long _tmp;
        _tmp = __databaseTypeConverters.dateToTimestamp(value.getBirthday());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, _tmp);
        }
        // Each nullable field is checked and bound as NULL, because bindString rejects null and
        // unboxing a null Double or Integer would throw NullPointerException. The GPA is stored as
        // text, not as a number.
        if (value.getCurrentGPA() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCurrentGPA());
        }
        if (value.getCurrentTerm() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCurrentTerm());
        }
        // Money amounts are bound as REAL doubles, so a value such as 12.10 can come back as its
        // nearest binary approximation rather than exactly.
        if (value.getFeeBalance() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindDouble(4, value.getFeeBalance());
        }
        if (value.getFeeThreshold() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindDouble(5, value.getFeeThreshold());
        }
        if (value.getFirstName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFirstName());
        }
        if (value.getGradeLevel() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getGradeLevel());
        }
        // The Boolean is stored as an integer: true binds 1, false binds 0 and null stays NULL.
        // The read paths turn it back, treating any non-zero value as true.
        final Integer _tmp_1;
        if (value.getGuardianAccessDisabled() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getGuardianAccessDisabled() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_1);
        }
        // guid is bound like any other column here, yet delete, update and the lookups all match
        // on it.
        if (value.getGuid() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getGuid());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getLastName());
        }
        if (value.getMealBalance() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindDouble(11, value.getMealBalance());
        }
        if (value.getMealThreshold() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindDouble(12, value.getMealThreshold());
        }
        if (value.getMiddleName() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getMiddleName());
        }
      }
    };
    this.__insertionAdapterOfStudentPhotoEntity = new EntityInsertionAdapter<StudentPhotoEntity>(database) {
      @Override
      protected String createQuery() {
        // Image data is bound as a string, not as a blob.
        return "INSERT OR REPLACE INTO `student_photos` (`student_guid`,`image_data`,`modified`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, StudentPhotoEntity value) {
        // A null studentGuid is stored as NULL, and such a row can never match WHERE student_guid
        // = ? because NULL equals nothing in SQL.
        if (value.getStudentGuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getStudentGuid());
        }
        if (value.getImageData() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getImageData());
        }
        final Long _tmp;
        // modified uses the same Date-to-Long conversion as birthday.
        _tmp = __databaseTypeConverters.dateToTimestamp(value.getModified());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
      }
    };
    this.__deletionAdapterOfStudentEntity = new EntityDeletionOrUpdateAdapter<StudentEntity>(database) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `students` WHERE `guid` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, StudentEntity value) {
        // A null guid binds NULL, and guid = NULL is never true, so deleting an entity without a
        // guid removes nothing and raises no error.
        if (value.getGuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getGuid());
        }
      }
    };
    this.__updateAdapterOfStudentEntity = new EntityDeletionOrUpdateAdapter<StudentEntity>(database) {
      @Override
      protected String createQuery() {
        // UPDATE OR ABORT makes a constraint conflict throw; the caller's finally then ends the
        // transaction without marking it successful, so nothing is kept. A guid with no matching
        // row updates zero rows without any error.
        return "UPDATE OR ABORT `students` SET `birthday` = ?,`current_gpa` = ?,`current_term` = ?,`fee_balance` = ?,`fee_threshold` = ?,`first_name` = ?,`grade_level` = ?,`guardian_access_disabled` = ?,`guid` = ?,`last_name` = ?,`meal_balance` = ?,`meal_threshold` = ?,`middle_name` = ? WHERE `guid` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, StudentEntity value) {
        // Positions 1 to 13 repeat the insert binding order exactly, so this block and the insert
        // block must change together.
        final Long _tmp;
        _tmp = __databaseTypeConverters.dateToTimestamp(value.getBirthday());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, _tmp);
        }
        if (value.getCurrentGPA() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCurrentGPA());
        }
        if (value.getCurrentTerm() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCurrentTerm());
        }
        if (value.getFeeBalance() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindDouble(4, value.getFeeBalance());
        }
        if (value.getFeeThreshold() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindDouble(5, value.getFeeThreshold());
        }
        if (value.getFirstName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFirstName());
        }
        if (value.getGradeLevel() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getGradeLevel());
        }
        final Integer _tmp_1;
        if (value.getGuardianAccessDisabled() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getGuardianAccessDisabled() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_1);
        }
        // guid is written back at position 9, and position 14 below binds the same getter for the
        // WHERE clause. This statement therefore cannot change a student's guid, only the other
        // columns of the row that already has it.
        if (value.getGuid() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getGuid());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getLastName());
        }
        if (value.getMealBalance() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindDouble(11, value.getMealBalance());
        }
        if (value.getMealThreshold() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindDouble(12, value.getMealThreshold());
        }
        if (value.getMiddleName() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getMiddleName());
        }
        // Position 14 fills the WHERE guid = ? parameter.
        if (value.getGuid() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getGuid());
        }
      }
    };
    this.__preparedStmtOfDeletePhoto = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Removes photos by student guid alone, without needing a StudentPhotoEntity instance.
        final String _query = "DELETE FROM student_photos WHERE student_guid = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(StudentEntity student) {
    // Throws IllegalStateException if this blocking write is called while a suspending Room
    // transaction is active.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid SQLite reports for the inserted row. Because OR REPLACE removes and
      // reinserts a conflicting row, an existing student's returned id can differ from its earlier
      // one.
      long _result = __insertionAdapterOfStudentEntity.insertAndReturnId(student);
      // Reaching this line is the only way the write commits; if insertAndReturnId throws,
      // endTransaction in finally rolls it back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(List<? extends StudentEntity> students) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All students are written in one transaction, so a failure part way through keeps none of
      // them; an empty list commits nothing.
      __insertionAdapterOfStudentEntity.insert(students);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertStudentPhoto(StudentPhotoEntity studentPhoto) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same single-transaction upsert as insert(StudentEntity), returning the photo row's rowid.
      long _result = __insertionAdapterOfStudentPhotoEntity.insertAndReturnId(studentPhoto);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(StudentEntity student) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of deleted rows, which this method discards, so callers cannot
      // tell a missing student from a removed one.
      __deletionAdapterOfStudentEntity.handle(student);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(List<? extends StudentEntity> students) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each entity is deleted by its own guid, all inside this one transaction.
      __deletionAdapterOfStudentEntity.handleMultiple(students);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(StudentEntity student) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The affected-row count is discarded here as well; updating an unknown guid changes nothing
      // and reports nothing.
      __updateAdapterOfStudentEntity.handle(student);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void sync(List<StudentWO> students, boolean isFirstLevel) {
    __db.beginTransaction();
    try {
      super.sync(students, isFirstLevel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void sync(StudentWO student) {
    // Single-student sync gets the same all-or-nothing transaction as the list form.
    __db.beginTransaction();
    try {
      super.sync(student);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void syncPhoto(StudentPhotoWO photo, String studentGuid) {
    // The photo sync also runs wholly inside one transaction around the base-class logic.
    __db.beginTransaction();
    try {
      super.syncPhoto(photo, studentGuid);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deletePhoto(String studentGuid) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired and bound before the transaction begins. The outer finally
    // releases it even if the delete throws, so it is never left checked out.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePhoto.acquire();
    if (studentGuid == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, studentGuid);
    }
    try {
      __db.beginTransaction();
      try {
        // Deletes every photo row carrying that guid; a null guid binds NULL and deletes nothing.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeletePhoto.release(_stmt);
    }
  }

  @Override
  public Observable<List<StudentEntity>> listenerForAllStudents() {
    // Sorted by last name, then first name, so Smith, Ann comes before Smith, Bob; in ascending
    // order SQLite places NULL names before any text.
    final String _sql = "SELECT * FROM students ORDER BY last_name ASC, first_name ASC";
    // No bind arguments. The statement lives as long as the Observable and is reused on every
    // re-run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Runs the callable on subscription and again each time the students table is invalidated by a
    // write, emitting a fresh list each time; false means the query is not wrapped in a
    // transaction.
    return RxRoom.createObservable(__db, false, new String[]{"students"}, new Callable<List<StudentEntity>>() {
      @Override
      public List<StudentEntity> call() throws Exception {
        // false skips copying the cursor into memory, and null passes no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up once, before the row loop, and getColumnIndexOrThrow
          // fails at once if the result lacks any named column.
          final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
          final int _cursorIndexOfCurrentGPA = CursorUtil.getColumnIndexOrThrow(_cursor, "current_gpa");
          final int _cursorIndexOfCurrentTerm = CursorUtil.getColumnIndexOrThrow(_cursor, "current_term");
          final int _cursorIndexOfFeeBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "fee_balance");
          final int _cursorIndexOfFeeThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "fee_threshold");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
          final int _cursorIndexOfGradeLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "grade_level");
          final int _cursorIndexOfGuardianAccessDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "guardian_access_disabled");
          final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
          final int _cursorIndexOfMealBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "meal_balance");
          final int _cursorIndexOfMealThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "meal_threshold");
          final int _cursorIndexOfMiddleName = CursorUtil.getColumnIndexOrThrow(_cursor, "middle_name");
          // Presized to the row count; an empty table emits an empty list, not null.
          final List<StudentEntity> _result = new ArrayList<StudentEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final StudentEntity _item;
            final Date _tmpBirthday;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfBirthday)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfBirthday);
            }
            // A NULL birthday column hands null to the converter rather than a zero timestamp.
            _tmpBirthday = __databaseTypeConverters.fromTimestamp(_tmp);
            final String _tmpCurrentGPA;
            if (_cursor.isNull(_cursorIndexOfCurrentGPA)) {
              _tmpCurrentGPA = null;
            } else {
              _tmpCurrentGPA = _cursor.getString(_cursorIndexOfCurrentGPA);
            }
            final String _tmpCurrentTerm;
            if (_cursor.isNull(_cursorIndexOfCurrentTerm)) {
              _tmpCurrentTerm = null;
            } else {
              _tmpCurrentTerm = _cursor.getString(_cursorIndexOfCurrentTerm);
            }
            final Double _tmpFeeBalance;
            if (_cursor.isNull(_cursorIndexOfFeeBalance)) {
              _tmpFeeBalance = null;
            } else {
              _tmpFeeBalance = _cursor.getDouble(_cursorIndexOfFeeBalance);
            }
            final Double _tmpFeeThreshold;
            if (_cursor.isNull(_cursorIndexOfFeeThreshold)) {
              _tmpFeeThreshold = null;
            } else {
              _tmpFeeThreshold = _cursor.getDouble(_cursorIndexOfFeeThreshold);
            }
            final String _tmpFirstName;
            if (_cursor.isNull(_cursorIndexOfFirstName)) {
              _tmpFirstName = null;
            } else {
              _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            }
            final Integer _tmpGradeLevel;
            if (_cursor.isNull(_cursorIndexOfGradeLevel)) {
              _tmpGradeLevel = null;
            } else {
              _tmpGradeLevel = _cursor.getInt(_cursorIndexOfGradeLevel);
            }
            final Boolean _tmpGuardianAccessDisabled;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfGuardianAccessDisabled)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfGuardianAccessDisabled);
            }
            if (_tmp_1 == null) {
              _tmpGuardianAccessDisabled = null;
            } else {
              // Any non-zero integer reads as true: 1 or 2 become true and 0 becomes false.
              _tmpGuardianAccessDisabled = _tmp_1 != 0;
            }
            final String _tmpGuid;
            if (_cursor.isNull(_cursorIndexOfGuid)) {
              _tmpGuid = null;
            } else {
              _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
            }
            final String _tmpLastName;
            if (_cursor.isNull(_cursorIndexOfLastName)) {
              _tmpLastName = null;
            } else {
              _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            }
            final Double _tmpMealBalance;
            if (_cursor.isNull(_cursorIndexOfMealBalance)) {
              _tmpMealBalance = null;
            } else {
              _tmpMealBalance = _cursor.getDouble(_cursorIndexOfMealBalance);
            }
            final Double _tmpMealThreshold;
            if (_cursor.isNull(_cursorIndexOfMealThreshold)) {
              _tmpMealThreshold = null;
            } else {
              _tmpMealThreshold = _cursor.getDouble(_cursorIndexOfMealThreshold);
            }
            final String _tmpMiddleName;
            if (_cursor.isNull(_cursorIndexOfMiddleName)) {
              _tmpMiddleName = null;
            } else {
              _tmpMiddleName = _cursor.getString(_cursorIndexOfMiddleName);
            }
            // Arguments follow the same column order as the INSERT list, birthday through
            // middle_name.
            _item = new StudentEntity(_tmpBirthday,_tmpCurrentGPA,_tmpCurrentTerm,_tmpFeeBalance,_tmpFeeThreshold,_tmpFirstName,_tmpGradeLevel,_tmpGuardianAccessDisabled,_tmpGuid,_tmpLastName,_tmpMealBalance,_tmpMealThreshold,_tmpMiddleName);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even if a conversion throws, while the statement
          // stays alive for later runs.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Observable<List<StudentPhotoEntity>> listenerForAllStudentPhotos() {
    // No ORDER BY, so rows arrive in whatever order SQLite scans them.
    final String _sql = "SELECT * FROM student_photos";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Emits again whenever student_photos changes, for example after insertStudentPhoto or
    // deletePhoto.
    return RxRoom.createObservable(__db, false, new String[]{"student_photos"}, new Callable<List<StudentPhotoEntity>>() {
      @Override
      public List<StudentPhotoEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfStudentGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "student_guid");
          final int _cursorIndexOfImageData = CursorUtil.getColumnIndexOrThrow(_cursor, "image_data");
          final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
          // Presized to the row count; no photos yields an empty list.
          final List<StudentPhotoEntity> _result = new ArrayList<StudentPhotoEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final StudentPhotoEntity _item;
            final String _tmpStudentGuid;
            if (_cursor.isNull(_cursorIndexOfStudentGuid)) {
              _tmpStudentGuid = null;
            } else {
              _tmpStudentGuid = _cursor.getString(_cursorIndexOfStudentGuid);
            }
            final String _tmpImageData;
            if (_cursor.isNull(_cursorIndexOfImageData)) {
              _tmpImageData = null;
            } else {
              _tmpImageData = _cursor.getString(_cursorIndexOfImageData);
            }
            final Date _tmpModified;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfModified)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfModified);
            }
            // modified is rebuilt through the converter; a NULL column passes null.
            _tmpModified = __databaseTypeConverters.fromTimestamp(_tmp);
            _item = new StudentPhotoEntity(_tmpStudentGuid,_tmpImageData,_tmpModified);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released on finalization for the same reason as in listenerForAllStudents.
        _statement.release();
      }
    });
  }

  @Override
  public List<StudentEntity> getStudents() {
    // Same query and ordering as listenerForAllStudents, but read once on the calling thread and
    // returned as a snapshot.
    final String _sql = "SELECT * FROM students ORDER BY last_name ASC, first_name ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Throws if a suspending Room transaction is active, as with the blocking writes.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
      final int _cursorIndexOfCurrentGPA = CursorUtil.getColumnIndexOrThrow(_cursor, "current_gpa");
      final int _cursorIndexOfCurrentTerm = CursorUtil.getColumnIndexOrThrow(_cursor, "current_term");
      final int _cursorIndexOfFeeBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "fee_balance");
      final int _cursorIndexOfFeeThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "fee_threshold");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
      final int _cursorIndexOfGradeLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "grade_level");
      final int _cursorIndexOfGuardianAccessDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "guardian_access_disabled");
      final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
      final int _cursorIndexOfMealBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "meal_balance");
      final int _cursorIndexOfMealThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "meal_threshold");
      final int _cursorIndexOfMiddleName = CursorUtil.getColumnIndexOrThrow(_cursor, "middle_name");
      // An empty table returns an empty list.
      final List<StudentEntity> _result = new ArrayList<StudentEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final StudentEntity _item;
        final Date _tmpBirthday;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfBirthday)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfBirthday);
        }
        _tmpBirthday = __databaseTypeConverters.fromTimestamp(_tmp);
        final String _tmpCurrentGPA;
        if (_cursor.isNull(_cursorIndexOfCurrentGPA)) {
          _tmpCurrentGPA = null;
        } else {
          _tmpCurrentGPA = _cursor.getString(_cursorIndexOfCurrentGPA);
        }
        final String _tmpCurrentTerm;
        if (_cursor.isNull(_cursorIndexOfCurrentTerm)) {
          _tmpCurrentTerm = null;
        } else {
          _tmpCurrentTerm = _cursor.getString(_cursorIndexOfCurrentTerm);
        }
        final Double _tmpFeeBalance;
        if (_cursor.isNull(_cursorIndexOfFeeBalance)) {
          _tmpFeeBalance = null;
        } else {
          _tmpFeeBalance = _cursor.getDouble(_cursorIndexOfFeeBalance);
        }
        final Double _tmpFeeThreshold;
        if (_cursor.isNull(_cursorIndexOfFeeThreshold)) {
          _tmpFeeThreshold = null;
        } else {
          _tmpFeeThreshold = _cursor.getDouble(_cursorIndexOfFeeThreshold);
        }
        final String _tmpFirstName;
        if (_cursor.isNull(_cursorIndexOfFirstName)) {
          _tmpFirstName = null;
        } else {
          _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
        }
        final Integer _tmpGradeLevel;
        if (_cursor.isNull(_cursorIndexOfGradeLevel)) {
          _tmpGradeLevel = null;
        } else {
          _tmpGradeLevel = _cursor.getInt(_cursorIndexOfGradeLevel);
        }
        final Boolean _tmpGuardianAccessDisabled;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfGuardianAccessDisabled)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfGuardianAccessDisabled);
        }
        if (_tmp_1 == null) {
          _tmpGuardianAccessDisabled = null;
        } else {
          _tmpGuardianAccessDisabled = _tmp_1 != 0;
        }
        final String _tmpGuid;
        if (_cursor.isNull(_cursorIndexOfGuid)) {
          _tmpGuid = null;
        } else {
          _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
        }
        final String _tmpLastName;
        if (_cursor.isNull(_cursorIndexOfLastName)) {
          _tmpLastName = null;
        } else {
          _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
        }
        final Double _tmpMealBalance;
        if (_cursor.isNull(_cursorIndexOfMealBalance)) {
          _tmpMealBalance = null;
        } else {
          _tmpMealBalance = _cursor.getDouble(_cursorIndexOfMealBalance);
        }
        final Double _tmpMealThreshold;
        if (_cursor.isNull(_cursorIndexOfMealThreshold)) {
          _tmpMealThreshold = null;
        } else {
          _tmpMealThreshold = _cursor.getDouble(_cursorIndexOfMealThreshold);
        }
        final String _tmpMiddleName;
        if (_cursor.isNull(_cursorIndexOfMiddleName)) {
          _tmpMiddleName = null;
        } else {
          _tmpMiddleName = _cursor.getString(_cursorIndexOfMiddleName);
        }
        // Same constructor argument order as the Observable read path, so any column change must
        // be made in both.
        _item = new StudentEntity(_tmpBirthday,_tmpCurrentGPA,_tmpCurrentTerm,_tmpFeeBalance,_tmpFeeThreshold,_tmpFirstName,_tmpGradeLevel,_tmpGuardianAccessDisabled,_tmpGuid,_tmpLastName,_tmpMealBalance,_tmpMealThreshold,_tmpMiddleName);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike the Observable variants, the statement is released right after this one read, since
      // nothing reuses it.
      _statement.release();
    }
  }

  @Override
  public StudentEntity getStudentByGuid(String guid) {
    final String _sql = "SELECT * FROM students WHERE guid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null guid binds NULL, matches no row and so returns null.
    if (guid == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, guid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
      final int _cursorIndexOfCurrentGPA = CursorUtil.getColumnIndexOrThrow(_cursor, "current_gpa");
      final int _cursorIndexOfCurrentTerm = CursorUtil.getColumnIndexOrThrow(_cursor, "current_term");
      final int _cursorIndexOfFeeBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "fee_balance");
      final int _cursorIndexOfFeeThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "fee_threshold");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
      final int _cursorIndexOfGradeLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "grade_level");
      final int _cursorIndexOfGuardianAccessDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "guardian_access_disabled");
      final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
      final int _cursorIndexOfMealBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "meal_balance");
      final int _cursorIndexOfMealThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "meal_threshold");
      final int _cursorIndexOfMiddleName = CursorUtil.getColumnIndexOrThrow(_cursor, "middle_name");
      final StudentEntity _result;
      // Only the first row is read: with no rows the result is null, and if several rows shared a
      // guid the rest would be ignored.
      if(_cursor.moveToFirst()) {
        final Date _tmpBirthday;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfBirthday)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfBirthday);
        }
        _tmpBirthday = __databaseTypeConverters.fromTimestamp(_tmp);
        final String _tmpCurrentGPA;
        if (_cursor.isNull(_cursorIndexOfCurrentGPA)) {
          _tmpCurrentGPA = null;
        } else {
          _tmpCurrentGPA = _cursor.getString(_cursorIndexOfCurrentGPA);
        }
        final String _tmpCurrentTerm;
        if (_cursor.isNull(_cursorIndexOfCurrentTerm)) {
          _tmpCurrentTerm = null;
        } else {
          _tmpCurrentTerm = _cursor.getString(_cursorIndexOfCurrentTerm);
        }
        final Double _tmpFeeBalance;
        if (_cursor.isNull(_cursorIndexOfFeeBalance)) {
          _tmpFeeBalance = null;
        } else {
          _tmpFeeBalance = _cursor.getDouble(_cursorIndexOfFeeBalance);
        }
        final Double _tmpFeeThreshold;
        if (_cursor.isNull(_cursorIndexOfFeeThreshold)) {
          _tmpFeeThreshold = null;
        } else {
          _tmpFeeThreshold = _cursor.getDouble(_cursorIndexOfFeeThreshold);
        }
        final String _tmpFirstName;
        if (_cursor.isNull(_cursorIndexOfFirstName)) {
          _tmpFirstName = null;
        } else {
          _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
        }
        final Integer _tmpGradeLevel;
        if (_cursor.isNull(_cursorIndexOfGradeLevel)) {
          _tmpGradeLevel = null;
        } else {
          _tmpGradeLevel = _cursor.getInt(_cursorIndexOfGradeLevel);
        }
        final Boolean _tmpGuardianAccessDisabled;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfGuardianAccessDisabled)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfGuardianAccessDisabled);
        }
        if (_tmp_1 == null) {
          _tmpGuardianAccessDisabled = null;
        } else {
          _tmpGuardianAccessDisabled = _tmp_1 != 0;
        }
        final String _tmpGuid;
        if (_cursor.isNull(_cursorIndexOfGuid)) {
          _tmpGuid = null;
        } else {
          _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
        }
        final String _tmpLastName;
        if (_cursor.isNull(_cursorIndexOfLastName)) {
          _tmpLastName = null;
        } else {
          _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
        }
        final Double _tmpMealBalance;
        if (_cursor.isNull(_cursorIndexOfMealBalance)) {
          _tmpMealBalance = null;
        } else {
          _tmpMealBalance = _cursor.getDouble(_cursorIndexOfMealBalance);
        }
        final Double _tmpMealThreshold;
        if (_cursor.isNull(_cursorIndexOfMealThreshold)) {
          _tmpMealThreshold = null;
        } else {
          _tmpMealThreshold = _cursor.getDouble(_cursorIndexOfMealThreshold);
        }
        final String _tmpMiddleName;
        if (_cursor.isNull(_cursorIndexOfMiddleName)) {
          _tmpMiddleName = null;
        } else {
          _tmpMiddleName = _cursor.getString(_cursorIndexOfMiddleName);
        }
        // Built from the single row with the same column-to-argument mapping as getStudents.
        _result = new StudentEntity(_tmpBirthday,_tmpCurrentGPA,_tmpCurrentTerm,_tmpFeeBalance,_tmpFeeThreshold,_tmpFirstName,_tmpGradeLevel,_tmpGuardianAccessDisabled,_tmpGuid,_tmpLastName,_tmpMealBalance,_tmpMealThreshold,_tmpMiddleName);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor is closed before the statement is returned to the pool, even when reading
      // throws.
      _statement.release();
    }
  }

  @Override
  public StudentPhotoEntity getPhotoByStudentGuid(String studentGuid) {
    // Looks up at most one photo by its student's guid.
    final String _sql = "SELECT * FROM student_photos WHERE student_guid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (studentGuid == null) {
      _statement.bindNull(1);
    } else {
      // A null studentGuid binds NULL, so it finds nothing and the method returns null.
      _statement.bindString(1, studentGuid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfStudentGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "student_guid");
      final int _cursorIndexOfImageData = CursorUtil.getColumnIndexOrThrow(_cursor, "image_data");
      final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
      final StudentPhotoEntity _result;
      // No matching photo row gives null, so callers must handle a student without a photo.
      if(_cursor.moveToFirst()) {
        final String _tmpStudentGuid;
        if (_cursor.isNull(_cursorIndexOfStudentGuid)) {
          _tmpStudentGuid = null;
        } else {
          _tmpStudentGuid = _cursor.getString(_cursorIndexOfStudentGuid);
        }
        final String _tmpImageData;
        if (_cursor.isNull(_cursorIndexOfImageData)) {
          _tmpImageData = null;
        } else {
          _tmpImageData = _cursor.getString(_cursorIndexOfImageData);
        }
        final Date _tmpModified;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfModified)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfModified);
        }
        // modified is converted from its stored Long back to a Date, or null when the column is
        // NULL.
        _tmpModified = __databaseTypeConverters.fromTimestamp(_tmp);
        _result = new StudentPhotoEntity(_tmpStudentGuid,_tmpImageData,_tmpModified);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Released immediately, as in getStudents, since this query runs only once.
      _statement.release();
    }
  }

  // Returns an empty list: the one converter this class uses is created in its own field, not
  // supplied from outside.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
