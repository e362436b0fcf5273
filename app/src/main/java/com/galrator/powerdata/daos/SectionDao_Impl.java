/*
 * Reads and writes rows of the `sections` table in a Room database and maps them to and from
 * SectionEntity. Inserts, deletes and updates go through three statement adapters that are built
 * once in the constructor and reused. Reads bind their arguments into a pooled query, walk the
 * cursor and rebuild each SectionEntity column by column. Every write, including both sync
 * overloads, runs in a transaction that commits only when its body returns normally. Every read
 * closes its cursor and releases its statement in a finally block.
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
import com.galrator.powerdata.entities.SectionEntity;
import com.galrator.webservices.webobjects.SectionWO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SectionDao_Impl extends SectionDao {
  // Database shared by the three adapters and every query; it also owns the transactions each
  // write method opens and closes.
  private final RoomDatabase __db;

  // Its statement uses INSERT OR REPLACE, so a row that conflicts with an existing one replaces it
  // instead of raising a constraint error.
  private final EntityInsertionAdapter<SectionEntity> __insertionAdapterOfSectionEntity;

  // Matches rows by guid alone; every other field of the entity passed in is ignored.
  private final EntityDeletionOrUpdateAdapter<SectionEntity> __deletionAdapterOfSectionEntity;

  // Its statement uses UPDATE OR ABORT, so a constraint conflict stops the statement and throws
  // instead of replacing rows.
  private final EntityDeletionOrUpdateAdapter<SectionEntity> __updateAdapterOfSectionEntity;

  public SectionDao_Impl(final PortalDatabase __db) {
    // SectionDao receives the same database, so its sync logic and this class work on the same
    // connection and transactions.
    super(__db);
    this.__db = __db;
    this.__insertionAdapterOfSectionEntity = new EntityInsertionAdapter<SectionEntity>(__db) {
      @Override
      protected String createQuery() {
        // The column order here sets bind indices 1 to 7 below; reordering one without the other
        // writes values into the wrong columns.
        return "INSERT OR REPLACE INTO `sections` (`guid`,`name`,`period`,`room`,`scheduling_term_guid`,`sort`,`student_guid`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, SectionEntity value) {
        // Each nullable field gets an explicit bindNull, because the SQLite string binder does not
        // accept a null Java string.
        if (value.getGuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getGuid());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getPeriod() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPeriod());
        }
        if (value.getRoom() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRoom());
        }
        if (value.getSchedulingTermGuid() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSchedulingTermGuid());
        }
        if (value.getSort() == null) {
          stmt.bindNull(6);
        } else {
          // The Integer sort is widened to long for binding. Reads use getInt, so only values
          // within int range come back unchanged.
          stmt.bindLong(6, value.getSort());
        }
        if (value.getStudentGuid() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getStudentGuid());
        }
      }
    };
    this.__deletionAdapterOfSectionEntity = new EntityDeletionOrUpdateAdapter<SectionEntity>(__db) {
      @Override
      protected String createQuery() {
        // A null guid binds NULL, and `guid = NULL` is never true in SQL, so such an entity
        // deletes nothing.
        return "DELETE FROM `sections` WHERE `guid` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, SectionEntity value) {
        if (value.getGuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getGuid());
        }
      }
    };
    this.__updateAdapterOfSectionEntity = new EntityDeletionOrUpdateAdapter<SectionEntity>(__db) {
      @Override
      protected String createQuery() {
        // Parameter 1 sets guid to the entity's own guid and parameter 8 locates the row by that
        // guid, so the key column keeps its value. Every other column is overwritten, including
        // with NULL.
        return "UPDATE OR ABORT `sections` SET `guid` = ?,`name` = ?,`period` = ?,`room` = ?,`scheduling_term_guid` = ?,`sort` = ?,`student_guid` = ? WHERE `guid` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, SectionEntity value) {
        if (value.getGuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getGuid());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getPeriod() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPeriod());
        }
        if (value.getRoom() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRoom());
        }
        if (value.getSchedulingTermGuid() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSchedulingTermGuid());
        }
        if (value.getSort() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getSort());
        }
        if (value.getStudentGuid() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getStudentGuid());
        }
        // Same null rule as the delete: with a null guid the WHERE clause matches no row, and the
        // update changes nothing.
        if (value.getGuid() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getGuid());
        }
      }
    };
  }

  @Override
  public long insert(final SectionEntity section) {
    // Checks the calling context before the blocking transaction begins. Every read here makes the
    // same check, but the sync overloads do not.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id that SQLite reports for the written row.
      final long _result = __insertionAdapterOfSectionEntity.insertAndReturnId(section);
      // Without this mark, endTransaction in the finally block rolls the insert back. An exception
      // thrown before it therefore undoes the write.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<? extends SectionEntity> sections) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows are written in one transaction, so a failure partway through rolls back the whole
      // batch. An empty list commits an empty transaction.
      __insertionAdapterOfSectionEntity.insert(sections);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final SectionEntity section) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The number of affected rows that handle reports is discarded, so callers cannot tell
      // whether a row actually matched.
      __deletionAdapterOfSectionEntity.handle(section);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<? extends SectionEntity> sections) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes each entity by its guid inside the single surrounding transaction, so either all
      // of the deletions persist or none do.
      __deletionAdapterOfSectionEntity.handleMultiple(sections);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final SectionEntity section) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Updates the row whose guid equals the entity's guid. If no row matches, nothing happens
      // and no error is raised.
      __updateAdapterOfSectionEntity.handle(section);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void sync(final List<SectionWO> sections, final String studentGuid) {
    // Wraps SectionDao's sync in one transaction, so everything it writes commits together or
    // rolls back together if it throws. Any transactions it opens on the same database nest inside
    // this one.
    __db.beginTransaction();
    try {
      super.sync(sections, studentGuid);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void sync(final SectionWO sections, final String studentGuid) {
    // Single-object overload with the same wrapper. Its logic comes from SectionDao, and this
    // class only adds the transaction boundary.
    __db.beginTransaction();
    try {
      super.sync(sections, studentGuid);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public SectionEntity getSectionByGuid(final String sectionGuid) {
    // SELECT * may return several rows, but only the first row is mapped. The rest are ignored.
    final String _sql = "SELECT * FROM sections WHERE guid = ?";
    // Takes a statement with one argument slot from Room's pool. The release in the finally block
    // returns it for reuse.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null sectionGuid binds NULL, and `guid = NULL` matches nothing, so the method then returns
    // null.
    if (sectionGuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sectionGuid);
    }
    __db.assertNotSuspendingTransaction();
    // The flag false means the cursor is read directly instead of being copied first. No
    // cancellation signal is passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name, so mapping does not depend on the column order
      // that SELECT * returns. A missing column throws.
      final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "period");
      final int _cursorIndexOfRoom = CursorUtil.getColumnIndexOrThrow(_cursor, "room");
      final int _cursorIndexOfSchedulingTermGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduling_term_guid");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfStudentGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "student_guid");
      final SectionEntity _result;
      // On an empty result moveToFirst returns false, and the method returns null instead of an
      // entity.
      if(_cursor.moveToFirst()) {
        final String _tmpGuid;
        if (_cursor.isNull(_cursorIndexOfGuid)) {
          _tmpGuid = null;
        } else {
          _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpPeriod;
        if (_cursor.isNull(_cursorIndexOfPeriod)) {
          _tmpPeriod = null;
        } else {
          _tmpPeriod = _cursor.getString(_cursorIndexOfPeriod);
        }
        final String _tmpRoom;
        if (_cursor.isNull(_cursorIndexOfRoom)) {
          _tmpRoom = null;
        } else {
          _tmpRoom = _cursor.getString(_cursorIndexOfRoom);
        }
        final String _tmpSchedulingTermGuid;
        if (_cursor.isNull(_cursorIndexOfSchedulingTermGuid)) {
          _tmpSchedulingTermGuid = null;
        } else {
          _tmpSchedulingTermGuid = _cursor.getString(_cursorIndexOfSchedulingTermGuid);
        }
        final Integer _tmpSort;
        if (_cursor.isNull(_cursorIndexOfSort)) {
          _tmpSort = null;
        } else {
          // Reading into a boxed Integer keeps a NULL sort distinct from a stored 0.
          _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        }
        final String _tmpStudentGuid;
        if (_cursor.isNull(_cursorIndexOfStudentGuid)) {
          _tmpStudentGuid = null;
        } else {
          _tmpStudentGuid = _cursor.getString(_cursorIndexOfStudentGuid);
        }
        // The constructor arguments follow the table's column order: guid, name, period, room,
        // scheduling term guid, sort, student guid.
        _result = new SectionEntity(_tmpGuid,_tmpName,_tmpPeriod,_tmpRoom,_tmpSchedulingTermGuid,_tmpSort,_tmpStudentGuid);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs even when mapping throws, so the cursor is always closed and the pooled statement
      // always returned.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SectionEntity> getSectionsByStudentGuid(final String studentGuid) {
    // Rows are sorted by sort, then period, then name. SQLite puts NULLs first in ascending order,
    // so rows without a sort value come first.
    final String _sql = "\n" +
            "        SELECT sections.* FROM sections\n" +
            "        WHERE sections.student_guid = ?\n" +
            "        ORDER BY sections.sort ASC, sections.period ASC, sections.name ASC\n" +
            "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null studentGuid binds NULL, `student_guid = NULL` never matches, and the method returns
    // an empty list.
    if (studentGuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, studentGuid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "period");
      final int _cursorIndexOfRoom = CursorUtil.getColumnIndexOrThrow(_cursor, "room");
      final int _cursorIndexOfSchedulingTermGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduling_term_guid");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfStudentGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "student_guid");
      // Sizes the list to the row count so it does not grow while being filled.
      final List<SectionEntity> _result = new ArrayList<SectionEntity>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits every row in query order.
      // With no rows, the loop never runs.
      while(_cursor.moveToNext()) {
        final SectionEntity _item;
        final String _tmpGuid;
        if (_cursor.isNull(_cursorIndexOfGuid)) {
          _tmpGuid = null;
        } else {
          _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpPeriod;
        if (_cursor.isNull(_cursorIndexOfPeriod)) {
          _tmpPeriod = null;
        } else {
          _tmpPeriod = _cursor.getString(_cursorIndexOfPeriod);
        }
        final String _tmpRoom;
        if (_cursor.isNull(_cursorIndexOfRoom)) {
          _tmpRoom = null;
        } else {
          _tmpRoom = _cursor.getString(_cursorIndexOfRoom);
        }
        final String _tmpSchedulingTermGuid;
        if (_cursor.isNull(_cursorIndexOfSchedulingTermGuid)) {
          _tmpSchedulingTermGuid = null;
        } else {
          _tmpSchedulingTermGuid = _cursor.getString(_cursorIndexOfSchedulingTermGuid);
        }
        final Integer _tmpSort;
        if (_cursor.isNull(_cursorIndexOfSort)) {
          _tmpSort = null;
        } else {
          _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        }
        final String _tmpStudentGuid;
        if (_cursor.isNull(_cursorIndexOfStudentGuid)) {
          _tmpStudentGuid = null;
        } else {
          _tmpStudentGuid = _cursor.getString(_cursorIndexOfStudentGuid);
        }
        _item = new SectionEntity(_tmpGuid,_tmpName,_tmpPeriod,_tmpRoom,_tmpSchedulingTermGuid,_tmpSort,_tmpStudentGuid);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SectionEntity> getSectionsByStudentGuidWithTermLabel(final String studentGuid,
      final String termLabel) {
    // The inner joins keep only sections that belong to an existing student and have at least one
    // term with sending_grades 1 and a matching label. Because IS treats two NULLs as equal, a
    // null termLabel selects terms whose label is NULL. GROUP BY collapses repeated rows: a
    // section with two qualifying terms yields two joined rows and one result.
    final String _sql = "\n" +
            "        SELECT sections.* FROM sections\n" +
            "        JOIN terms ON sections.guid = terms.section_guid\n" +
            "        JOIN students ON students.guid = sections.student_guid\n" +
            "        WHERE students.guid = ?\n" +
            "            AND terms.sending_grades IS 1\n" +
            "            AND terms.label IS ?\n" +
            "        GROUP BY sections.guid\n" +
            "        ORDER BY sections.sort ASC, sections.period ASC, sections.name ASC\n" +
            "    ";
    // Two slots are bound in the order the placeholders appear: the student guid first, then the
    // term label.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (studentGuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, studentGuid);
    }
    // The label slot always receives either a string or NULL. With IS, both are meaningful
    // filters, unlike the `=` comparisons elsewhere.
    _argIndex = 2;
    if (termLabel == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, termLabel);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "period");
      final int _cursorIndexOfRoom = CursorUtil.getColumnIndexOrThrow(_cursor, "room");
      final int _cursorIndexOfSchedulingTermGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduling_term_guid");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfStudentGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "student_guid");
      final List<SectionEntity> _result = new ArrayList<SectionEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SectionEntity _item;
        final String _tmpGuid;
        if (_cursor.isNull(_cursorIndexOfGuid)) {
          _tmpGuid = null;
        } else {
          _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpPeriod;
        if (_cursor.isNull(_cursorIndexOfPeriod)) {
          _tmpPeriod = null;
        } else {
          _tmpPeriod = _cursor.getString(_cursorIndexOfPeriod);
        }
        final String _tmpRoom;
        if (_cursor.isNull(_cursorIndexOfRoom)) {
          _tmpRoom = null;
        } else {
          _tmpRoom = _cursor.getString(_cursorIndexOfRoom);
        }
        final String _tmpSchedulingTermGuid;
        if (_cursor.isNull(_cursorIndexOfSchedulingTermGuid)) {
          _tmpSchedulingTermGuid = null;
        } else {
          _tmpSchedulingTermGuid = _cursor.getString(_cursorIndexOfSchedulingTermGuid);
        }
        final Integer _tmpSort;
        if (_cursor.isNull(_cursorIndexOfSort)) {
          _tmpSort = null;
        } else {
          _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        }
        final String _tmpStudentGuid;
        if (_cursor.isNull(_cursorIndexOfStudentGuid)) {
          _tmpStudentGuid = null;
        } else {
          _tmpStudentGuid = _cursor.getString(_cursorIndexOfStudentGuid);
        }
        _item = new SectionEntity(_tmpGuid,_tmpName,_tmpPeriod,_tmpRoom,_tmpSchedulingTermGuid,_tmpSort,_tmpStudentGuid);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SectionEntity> getSectionsByStudentGuidWithSchedulingTerm(final String studentGuid,
      final String schedulingTermGuid) {
    // The subquery yields at most one scheduling term. If its guid matches nothing, the join
    // produces no rows and the list is empty. A term qualifies when its range overlaps the
    // scheduling term's range, endpoints included. For example, a term from 1 to 10 overlaps a
    // scheduling term from 10 to 20, because 1 <= 20 and 10 >= 10. GROUP BY keeps one row per
    // section.
    final String _sql = "\n" +
            "        SELECT sections.* FROM sections\n" +
            "        JOIN terms ON sections.guid = terms.section_guid\n" +
            "        JOIN students ON students.guid = sections.student_guid\n" +
            "        JOIN (\n" +
            "            SELECT scheduling_terms.* FROM scheduling_terms\n" +
            "            WHERE scheduling_terms.guid = ?\n" +
            "            LIMIT 1\n" +
            "        ) AS scheduling_term\n" +
            "        WHERE students.guid = ?\n" +
            "            AND terms.sending_grades IS 1\n" +
            "            AND terms.start <= scheduling_term.end_date AND terms.`end` >= scheduling_term.start_date\n" +
            "        GROUP BY sections.guid\n" +
            "        ORDER BY sections.sort ASC, sections.period ASC, sections.name ASC, scheduling_term.guid ASC\n" +
            "    ";
    // The scheduling-term placeholder comes first in the SQL text, so it binds to index 1 and the
    // student guid to index 2. This is the reverse of the method's parameter order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null schedulingTermGuid makes the subquery's `=` test match nothing, so the result is an
    // empty list.
    if (schedulingTermGuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, schedulingTermGuid);
    }
    _argIndex = 2;
    // A null studentGuid likewise fails the `students.guid = ?` test, so no rows are returned.
    if (studentGuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, studentGuid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "period");
      final int _cursorIndexOfRoom = CursorUtil.getColumnIndexOrThrow(_cursor, "room");
      final int _cursorIndexOfSchedulingTermGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduling_term_guid");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfStudentGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "student_guid");
      // Rows are mapped the same way as in the other list queries. Only columns of sections are
      // read, never those of the joined tables.
      final List<SectionEntity> _result = new ArrayList<SectionEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SectionEntity _item;
        final String _tmpGuid;
        if (_cursor.isNull(_cursorIndexOfGuid)) {
          _tmpGuid = null;
        } else {
          _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpPeriod;
        if (_cursor.isNull(_cursorIndexOfPeriod)) {
          _tmpPeriod = null;
        } else {
          _tmpPeriod = _cursor.getString(_cursorIndexOfPeriod);
        }
        final String _tmpRoom;
        if (_cursor.isNull(_cursorIndexOfRoom)) {
          _tmpRoom = null;
        } else {
          _tmpRoom = _cursor.getString(_cursorIndexOfRoom);
        }
        final String _tmpSchedulingTermGuid;
        if (_cursor.isNull(_cursorIndexOfSchedulingTermGuid)) {
          _tmpSchedulingTermGuid = null;
        } else {
          _tmpSchedulingTermGuid = _cursor.getString(_cursorIndexOfSchedulingTermGuid);
        }
        final Integer _tmpSort;
        if (_cursor.isNull(_cursorIndexOfSort)) {
          _tmpSort = null;
        } else {
          _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        }
        final String _tmpStudentGuid;
        if (_cursor.isNull(_cursorIndexOfStudentGuid)) {
          _tmpStudentGuid = null;
        } else {
          _tmpStudentGuid = _cursor.getString(_cursorIndexOfStudentGuid);
        }
        _item = new SectionEntity(_tmpGuid,_tmpName,_tmpPeriod,_tmpRoom,_tmpSchedulingTermGuid,_tmpSort,_tmpStudentGuid);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because none of this DAO's columns need a type converter. Strings and
  // the Integer sort map directly to SQLite types.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
