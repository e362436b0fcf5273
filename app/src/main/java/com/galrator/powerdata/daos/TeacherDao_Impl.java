/*
 * Moves TeacherEntity objects between Java and the teachers table. The constructor builds one
 * insert, one delete and one update adapter against the shared database. The write methods wrap
 * each adapter call in begin, mark-successful and end-transaction steps, and
 * getTeachersBySectionGuid reads matching rows back into new entities. Every column is bound and
 * read as a string, so no type converter takes part.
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

import com.galrator.powerdata.databases.PortalDatabase;
import com.galrator.powerdata.entities.TeacherEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room data access for the teachers table, keyed by id. Each write runs in its own transaction
 * and each read closes its cursor and releases its statement before returning.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TeacherDao_Impl extends TeacherDao {
  // Every write and query in this class runs against this one database instance.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TeacherEntity> __insertionAdapterOfTeacherEntity;

  private final EntityDeletionOrUpdateAdapter<TeacherEntity> __deletionAdapterOfTeacherEntity;

  private final EntityDeletionOrUpdateAdapter<TeacherEntity> __updateAdapterOfTeacherEntity;

  public TeacherDao_Impl(PortalDatabase __db) {
    super(__db);
    this.__db = __db;
    this.__insertionAdapterOfTeacherEntity = new EntityInsertionAdapter<TeacherEntity>(__db) {
      @Override
      protected String createQuery() {
        // A row that clashes with a stored one on a unique or primary key replaces it instead of
        // failing. The parameters are bound in the alphabetical column order listed here.
        return "INSERT OR REPLACE INTO `teachers` (`email`,`first_name`,`id`,`last_name`,`section_guid`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, TeacherEntity value) {
        // Null properties must go through bindNull, because bindString rejects a null value.
        if (value.getEmail() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getEmail());
        }
        if (value.getFirstName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFirstName());
        }
        if (value.getId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getId());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLastName());
        }
        if (value.getSectionGuid() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSectionGuid());
        }
      }
    };
    this.__deletionAdapterOfTeacherEntity = new EntityDeletionOrUpdateAdapter<TeacherEntity>(__db) {
      @Override
      protected String createQuery() {
        // Only the id is bound, so an entity with a null id removes nothing, because id = NULL
        // never matches.
        return "DELETE FROM `teachers` WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, TeacherEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfTeacherEntity = new EntityDeletionOrUpdateAdapter<TeacherEntity>(__db) {
      @Override
      protected String createQuery() {
        // The id is bound in both SET and WHERE from the same getter, so an update never changes a
        // row's id. An id with no stored row updates nothing. A constraint violation aborts with
        // an exception, and the transaction then rolls back.
        return "UPDATE OR ABORT `teachers` SET `email` = ?,`first_name` = ?,`id` = ?,`last_name` = ?,`section_guid` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, TeacherEntity value) {
        if (value.getEmail() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getEmail());
        }
        if (value.getFirstName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFirstName());
        }
        if (value.getId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getId());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLastName());
        }
        if (value.getSectionGuid() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSectionGuid());
        }
        // Parameter 6 is the WHERE id and carries the same value as parameter 3.
        if (value.getId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getId());
        }
      }
    };
  }

  @Override
  public long insert(TeacherEntity teacher) {
    __db.assertNotSuspendingTransaction();
    long _result;
    __db.beginTransaction();
    try {
      // The value returned is SQLite's row id for the written row, not the string id column.
      _result = __insertionAdapterOfTeacherEntity.insertAndReturnId(teacher);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    return _result;
  }

  @Override
  public void insert(List<? extends TeacherEntity> teachers) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One transaction covers the whole list, so a throw on any entity also rolls back the rows
      // inserted before it.
      __insertionAdapterOfTeacherEntity.insert(teachers);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(TeacherEntity teacher) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The affected-row count from handle is ignored, so deleting a teacher that is not stored
      // goes unreported.
      __deletionAdapterOfTeacherEntity.handle(teacher);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(List<? extends TeacherEntity> teachers) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each entity is deleted in turn within this transaction. An empty list deletes nothing and
      // still commits.
      __deletionAdapterOfTeacherEntity.handleMultiple(teachers);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(TeacherEntity teacher) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Because endTransaction sits in finally, an aborted update rolls back and the exception
      // still reaches the caller.
      __updateAdapterOfTeacherEntity.handle(teacher);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<TeacherEntity> getTeachersBySectionGuid(final String sectionGuid) {
    final String _sql = "SELECT * FROM teachers WHERE section_guid = ?";
    // The pooled query object holds one argument and is handed back by release in the finally
    // block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null section guid is bound as NULL and matches no row, which gives an empty list.
    if (sectionGuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sectionGuid);
    }
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory first, and null passes no cancellation
    // signal, so rows stream from the database until the cursor is closed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are resolved by column name once, outside the loop. An absent column throws before
      // any row is read.
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
      final int _cursorIndexOfSectionGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "section_guid");
      // The capacity is taken from the row count so the list never regrows. Rows arrive in
      // whatever order SQLite yields, because the query has no ORDER BY.
      final List<TeacherEntity> _result = new ArrayList<TeacherEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TeacherEntity _item;
        final String _tmpEmail;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        }
        final String _tmpFirstName;
        if (_cursor.isNull(_cursorIndexOfFirstName)) {
          _tmpFirstName = null;
        } else {
          _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
        }
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpLastName;
        if (_cursor.isNull(_cursorIndexOfLastName)) {
          _tmpLastName = null;
        } else {
          _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
        }
        final String _tmpSectionGuid;
        if (_cursor.isNull(_cursorIndexOfSectionGuid)) {
          _tmpSectionGuid = null;
        } else {
          _tmpSectionGuid = _cursor.getString(_cursorIndexOfSectionGuid);
        }
        // The arguments follow the alphabetical column order: email, first_name, id, last_name,
        // section_guid.
        _item = new TeacherEntity(_tmpEmail,_tmpFirstName,_tmpId,_tmpLastName,_tmpSectionGuid);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // release returns the query object to Room's pool, so it runs only after the cursor is
      // finished with it.
      _statement.release();
    }
  }

  // No converter has to be supplied when the database is built, which fits a table whose columns
  // are all strings.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
