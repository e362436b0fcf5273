/*
 * Maps TermEntity objects to and from rows of the `terms` table through SQLite statements run on
 * the shared RoomDatabase. Writes go through three adapters built once in the constructor: an
 * insert-or-replace, a delete keyed on guid and an update keyed on guid. Each write call runs in
 * its own transaction, so a failure part way through rolls the whole call back. Reads bind one
 * string argument, look up every column index by name and rebuild each row field by field, turning
 * timestamps into Date through DatabaseTypeConverters and integers into Boolean. Every read closes
 * its cursor and releases its pooled statement in a finally block.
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
import com.galrator.powerdata.entities.TermEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

@SuppressWarnings("unchecked")
public final class TermDao_Impl extends TermDao {
  /**
   * Database shared by the three adapters and the three queries; every transaction below is begun
   * and ended on this one object.
   */
  private final RoomDatabase __db;

  /**
   * Single converter used in both directions: writes call dateToTimestamp and reads call
   * fromTimestamp. The two must stay inverse for a stored term's start and end to come back
   * unchanged.
   */
  private final DatabaseTypeConverters __databaseTypeConverters = new DatabaseTypeConverters();

  /**
   * Reused by both insert overloads; its statement text and binding are defined in the
   * constructor.
   */
  private final EntityInsertionAdapter<TermEntity> __insertionAdapterOfTermEntity;

  /**
   * Used by both delete overloads; binds only the guid of the entity passed in.
   */
  private final EntityDeletionOrUpdateAdapter<TermEntity> __deletionAdapterOfTermEntity;

  /**
   * Used by update; binds all ten columns plus the guid again for the WHERE clause.
   */
  private final EntityDeletionOrUpdateAdapter<TermEntity> __updateAdapterOfTermEntity;

  public TermDao_Impl(PortalDatabase __db) {
    super(__db);
    this.__db = __db;
    // OR REPLACE means a row that clashes on a unique or primary key is removed and the new row
    // written in its place. Inserting a term whose key is already stored therefore overwrites it
    // instead of failing.
    this.__insertionAdapterOfTermEntity = new EntityInsertionAdapter<TermEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `terms` (`absences_count`,`citizen_description`,`citizen_grade`,`end`,`guid`,`label`,`sort`,`start`,`sending_grades`,`section_guid`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, TermEntity value) {
        // Placeholder numbers follow the column list in the INSERT text, absences_count as 1
        // through section_guid as 10. Adding or reordering a column needs the SQL and these
        // indexes changed together. Each nullable field is tested first so a null goes in as SQL
        // NULL instead of being unboxed.
        if (value.getAbsencesCount() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getAbsencesCount());
        }
        if (value.getCitizenDescription() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCitizenDescription());
        }
        if (value.getCitizenGrade() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCitizenGrade());
        }
        // The converter's result is itself checked for null, so a term with no end date stores
        // NULL in `end`.
        final Long _tmp = __databaseTypeConverters.dateToTimestamp(value.getEnd());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        if (value.getGuid() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getGuid());
        }
        if (value.getLabel() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLabel());
        }
        if (value.getSort() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getSort());
        }
        final Long _tmp_1 = __databaseTypeConverters.dateToTimestamp(value.getStart());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_1);
        }
        // Boolean is stored as an integer in three states: true becomes 1, false becomes 0 and
        // null stays NULL. Reads map any non-zero value back to true.
        final Integer _tmp_2;
        if (value.getSendingGrades() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getSendingGrades() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_2);
        }
        if (value.getSectionGuid() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSectionGuid());
        }
      }
    };
    // Deletion matches on guid alone, so only the entity's guid matters; its other fields may
    // differ from the stored row.
    this.__deletionAdapterOfTermEntity = new EntityDeletionOrUpdateAdapter<TermEntity>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `terms` WHERE `guid` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, TermEntity value) {
        // A null guid binds NULL, and `guid = NULL` is never true in SQL, so such an entity
        // deletes nothing.
        if (value.getGuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getGuid());
        }
      }
    };
    // OR ABORT stops the statement on a constraint violation and makes the call throw. The
    // enclosing transaction then ends without being marked successful.
    this.__updateAdapterOfTermEntity = new EntityDeletionOrUpdateAdapter<TermEntity>(__db) {
      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `terms` SET `absences_count` = ?,`citizen_description` = ?,`citizen_grade` = ?,`end` = ?,`guid` = ?,`label` = ?,`sort` = ?,`start` = ?,`sending_grades` = ?,`section_guid` = ? WHERE `guid` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, TermEntity value) {
        if (value.getAbsencesCount() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getAbsencesCount());
        }
        if (value.getCitizenDescription() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCitizenDescription());
        }
        if (value.getCitizenGrade() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCitizenGrade());
        }
        final Long _tmp = __databaseTypeConverters.dateToTimestamp(value.getEnd());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        // The same getter feeds both the SET value for guid (5) and the WHERE key (11). An update
        // therefore rewrites a row in place and cannot move it to another guid.
        if (value.getGuid() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getGuid());
        }
        if (value.getLabel() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLabel());
        }
        if (value.getSort() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getSort());
        }
        final Long _tmp_1 = __databaseTypeConverters.dateToTimestamp(value.getStart());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_1);
        }
        final Integer _tmp_2;
        if (value.getSendingGrades() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getSendingGrades() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_2);
        }
        if (value.getSectionGuid() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSectionGuid());
        }
        // Eleventh placeholder: the WHERE key that picks which row the ten SET values land on.
        if (value.getGuid() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getGuid());
        }
      }
    };
  }

  /**
   * Returns the row id that insertAndReturnId reports for the inserted or replacing row. The
   * insert is committed before the id is returned.
   */
  @Override
  public long insert(TermEntity term) {
    // Check that this blocking call is not being made from inside a suspending transaction, before
    // any work starts.
    __db.assertNotSuspendingTransaction();
    long _result;
    __db.beginTransaction();
    try {
      _result = __insertionAdapterOfTermEntity.insertAndReturnId(term);
      // Only marking the transaction successful lets endTransaction commit. If the insert throws,
      // this line is skipped and endTransaction rolls back.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on both success and failure, so the transaction is always closed and the database is
      // not left holding it.
      __db.endTransaction();
    }
    return _result;
  }

  /**
   * Every element is inserted inside one transaction. If any one fails, none of the list is kept;
   * an empty list commits an empty transaction.
   */
  @Override
  public void insert(List<? extends TermEntity> terms) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTermEntity.insert(terms);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(TermEntity term) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the guid and runs the DELETE. The number of affected rows it reports is
      // dropped here, so deleting an absent term gives no signal.
      __deletionAdapterOfTermEntity.handle(term);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(List<? extends TermEntity> terms) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs one DELETE per element inside the single transaction, so a failure on any element
      // undoes the earlier deletions too.
      __deletionAdapterOfTermEntity.handleMultiple(terms);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(TermEntity term) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If no stored row has this guid, zero rows change and the call returns normally. Update
      // does not insert a missing term.
      __updateAdapterOfTermEntity.handle(term);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the first matching term, or null when no row matches. A null termGuid binds NULL,
   * which `guid = ?` never matches, so it also returns null.
   */
  @Override
  public TermEntity getTermByGuid(String termGuid) {
    final String _sql = "SELECT * FROM terms WHERE guid = ?";
    // The statement comes from a shared pool sized for one argument; it must be released back in
    // the finally block after use.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (termGuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, termGuid);
    }
    __db.assertNotSuspendingTransaction();
    // false asks for the live cursor, not a copied one; null means the query cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each index is looked up by column name, so the `SELECT *` column order does not matter. A
      // missing column throws here rather than reading the wrong field.
      final int _cursorIndexOfAbsencesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "absences_count");
      final int _cursorIndexOfCitizenDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "citizen_description");
      final int _cursorIndexOfCitizenGrade = CursorUtil.getColumnIndexOrThrow(_cursor, "citizen_grade");
      final int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end");
      final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
      final int _cursorIndexOfSendingGrades = CursorUtil.getColumnIndexOrThrow(_cursor, "sending_grades");
      final int _cursorIndexOfSectionGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "section_guid");
      final TermEntity _result;
      // Only the first row is read. moveToFirst returning false (no rows) leads to the null result
      // below.
      if(_cursor.moveToFirst()) {
        final Integer _tmpAbsencesCount;
        if (_cursor.isNull(_cursorIndexOfAbsencesCount)) {
          _tmpAbsencesCount = null;
        } else {
          _tmpAbsencesCount = _cursor.getInt(_cursorIndexOfAbsencesCount);
        }
        final String _tmpCitizenDescription;
        if (_cursor.isNull(_cursorIndexOfCitizenDescription)) {
          _tmpCitizenDescription = null;
        } else {
          _tmpCitizenDescription = _cursor.getString(_cursorIndexOfCitizenDescription);
        }
        final String _tmpCitizenGrade;
        if (_cursor.isNull(_cursorIndexOfCitizenGrade)) {
          _tmpCitizenGrade = null;
        } else {
          _tmpCitizenGrade = _cursor.getString(_cursorIndexOfCitizenGrade);
        }
        final Date _tmpEnd;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfEnd)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfEnd);
        }
        // fromTimestamp is handed null when the `end` column is NULL, so the entity's end date
        // comes back as whatever the converter makes of null.
        _tmpEnd = __databaseTypeConverters.fromTimestamp(_tmp);
        final String _tmpGuid;
        if (_cursor.isNull(_cursorIndexOfGuid)) {
          _tmpGuid = null;
        } else {
          _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
        }
        final String _tmpLabel;
        if (_cursor.isNull(_cursorIndexOfLabel)) {
          _tmpLabel = null;
        } else {
          _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        }
        final Integer _tmpSort;
        if (_cursor.isNull(_cursorIndexOfSort)) {
          _tmpSort = null;
        } else {
          _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        }
        final Date _tmpStart;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfStart)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfStart);
        }
        _tmpStart = __databaseTypeConverters.fromTimestamp(_tmp_1);
        final Boolean _tmpSendingGrades;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfSendingGrades)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfSendingGrades);
        }
        if (_tmp_2 == null) {
          _tmpSendingGrades = null;
        } else {
          // Any non-zero stored value reads as true: 1 gives true and 0 gives false. A NULL column
          // stays null instead of turning into false.
          _tmpSendingGrades = _tmp_2 != 0;
        }
        final String _tmpSectionGuid;
        if (_cursor.isNull(_cursorIndexOfSectionGuid)) {
          _tmpSectionGuid = null;
        } else {
          _tmpSectionGuid = _cursor.getString(_cursorIndexOfSectionGuid);
        }
        // Arguments follow TermEntity's constructor order, which matches the column order used in
        // the INSERT above.
        _result = new TermEntity(_tmpAbsencesCount,_tmpCitizenDescription,_tmpCitizenGrade,_tmpEnd,_tmpGuid,_tmpLabel,_tmpSort,_tmpStart,_tmpSendingGrades,_tmpSectionGuid);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to the pool, whether the read
      // succeeded or threw.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns all terms of one section in display order; no match, or a null sectionGuid, gives an
   * empty list.
   */
  @Override
  public List<TermEntity> getTermsBySectionGuid(String sectionGuid) {
    // Sort keys apply in turn. For example, terms with sort 1 and 2 order by sort alone. Two terms
    // both with sort 1 fall back to the earlier `end` first. If those match too, the later start
    // comes first, then label in reverse text order. In SQLite, NULL sort values order before any
    // number in ASC.
    final String _sql = "SELECT * FROM terms WHERE section_guid = ? ORDER BY sort ASC, `end` ASC, start DESC, label DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (sectionGuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sectionGuid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAbsencesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "absences_count");
      final int _cursorIndexOfCitizenDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "citizen_description");
      final int _cursorIndexOfCitizenGrade = CursorUtil.getColumnIndexOrThrow(_cursor, "citizen_grade");
      final int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end");
      final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
      final int _cursorIndexOfSendingGrades = CursorUtil.getColumnIndexOrThrow(_cursor, "sending_grades");
      final int _cursorIndexOfSectionGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "section_guid");
      // Presized to the row count so adding items does not grow the list.
      final List<TermEntity> _result = new ArrayList<TermEntity>(_cursor.getCount());
      // moveToNext starts before the first row, so every row is visited once. An empty cursor
      // skips the loop and returns an empty list rather than null.
      while(_cursor.moveToNext()) {
        final TermEntity _item;
        final Integer _tmpAbsencesCount;
        if (_cursor.isNull(_cursorIndexOfAbsencesCount)) {
          _tmpAbsencesCount = null;
        } else {
          _tmpAbsencesCount = _cursor.getInt(_cursorIndexOfAbsencesCount);
        }
        final String _tmpCitizenDescription;
        if (_cursor.isNull(_cursorIndexOfCitizenDescription)) {
          _tmpCitizenDescription = null;
        } else {
          _tmpCitizenDescription = _cursor.getString(_cursorIndexOfCitizenDescription);
        }
        final String _tmpCitizenGrade;
        if (_cursor.isNull(_cursorIndexOfCitizenGrade)) {
          _tmpCitizenGrade = null;
        } else {
          _tmpCitizenGrade = _cursor.getString(_cursorIndexOfCitizenGrade);
        }
        final Date _tmpEnd;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfEnd)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfEnd);
        }
        _tmpEnd = __databaseTypeConverters.fromTimestamp(_tmp);
        final String _tmpGuid;
        if (_cursor.isNull(_cursorIndexOfGuid)) {
          _tmpGuid = null;
        } else {
          _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
        }
        final String _tmpLabel;
        if (_cursor.isNull(_cursorIndexOfLabel)) {
          _tmpLabel = null;
        } else {
          _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        }
        final Integer _tmpSort;
        if (_cursor.isNull(_cursorIndexOfSort)) {
          _tmpSort = null;
        } else {
          _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        }
        final Date _tmpStart;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfStart)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfStart);
        }
        _tmpStart = __databaseTypeConverters.fromTimestamp(_tmp_1);
        final Boolean _tmpSendingGrades;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfSendingGrades)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfSendingGrades);
        }
        if (_tmp_2 == null) {
          _tmpSendingGrades = null;
        } else {
          _tmpSendingGrades = _tmp_2 != 0;
        }
        final String _tmpSectionGuid;
        if (_cursor.isNull(_cursorIndexOfSectionGuid)) {
          _tmpSectionGuid = null;
        } else {
          _tmpSectionGuid = _cursor.getString(_cursorIndexOfSectionGuid);
        }
        _item = new TermEntity(_tmpAbsencesCount,_tmpCitizenDescription,_tmpCitizenGrade,_tmpEnd,_tmpGuid,_tmpLabel,_tmpSort,_tmpStart,_tmpSendingGrades,_tmpSectionGuid);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns one term per label among the terms of every section belonging to the given student,
   * limited to terms that send grades.
   */
  @Override
  public List<TermEntity> getTermsByStudentGuid(String studentGuid) {
    // The two joins walk terms → sections → students, so only terms reachable from that student's
    // sections appear. `IS 1` drops rows whose sending_grades is 0 or NULL. GROUP BY label folds
    // same-labelled terms from different sections into one row. For example, two sections each
    // with a sending "Q1" term give a single "Q1". The query does not fix which of them supplies
    // the other columns. Ordering is applied after grouping, using the same keys as the section
    // query.
    final String _sql = "\n"
            + "        SELECT terms.* FROM terms\n"
            + "        JOIN sections ON sections.guid = terms.section_guid\n"
            + "        JOIN students ON students.guid = sections.student_guid\n"
            + "        WHERE students.guid = ?\n"
            + "            AND terms.sending_grades IS 1\n"
            + "        GROUP BY terms.label\n"
            + "        ORDER BY terms.sort ASC, terms.`end` ASC, terms.start DESC, terms.label DESC\n"
            + "    ";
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
      final int _cursorIndexOfAbsencesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "absences_count");
      final int _cursorIndexOfCitizenDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "citizen_description");
      final int _cursorIndexOfCitizenGrade = CursorUtil.getColumnIndexOrThrow(_cursor, "citizen_grade");
      final int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end");
      final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
      final int _cursorIndexOfSendingGrades = CursorUtil.getColumnIndexOrThrow(_cursor, "sending_grades");
      final int _cursorIndexOfSectionGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "section_guid");
      // Rows are rebuilt exactly as in the section query; only the set of rows differs.
      final List<TermEntity> _result = new ArrayList<TermEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TermEntity _item;
        final Integer _tmpAbsencesCount;
        if (_cursor.isNull(_cursorIndexOfAbsencesCount)) {
          _tmpAbsencesCount = null;
        } else {
          _tmpAbsencesCount = _cursor.getInt(_cursorIndexOfAbsencesCount);
        }
        final String _tmpCitizenDescription;
        if (_cursor.isNull(_cursorIndexOfCitizenDescription)) {
          _tmpCitizenDescription = null;
        } else {
          _tmpCitizenDescription = _cursor.getString(_cursorIndexOfCitizenDescription);
        }
        final String _tmpCitizenGrade;
        if (_cursor.isNull(_cursorIndexOfCitizenGrade)) {
          _tmpCitizenGrade = null;
        } else {
          _tmpCitizenGrade = _cursor.getString(_cursorIndexOfCitizenGrade);
        }
        final Date _tmpEnd;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfEnd)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfEnd);
        }
        _tmpEnd = __databaseTypeConverters.fromTimestamp(_tmp);
        final String _tmpGuid;
        if (_cursor.isNull(_cursorIndexOfGuid)) {
          _tmpGuid = null;
        } else {
          _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
        }
        final String _tmpLabel;
        if (_cursor.isNull(_cursorIndexOfLabel)) {
          _tmpLabel = null;
        } else {
          _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        }
        final Integer _tmpSort;
        if (_cursor.isNull(_cursorIndexOfSort)) {
          _tmpSort = null;
        } else {
          _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        }
        final Date _tmpStart;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfStart)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfStart);
        }
        _tmpStart = __databaseTypeConverters.fromTimestamp(_tmp_1);
        final Boolean _tmpSendingGrades;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfSendingGrades)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfSendingGrades);
        }
        if (_tmp_2 == null) {
          _tmpSendingGrades = null;
        } else {
          _tmpSendingGrades = _tmp_2 != 0;
        }
        final String _tmpSectionGuid;
        if (_cursor.isNull(_cursorIndexOfSectionGuid)) {
          _tmpSectionGuid = null;
        } else {
          _tmpSectionGuid = _cursor.getString(_cursorIndexOfSectionGuid);
        }
        _item = new TermEntity(_tmpAbsencesCount,_tmpCitizenDescription,_tmpCitizenGrade,_tmpEnd,_tmpGuid,_tmpLabel,_tmpSort,_tmpStart,_tmpSendingGrades,_tmpSectionGuid);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Empty because the converter this class needs is created directly in the field above rather
   * than supplied from outside.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
