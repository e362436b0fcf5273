/*
 * Keeps per-student custom page records in the custom_pages table through Room, with student_guid
 * as the column that deletes, updates and lookups match on. The constructor prepares an
 * insert-or-replace adapter, delete and update adapters that bind student_guid, and one reusable
 * delete statement. Each write method runs its statement in its own transaction, which commits
 * only when setTransactionSuccessful is reached. Reads come in two forms: a one-off lookup by
 * student guid, and an RxJava Observable that reruns a query over the whole table whenever Room
 * reports that custom_pages changed. Both reads build at most one entity, taken from the first
 * cursor row.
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

import com.galrator.powerdata.databases.PortalDatabase;
import com.galrator.powerdata.entities.CustomPagesEntity;

import io.reactivex.Observable;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CustomPagesDao_Impl extends CustomPagesDao {
  private final RoomDatabase __db;

  // Binds all four string columns in table order, storing NULL for any null getter value; a row
  // that conflicts on a unique key is replaced.
  private final EntityInsertionAdapter<CustomPagesEntity> __insertionAdapterOfCustomPagesEntity;

  private final EntityDeletionOrUpdateAdapter<CustomPagesEntity> __deletionAdapterOfCustomPagesEntity;

  private final EntityDeletionOrUpdateAdapter<CustomPagesEntity> __updateAdapterOfCustomPagesEntity;

  // A pooled statement reused across calls to deleteCustomPage; every acquire must be paired with
  // a release so the next caller can get it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteCustomPage;

  public CustomPagesDao_Impl(PortalDatabase __db) {
    super(__db);
    this.__db = __db;
    this.__insertionAdapterOfCustomPagesEntity = new EntityInsertionAdapter<CustomPagesEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `custom_pages` (`student_guid`,`form_icon`,`form_title`,`redirect_url`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, CustomPagesEntity value) {
        if (value.getStudentGuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getStudentGuid());
        }
        if (value.getFormIcon() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFormIcon());
        }
        if (value.getFormTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFormTitle());
        }
        if (value.getRedirectURL() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRedirectURL());
        }
      }
    };
    this.__deletionAdapterOfCustomPagesEntity = new EntityDeletionOrUpdateAdapter<CustomPagesEntity>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `custom_pages` WHERE `student_guid` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, CustomPagesEntity value) {
        // A null student guid binds NULL, which matches no row, so nothing is deleted.
        if (value.getStudentGuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getStudentGuid());
        }
      }
    };
    this.__updateAdapterOfCustomPagesEntity = new EntityDeletionOrUpdateAdapter<CustomPagesEntity>(__db) {
      @Override
      protected String createQuery() {
        // student_guid is bound both as the new value and in WHERE (placeholders 1 and 5), so the
        // row is found by the entity's current guid; this update cannot move a row to a different
        // guid, because the lookup always uses the new value.
        return "UPDATE OR ABORT `custom_pages` SET `student_guid` = ?,`form_icon` = ?,`form_title` = ?,`redirect_url` = ? WHERE `student_guid` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, CustomPagesEntity value) {
        if (value.getStudentGuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getStudentGuid());
        }
        if (value.getFormIcon() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFormIcon());
        }
        if (value.getFormTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFormTitle());
        }
        if (value.getRedirectURL() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRedirectURL());
        }
        if (value.getStudentGuid() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getStudentGuid());
        }
      }
    };
    this.__preparedStmtOfDeleteCustomPage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM custom_pages WHERE student_guid = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(CustomPagesEntity customPage) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite row id of the inserted or replacing row.
      long _result = __insertionAdapterOfCustomPagesEntity.insertAndReturnId(customPage);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(List<? extends CustomPagesEntity> customPages) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All pages in the list are written in one transaction, so a failure on any of them leaves
      // none inserted.
      __insertionAdapterOfCustomPagesEntity.insert(customPages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Uses the same adapter, the same insert-or-replace and the same row-id result as
  // insert(CustomPagesEntity).
  @Override
  public long insertStudentCustomPage(CustomPagesEntity customPage) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfCustomPagesEntity.insertAndReturnId(customPage);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(CustomPagesEntity customPage) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfCustomPagesEntity.handle(customPage);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(List<? extends CustomPagesEntity> customPages) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each page is deleted by student guid within this one transaction; pages matching no row
      // are skipped, and the affected count is discarded.
      __deletionAdapterOfCustomPagesEntity.handleMultiple(customPages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(CustomPagesEntity customPage) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An update that matches no row does nothing and raises no error.
      __updateAdapterOfCustomPagesEntity.handle(customPage);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteCustomPage(String studentGuid) {
    __db.assertNotSuspendingTransaction();
    // The guid is bound before the transaction begins; the outer finally returns the statement to
    // the pool even if beginTransaction or the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCustomPage.acquire();
    int _argIndex = 1;
    if (studentGuid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, studentGuid);
    }
    try {
      __db.beginTransaction();
      try {
        // Removes every row with the given student guid, not just one; a null guid binds NULL and
        // removes nothing.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteCustomPage.release(_stmt);
    }
  }

  @Override
  public CustomPagesEntity getCustomPageByStudentGuid(String targetStudentGuid) {
    // Only the first row is used, and with no ORDER BY the choice among several rows sharing a
    // student guid is left to SQLite; no match returns null.
    final String _sql = "SELECT * FROM custom_pages WHERE student_guid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (targetStudentGuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, targetStudentGuid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are located by name, so a missing column throws IllegalArgumentException before
      // any row is read.
      final int _cursorIndexOfStudentGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "student_guid");
      final int _cursorIndexOfFormIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "form_icon");
      final int _cursorIndexOfFormTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "form_title");
      final int _cursorIndexOfRedirectURL = CursorUtil.getColumnIndexOrThrow(_cursor, "redirect_url");
      final CustomPagesEntity _result;
      if(_cursor.moveToFirst()) {
        final String _tmpStudentGuid;
        if (_cursor.isNull(_cursorIndexOfStudentGuid)) {
          _tmpStudentGuid = null;
        } else {
          _tmpStudentGuid = _cursor.getString(_cursorIndexOfStudentGuid);
        }
        final String _tmpFormIcon;
        if (_cursor.isNull(_cursorIndexOfFormIcon)) {
          _tmpFormIcon = null;
        } else {
          _tmpFormIcon = _cursor.getString(_cursorIndexOfFormIcon);
        }
        final String _tmpFormTitle;
        if (_cursor.isNull(_cursorIndexOfFormTitle)) {
          _tmpFormTitle = null;
        } else {
          _tmpFormTitle = _cursor.getString(_cursorIndexOfFormTitle);
        }
        final String _tmpRedirectURL;
        if (_cursor.isNull(_cursorIndexOfRedirectURL)) {
          _tmpRedirectURL = null;
        } else {
          _tmpRedirectURL = _cursor.getString(_cursorIndexOfRedirectURL);
        }
        _result = new CustomPagesEntity(_tmpStudentGuid,_tmpFormIcon,_tmpFormTitle,_tmpRedirectURL);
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
  public Observable<CustomPagesEntity> listenerForAllCustomPages() {
    // Reads the whole table but builds only the first row, so each result carries one page rather
    // than the full list.
    final String _sql = "SELECT * FROM custom_pages";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Runs each time Room triggers the query for this Observable; it opens and closes its own
    // cursor every run while the shared statement stays bound for reuse.
    final Callable<CustomPagesEntity> _callable = new Callable<CustomPagesEntity>() {
      @Override
      public CustomPagesEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfStudentGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "student_guid");
          final int _cursorIndexOfFormIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "form_icon");
          final int _cursorIndexOfFormTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "form_title");
          final int _cursorIndexOfRedirectURL = CursorUtil.getColumnIndexOrThrow(_cursor, "redirect_url");
          final CustomPagesEntity _result;
          if(_cursor.moveToFirst()) {
            final String _tmpStudentGuid;
            if (_cursor.isNull(_cursorIndexOfStudentGuid)) {
              _tmpStudentGuid = null;
            } else {
              _tmpStudentGuid = _cursor.getString(_cursorIndexOfStudentGuid);
            }
            final String _tmpFormIcon;
            if (_cursor.isNull(_cursorIndexOfFormIcon)) {
              _tmpFormIcon = null;
            } else {
              _tmpFormIcon = _cursor.getString(_cursorIndexOfFormIcon);
            }
            final String _tmpFormTitle;
            if (_cursor.isNull(_cursorIndexOfFormTitle)) {
              _tmpFormTitle = null;
            } else {
              _tmpFormTitle = _cursor.getString(_cursorIndexOfFormTitle);
            }
            final String _tmpRedirectURL;
            if (_cursor.isNull(_cursorIndexOfRedirectURL)) {
              _tmpRedirectURL = null;
            } else {
              _tmpRedirectURL = _cursor.getString(_cursorIndexOfRedirectURL);
            }
            _result = new CustomPagesEntity(_tmpStudentGuid,_tmpFormIcon,_tmpFormTitle,_tmpRedirectURL);
          } else {
            // An empty table makes the callable return null.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query is held for the callable's lifetime and goes back to the pool only when
      // the callable is garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    };
    // false means the callable is not wrapped in a transaction; the table list tells Room which
    // invalidations rerun the query.
    return RxRoom.createObservable(__db, false, new String[] {"custom_pages"}, _callable);
  }

  // Declares no extra converter classes for this DAO.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
