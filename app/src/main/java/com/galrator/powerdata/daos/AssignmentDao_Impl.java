/*
 * Stores and reads assignment rows and their per-assignment history rows in a Room SQLite
 * database. The constructor builds four statement adapters (two inserts, one delete, one update)
 * and a single shared type converter. Write methods bind entities through those adapters inside a
 * database transaction, which commits only if no exception escapes. Read methods acquire a pooled
 * query, bind string or date arguments, walk the cursor and rebuild each entity field by field,
 * turning stored integers back into nullable Booleans and stored longs back into Dates. Booleans
 * are written as 1 or 0 and Dates go through the same converter object, so values round-trip
 * through write and read.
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

import com.galrator.powerdata.databases.DatabaseTypeConverters;
import com.galrator.powerdata.databases.PortalDatabase;
import com.galrator.powerdata.entities.AssignmentEntity;
import com.galrator.powerdata.entities.AssignmentHistoryEntity;
import com.galrator.webservices.webobjects.SectionWO;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Pair;

/**
 * Concrete data access object for the assignment tables. Every overridden query and write below
 * relies on the adapters and converter built in the constructor, so an instance is usable as soon
 * as it is constructed.
 */
public final class AssignmentDao_Impl extends AssignmentDao {
  /**
   * Kept as a plain RoomDatabase because the methods only need its transaction, query and
   * assertion calls. It is the same object passed to the parent constructor and to every adapter,
   * so all statements run on one connection pool and one transaction state.
   */
  private final RoomDatabase db;

  /**
   * Built once and reused for every assignment insert. The adapter holds both the INSERT text and
   * the per-field binding, so the two must stay in step when a column is added or removed.
   */
  private final EntityInsertionAdapter<AssignmentEntity> __insertionAdapterOfAssignmentEntity;

  /**
   * Writes history rows through the same pattern as the assignment insert adapter, but with a
   * six-column statement for the assignment_histories table.
   */
  private final EntityInsertionAdapter<AssignmentHistoryEntity> __insertionAdapterOfAssignmentHistoryEntity;

  /**
   * Deletes by guid alone. The rest of the entity passed in is ignored, so a caller only needs the
   * guid to be set correctly.
   */
  private final EntityDeletionOrUpdateAdapter<AssignmentEntity> __deletionAdapterOfAssignmentEntity;

  /**
   * Rewrites every column of an existing assignment row that matches by guid. It uses the same
   * binding order as the insert adapter, plus one extra parameter for the WHERE clause.
   */
  private final EntityDeletionOrUpdateAdapter<AssignmentEntity> __updateAdapterOfAssignmentEntity;

  /**
   * One converter instance handles Date conversion in both directions, for writes and for all
   * reads. Because the same object does both, a due date written by an adapter compares
   * consistently with a fromDate bound in getAssignmentsDue.
   */
  private final DatabaseTypeConverters __databaseTypeConverters = new DatabaseTypeConverters();

  /**
   * Requires a PortalDatabase and hands it to the parent first, then keeps it as db and wires
   * every adapter to it. No query can run before this constructor returns, since all adapter
   * fields are final and set here.
   */
  public AssignmentDao_Impl(final PortalDatabase __db) {
    super(__db);
    this.db = __db;
    // Anonymous adapter: Room calls createQuery once to compile the statement, then calls bind for
    // each entity before executing it.
    this.__insertionAdapterOfAssignmentEntity = new EntityInsertionAdapter<AssignmentEntity>(__db) {
      @Override
      protected String createQuery() {
        // The sixteen placeholders match the column list in order. Bind index n must be the nth
        // column named here, so reordering either side without the other silently writes values
        // into the wrong columns. OR REPLACE means an insert that conflicts on a unique key
        // replaces the old row instead of failing.
        return "INSERT OR REPLACE INTO `assignments` (`attribute_collected`,`attribute_exempt`,`attribute_incomplete`,`attribute_late`,`attribute_missing`,`category`,`description_value`,`due`,`guid`,`included_in_final_grade`,`points_earned`,`points_possible`,`score`,`teacher_comment`,`title`,`section_guid`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, AssignmentEntity value) {
        // A single Integer holder is reused for all five attribute flags, because each flag is
        // bound right after it is converted and the value is never needed again.
        Integer _tmp;
        // Nullable Booleans are stored as three states: null binds SQL NULL, true binds 1 and
        // false binds 0. For example, attributeCollected = false binds 0 to parameter 1. The read
        // methods turn 0 back into false and any nonzero value into true.
        if (value.getAttributeCollected() == null) {
          stmt.bindNull(1);
        } else {
          _tmp = value.getAttributeCollected() ? 1 : 0;
          stmt.bindLong(1, _tmp);
        }
        if (value.getAttributeExempt() == null) {
          stmt.bindNull(2);
        } else {
          _tmp = value.getAttributeExempt() ? 1 : 0;
          stmt.bindLong(2, _tmp);
        }
        if (value.getAttributeIncomplete() == null) {
          stmt.bindNull(3);
        } else {
          _tmp = value.getAttributeIncomplete() ? 1 : 0;
          stmt.bindLong(3, _tmp);
        }
        if (value.getAttributeLate() == null) {
          stmt.bindNull(4);
        } else {
          _tmp = value.getAttributeLate() ? 1 : 0;
          stmt.bindLong(4, _tmp);
        }
        if (value.getAttributeMissing() == null) {
          stmt.bindNull(5);
        } else {
          _tmp = value.getAttributeMissing() ? 1 : 0;
          stmt.bindLong(5, _tmp);
        }
        // Text fields bind as strings, or as NULL when absent, so an empty category is stored as
        // an empty string and stays distinct from a missing one.
        if (value.getCategory() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCategory());
        }
        if (value.getDescriptionValue() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDescriptionValue());
        }
        // The due Date is turned into a Long by the shared converter. If the converter yields
        // null, NULL is bound, otherwise the long value; the read methods reverse this with
        // fromTimestamp.
        final Long _tmp_1 = __databaseTypeConverters.dateToTimestamp(value.getDue());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_1);
        }
        // The guid is bound here as an ordinary column, while the delete and update adapters use
        // it as the row-matching key.
        if (value.getGuid() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getGuid());
        }
        // The same three-state Boolean encoding as the flags above, done in two steps: first
        // compute a nullable Integer, then bind NULL or the long value.
        final Integer _tmp_2;
        if (value.getIncludedInFinalGrade() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getIncludedInFinalGrade() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_2);
        }
        // Points are bound as doubles, so fractional values such as 9.5 keep their fraction. A
        // null value becomes SQL NULL rather than 0, which lets the read queries tell ungraded
        // rows apart from rows that scored zero.
        if (value.getPointsEarned() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindDouble(11, value.getPointsEarned());
        }
        if (value.getPointsPossible() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindDouble(12, value.getPointsPossible());
        }
        if (value.getScore() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getScore());
        }
        if (value.getTeacherComment() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getTeacherComment());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getTitle());
        }
        // The section guid is bound last, as parameter 16. It links the row to a sections row, and
        // every per-student and per-section read below joins or filters on that link.
        if (value.getSectionGuid() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getSectionGuid());
        }
      }
    };
    // Insert adapter for history rows. It holds no Boolean fields, so only string, double and
    // converted Date bindings are needed.
    this.__insertionAdapterOfAssignmentHistoryEntity = new EntityInsertionAdapter<AssignmentHistoryEntity>(__db) {
      @Override
      protected String createQuery() {
        // Six placeholders in column order: assignment_guid, points_earned,
        // previous_points_earned, previous_score, score, last_modified. OR REPLACE lets a new
        // history row replace an old one that shares its unique key, whatever key the table
        // defines.
        return "INSERT OR REPLACE INTO `assignment_histories` (`assignment_guid`,`points_earned`,`previous_points_earned`,`previous_score`,`score`,`last_modified`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, AssignmentHistoryEntity value) {
        // The assignment guid ties the history row to an assignment.
        // getGradedAssignmentsByStudentGuid inner-joins on this value, so a history row with a
        // null or mismatched guid makes its assignment drop out of that list.
        if (value.getAssignmentGuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAssignmentGuid());
        }
        if (value.getPointsEarned() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindDouble(2, value.getPointsEarned());
        }
        if (value.getPreviousPointsEarned() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindDouble(3, value.getPreviousPointsEarned());
        }
        if (value.getPreviousScore() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPreviousScore());
        }
        if (value.getScore() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getScore());
        }
        // last_modified goes through the same converter as due, and
        // getGradedAssignmentsByStudentGuid sorts on the stored value, newest first.
        final Long _tmp = __databaseTypeConverters.dateToTimestamp(value.getLastModified());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
      }
    };
    // Delete adapter. Room runs the DELETE once per entity and binds only the guid.
    this.__deletionAdapterOfAssignmentEntity = new EntityDeletionOrUpdateAdapter<AssignmentEntity>(__db) {
      @Override
      protected String createQuery() {
        // Matches by guid only. Deleting an entity whose guid has no row changes nothing and
        // throws nothing.
        return "DELETE FROM `assignments` WHERE `guid` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, AssignmentEntity value) {
        // A null guid binds NULL, and `guid = NULL` matches no row, so deleting an entity without
        // a guid has no effect.
        if (value.getGuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getGuid());
        }
      }
    };
    // Update adapter: the same sixteen column bindings as the insert, followed by the guid again
    // for the WHERE clause.
    this.__updateAdapterOfAssignmentEntity = new EntityDeletionOrUpdateAdapter<AssignmentEntity>(__db) {
      @Override
      protected String createQuery() {
        // Seventeen parameters: sixteen SET values, then the WHERE guid. OR ABORT makes a
        // constraint conflict abort the statement, and that exception escapes to the caller, so
        // update's transaction is not marked successful and rolls back.
        return "UPDATE OR ABORT `assignments` SET `attribute_collected` = ?,`attribute_exempt` = ?,`attribute_incomplete` = ?,`attribute_late` = ?,`attribute_missing` = ?,`category` = ?,`description_value` = ?,`due` = ?,`guid` = ?,`included_in_final_grade` = ?,`points_earned` = ?,`points_possible` = ?,`score` = ?,`teacher_comment` = ?,`title` = ?,`section_guid` = ? WHERE `guid` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, AssignmentEntity value) {
        // Same three-state flag encoding as the insert adapter. Any change to how a Boolean is
        // stored has to be made in both bind methods and in every read loop below.
        Integer _tmp;
        if (value.getAttributeCollected() == null) {
          stmt.bindNull(1);
        } else {
          _tmp = value.getAttributeCollected() ? 1 : 0;
          stmt.bindLong(1, _tmp);
        }
        if (value.getAttributeExempt() == null) {
          stmt.bindNull(2);
        } else {
          _tmp = value.getAttributeExempt() ? 1 : 0;
          stmt.bindLong(2, _tmp);
        }
        if (value.getAttributeIncomplete() == null) {
          stmt.bindNull(3);
        } else {
          _tmp = value.getAttributeIncomplete() ? 1 : 0;
          stmt.bindLong(3, _tmp);
        }
        if (value.getAttributeLate() == null) {
          stmt.bindNull(4);
        } else {
          _tmp = value.getAttributeLate() ? 1 : 0;
          stmt.bindLong(4, _tmp);
        }
        if (value.getAttributeMissing() == null) {
          stmt.bindNull(5);
        } else {
          _tmp = value.getAttributeMissing() ? 1 : 0;
          stmt.bindLong(5, _tmp);
        }
        if (value.getCategory() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCategory());
        }
        if (value.getDescriptionValue() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDescriptionValue());
        }
        final Long _tmp_1 = __databaseTypeConverters.dateToTimestamp(value.getDue());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_1);
        }
        // Parameter 9 sets guid to the entity's own guid, which leaves the key unchanged, because
        // parameter 17 matches the row by that same guid.
        if (value.getGuid() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getGuid());
        }
        final Integer _tmp_2;
        if (value.getIncludedInFinalGrade() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getIncludedInFinalGrade() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_2);
        }
        if (value.getPointsEarned() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindDouble(11, value.getPointsEarned());
        }
        if (value.getPointsPossible() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindDouble(12, value.getPointsPossible());
        }
        if (value.getScore() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getScore());
        }
        if (value.getTeacherComment() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getTeacherComment());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getTitle());
        }
        if (value.getSectionGuid() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getSectionGuid());
        }
        // Parameter 17 is the WHERE key. For an entity with guid "a", the row whose guid is "a"
        // gets all sixteen columns rewritten. If no row has guid "a", nothing is updated and no
        // row is created, unlike the insert.
        if (value.getGuid() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getGuid());
        }
      }
    };
  }

  /**
   * Inserts or replaces one assignment and returns the SQLite row id that Room reports for the
   * insert.
   */
  @Override
  public long insert(final AssignmentEntity assignmentSummary) {
    // Fails fast if called while a suspending transaction is open on this thread, before a
    // blocking transaction is started here.
    db.assertNotSuspendingTransaction();
    // The insert runs between begin and end. setTransactionSuccessful is reached only if the
    // adapter does not throw, so any failure leaves endTransaction to roll back.
    db.beginTransaction();
    try {
      long _result = __insertionAdapterOfAssignmentEntity.insertAndReturnId(assignmentSummary);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Inserts or replaces the whole list inside one transaction. If any row fails, rows already
   * written in this call are rolled back too. An empty list commits an empty transaction.
   */
  @Override
  public void insert(final List<? extends AssignmentEntity> assignmentSummaries) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __insertionAdapterOfAssignmentEntity.insert(assignmentSummaries);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Same pattern as the single assignment insert, but writes to assignment_histories and returns
   * that row id.
   */
  @Override
  public long insertAssignmentHistory(final AssignmentHistoryEntity assignmentHistory) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      long _result = __insertionAdapterOfAssignmentHistoryEntity.insertAndReturnId(assignmentHistory);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Deletes one assignment row by guid inside its own transaction. History rows are not touched by
   * this statement.
   */
  @Override
  public void delete(final AssignmentEntity assignmentSummary) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __deletionAdapterOfAssignmentEntity.handle(assignmentSummary);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Runs the guid DELETE once per entity. All the deletes commit together or not at all, and guids
   * missing from the table are skipped without error.
   */
  @Override
  public void delete(final List<? extends AssignmentEntity> assignmentSummaries) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __deletionAdapterOfAssignmentEntity.handleMultiple(assignmentSummaries);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Rewrites one assignment row, matched by guid. The entity must already be stored for the update
   * to have any effect.
   */
  @Override
  public void update(final AssignmentEntity assignmentSummary) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __updateAdapterOfAssignmentEntity.handle(assignmentSummary);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Runs the inherited mapAssignments inside one transaction, so whatever database work it does
   * commits as a unit. If it throws, none of that work is kept and the exception reaches the
   * caller.
   */
  @Override
  public List<Pair<AssignmentEntity, AssignmentHistoryEntity>> mapAssignments(
      final SectionWO sectionWO, final String sectionGuid) {
    db.beginTransaction();
    try {
      List<Pair<AssignmentEntity, AssignmentHistoryEntity>> _result = super.mapAssignments(sectionWO, sectionGuid);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Returns every assignment for the given student's sections, limited to sections that have a
   * term whose sending_grades is 1. Rows are ordered by due date, then section period, then
   * category, then guid.
   */
  @Override
  public List<AssignmentEntity> getAssignmentsByStudentGuid(final String studentGuid) {
    // Joins walk from each assignment to its section, from the section to its student, and from
    // the section to its terms. A section with two matching terms would yield each assignment
    // twice, so GROUP BY assignments.guid reduces that to one row per guid. In SQLite ascending
    // order puts NULL due dates first, and the later sort keys break ties.
    final String _sql = "\n"
            + "        SELECT assignments.* FROM assignments\n"
            + "        JOIN sections ON sections.guid = assignments.section_guid\n"
            + "        JOIN students ON students.guid = sections.student_guid\n"
            + "        JOIN terms ON terms.section_guid = sections.guid\n"
            + "        WHERE students.guid = ? AND terms.sending_grades IS 1\n"
            + "        GROUP BY assignments.guid\n"
            + "        ORDER BY due ASC, sections.period ASC, category ASC, guid ASC\n"
            + "    ";
    // Takes a statement from Room's pool sized for one argument. It must be released after use,
    // which the finally block below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null studentGuid binds NULL. Since `students.guid = NULL` never matches, the result is an
    // empty list rather than an error.
    if (studentGuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, studentGuid);
    }
    // Blocking read, so it refuses to run on a thread holding a suspending transaction.
    db.assertNotSuspendingTransaction();
    // Runs the query without copying the cursor and without cancellation. The cursor must be
    // closed by the caller, which the finally block does.
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop. Because of this, the order
      // of assignments.* in the table does not matter. A missing column throws immediately rather
      // than reading wrong data.
      final int _cursorIndexOfAttributeCollected = CursorUtil.getColumnIndexOrThrow(_cursor, "attribute_collected");
      final int _cursorIndexOfAttributeExempt = CursorUtil.getColumnIndexOrThrow(_cursor, "attribute_exempt");
      final int _cursorIndexOfAttributeIncomplete = CursorUtil.getColumnIndexOrThrow(_cursor, "attribute_incomplete");
      final int _cursorIndexOfAttributeLate = CursorUtil.getColumnIndexOrThrow(_cursor, "attribute_late");
      final int _cursorIndexOfAttributeMissing = CursorUtil.getColumnIndexOrThrow(_cursor, "attribute_missing");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfDescriptionValue = CursorUtil.getColumnIndexOrThrow(_cursor, "description_value");
      final int _cursorIndexOfDue = CursorUtil.getColumnIndexOrThrow(_cursor, "due");
      final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
      final int _cursorIndexOfIncludedInFinalGrade = CursorUtil.getColumnIndexOrThrow(_cursor, "included_in_final_grade");
      final int _cursorIndexOfPointsEarned = CursorUtil.getColumnIndexOrThrow(_cursor, "points_earned");
      final int _cursorIndexOfPointsPossible = CursorUtil.getColumnIndexOrThrow(_cursor, "points_possible");
      final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
      final int _cursorIndexOfTeacherComment = CursorUtil.getColumnIndexOrThrow(_cursor, "teacher_comment");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfSectionGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "section_guid");
      // Sizes the list to the cursor's row count up front. An empty cursor gives an empty list,
      // never null.
      final List<AssignmentEntity> _result = new ArrayList<AssignmentEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final AssignmentEntity _item;
        final Boolean _tmpAttributeCollected;
        final Integer _tmp;
        // Reverses the write encoding: SQL NULL becomes null, 0 becomes false, and any other
        // integer becomes true. For example, a stored 5 reads as true.
        if (_cursor.isNull(_cursorIndexOfAttributeCollected)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfAttributeCollected);
        }
        if (_tmp == null) {
          _tmpAttributeCollected = null;
        } else {
          _tmpAttributeCollected = _tmp != 0;
        }
        final Boolean _tmpAttributeExempt;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfAttributeExempt)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfAttributeExempt);
        }
        if (_tmp_1 == null) {
          _tmpAttributeExempt = null;
        } else {
          _tmpAttributeExempt = _tmp_1 != 0;
        }
        final Boolean _tmpAttributeIncomplete;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfAttributeIncomplete)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfAttributeIncomplete);
        }
        if (_tmp_2 == null) {
          _tmpAttributeIncomplete = null;
        } else {
          _tmpAttributeIncomplete = _tmp_2 != 0;
        }
        final Boolean _tmpAttributeLate;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfAttributeLate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfAttributeLate);
        }
        if (_tmp_3 == null) {
          _tmpAttributeLate = null;
        } else {
          _tmpAttributeLate = _tmp_3 != 0;
        }
        final Boolean _tmpAttributeMissing;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfAttributeMissing)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfAttributeMissing);
        }
        if (_tmp_4 == null) {
          _tmpAttributeMissing = null;
        } else {
          _tmpAttributeMissing = _tmp_4 != 0;
        }
        final String _tmpCategory;
        if (_cursor.isNull(_cursorIndexOfCategory)) {
          _tmpCategory = null;
        } else {
          _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        }
        final String _tmpDescriptionValue;
        if (_cursor.isNull(_cursorIndexOfDescriptionValue)) {
          _tmpDescriptionValue = null;
        } else {
          _tmpDescriptionValue = _cursor.getString(_cursorIndexOfDescriptionValue);
        }
        final Date _tmpDue;
        final Long _tmp_5;
        // Reads due as a Long only when it is not NULL. getLong on a NULL column would give 0
        // instead, and 0 would convert into a real Date rather than null.
        if (_cursor.isNull(_cursorIndexOfDue)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getLong(_cursorIndexOfDue);
        }
        _tmpDue = __databaseTypeConverters.fromTimestamp(_tmp_5);
        final String _tmpGuid;
        if (_cursor.isNull(_cursorIndexOfGuid)) {
          _tmpGuid = null;
        } else {
          _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
        }
        final Boolean _tmpIncludedInFinalGrade;
        final Integer _tmp_6;
        if (_cursor.isNull(_cursorIndexOfIncludedInFinalGrade)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getInt(_cursorIndexOfIncludedInFinalGrade);
        }
        if (_tmp_6 == null) {
          _tmpIncludedInFinalGrade = null;
        } else {
          _tmpIncludedInFinalGrade = _tmp_6 != 0;
        }
        final Double _tmpPointsEarned;
        if (_cursor.isNull(_cursorIndexOfPointsEarned)) {
          _tmpPointsEarned = null;
        } else {
          _tmpPointsEarned = _cursor.getDouble(_cursorIndexOfPointsEarned);
        }
        final Double _tmpPointsPossible;
        if (_cursor.isNull(_cursorIndexOfPointsPossible)) {
          _tmpPointsPossible = null;
        } else {
          _tmpPointsPossible = _cursor.getDouble(_cursorIndexOfPointsPossible);
        }
        final String _tmpScore;
        if (_cursor.isNull(_cursorIndexOfScore)) {
          _tmpScore = null;
        } else {
          _tmpScore = _cursor.getString(_cursorIndexOfScore);
        }
        final String _tmpTeacherComment;
        if (_cursor.isNull(_cursorIndexOfTeacherComment)) {
          _tmpTeacherComment = null;
        } else {
          _tmpTeacherComment = _cursor.getString(_cursorIndexOfTeacherComment);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpSectionGuid;
        if (_cursor.isNull(_cursorIndexOfSectionGuid)) {
          _tmpSectionGuid = null;
        } else {
          _tmpSectionGuid = _cursor.getString(_cursorIndexOfSectionGuid);
        }
        // Constructor arguments follow the same order as the insert column list. A new column has
        // to be added in the same place here, in both adapters and in every read loop.
        _item = new AssignmentEntity(_tmpAttributeCollected,_tmpAttributeExempt,_tmpAttributeIncomplete,_tmpAttributeLate,_tmpAttributeMissing,_tmpCategory,_tmpDescriptionValue,_tmpDue,_tmpGuid,_tmpIncludedInFinalGrade,_tmpPointsEarned,_tmpPointsPossible,_tmpScore,_tmpTeacherComment,_tmpTitle,_tmpSectionGuid);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled statement is released, and both happen even if
      // building an entity throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the student's graded assignments: ones with a history row and either a score or earned
   * points. The most recently modified come first.
   */
  @Override
  public List<AssignmentEntity> getGradedAssignmentsByStudentGuid(final String studentGuid) {
    // The inner join on assignment_histories drops assignments that have no history row. The OR
    // condition keeps rows with only a score or only points. last_modified DESC puts the newest
    // change first, and NULL last_modified values sort last in SQLite descending order. The
    // following keys give a stable order among equal timestamps.
    final String _sql = "\n"
            + "        SELECT assignments.* FROM assignments\n"
            + "        JOIN sections ON sections.guid = assignments.section_guid\n"
            + "        JOIN students ON students.guid = sections.student_guid\n"
            + "        JOIN terms ON terms.section_guid = sections.guid\n"
            + "        JOIN assignment_histories ON assignment_histories.assignment_guid = assignments.guid\n"
            + "        WHERE students.guid = ?\n"
            + "            AND terms.sending_grades IS 1\n"
            + "            AND (assignments.score IS NOT NULL OR assignments.points_earned IS NOT NULL)\n"
            + "        GROUP BY assignments.guid\n"
            + "        ORDER BY assignment_histories.last_modified DESC, due DESC, sections.period ASC, category ASC, guid ASC\n"
            + "    ";
    // One argument, the student guid. The same null behavior applies: a null guid matches nothing
    // and returns an empty list.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (studentGuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, studentGuid);
    }
    // Same blocking-read guard as the other queries. The cursor handling that follows repeats the
    // pattern of getAssignmentsByStudentGuid.
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfAttributeCollected = CursorUtil.getColumnIndexOrThrow(_cursor, "attribute_collected");
      final int _cursorIndexOfAttributeExempt = CursorUtil.getColumnIndexOrThrow(_cursor, "attribute_exempt");
      final int _cursorIndexOfAttributeIncomplete = CursorUtil.getColumnIndexOrThrow(_cursor, "attribute_incomplete");
      final int _cursorIndexOfAttributeLate = CursorUtil.getColumnIndexOrThrow(_cursor, "attribute_late");
      final int _cursorIndexOfAttributeMissing = CursorUtil.getColumnIndexOrThrow(_cursor, "attribute_missing");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfDescriptionValue = CursorUtil.getColumnIndexOrThrow(_cursor, "description_value");
      final int _cursorIndexOfDue = CursorUtil.getColumnIndexOrThrow(_cursor, "due");
      final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
      final int _cursorIndexOfIncludedInFinalGrade = CursorUtil.getColumnIndexOrThrow(_cursor, "included_in_final_grade");
      final int _cursorIndexOfPointsEarned = CursorUtil.getColumnIndexOrThrow(_cursor, "points_earned");
      final int _cursorIndexOfPointsPossible = CursorUtil.getColumnIndexOrThrow(_cursor, "points_possible");
      final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
      final int _cursorIndexOfTeacherComment = CursorUtil.getColumnIndexOrThrow(_cursor, "teacher_comment");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfSectionGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "section_guid");
      // The list only ever holds rows that passed the graded filter, so every entity here has a
      // non-null score or pointsEarned.
      final List<AssignmentEntity> _result = new ArrayList<AssignmentEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final AssignmentEntity _item;
        final Boolean _tmpAttributeCollected;
        final Integer _tmp;
        // Flag decoding is unchanged from the other reads, so a flag stored as NULL comes back as
        // null, not false.
        if (_cursor.isNull(_cursorIndexOfAttributeCollected)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfAttributeCollected);
        }
        if (_tmp == null) {
          _tmpAttributeCollected = null;
        } else {
          _tmpAttributeCollected = _tmp != 0;
        }
        final Boolean _tmpAttributeExempt;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfAttributeExempt)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfAttributeExempt);
        }
        if (_tmp_1 == null) {
          _tmpAttributeExempt = null;
        } else {
          _tmpAttributeExempt = _tmp_1 != 0;
        }
        final Boolean _tmpAttributeIncomplete;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfAttributeIncomplete)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfAttributeIncomplete);
        }
        if (_tmp_2 == null) {
          _tmpAttributeIncomplete = null;
        } else {
          _tmpAttributeIncomplete = _tmp_2 != 0;
        }
        final Boolean _tmpAttributeLate;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfAttributeLate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfAttributeLate);
        }
        if (_tmp_3 == null) {
          _tmpAttributeLate = null;
        } else {
          _tmpAttributeLate = _tmp_3 != 0;
        }
        final Boolean _tmpAttributeMissing;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfAttributeMissing)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfAttributeMissing);
        }
        if (_tmp_4 == null) {
          _tmpAttributeMissing = null;
        } else {
          _tmpAttributeMissing = _tmp_4 != 0;
        }
        final String _tmpCategory;
        if (_cursor.isNull(_cursorIndexOfCategory)) {
          _tmpCategory = null;
        } else {
          _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        }
        final String _tmpDescriptionValue;
        if (_cursor.isNull(_cursorIndexOfDescriptionValue)) {
          _tmpDescriptionValue = null;
        } else {
          _tmpDescriptionValue = _cursor.getString(_cursorIndexOfDescriptionValue);
        }
        final Date _tmpDue;
        final Long _tmp_5;
        if (_cursor.isNull(_cursorIndexOfDue)) {
          // The due date may still be null for graded rows, because the filter checks only score
          // and points, not due.
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getLong(_cursorIndexOfDue);
        }
        _tmpDue = __databaseTypeConverters.fromTimestamp(_tmp_5);
        final String _tmpGuid;
        if (_cursor.isNull(_cursorIndexOfGuid)) {
          _tmpGuid = null;
        } else {
          _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
        }
        final Boolean _tmpIncludedInFinalGrade;
        final Integer _tmp_6;
        if (_cursor.isNull(_cursorIndexOfIncludedInFinalGrade)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getInt(_cursorIndexOfIncludedInFinalGrade);
        }
        if (_tmp_6 == null) {
          _tmpIncludedInFinalGrade = null;
        } else {
          _tmpIncludedInFinalGrade = _tmp_6 != 0;
        }
        final Double _tmpPointsEarned;
        if (_cursor.isNull(_cursorIndexOfPointsEarned)) {
          _tmpPointsEarned = null;
        } else {
          _tmpPointsEarned = _cursor.getDouble(_cursorIndexOfPointsEarned);
        }
        final Double _tmpPointsPossible;
        if (_cursor.isNull(_cursorIndexOfPointsPossible)) {
          _tmpPointsPossible = null;
        } else {
          _tmpPointsPossible = _cursor.getDouble(_cursorIndexOfPointsPossible);
        }
        final String _tmpScore;
        if (_cursor.isNull(_cursorIndexOfScore)) {
          _tmpScore = null;
        } else {
          _tmpScore = _cursor.getString(_cursorIndexOfScore);
        }
        final String _tmpTeacherComment;
        if (_cursor.isNull(_cursorIndexOfTeacherComment)) {
          _tmpTeacherComment = null;
        } else {
          _tmpTeacherComment = _cursor.getString(_cursorIndexOfTeacherComment);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpSectionGuid;
        if (_cursor.isNull(_cursorIndexOfSectionGuid)) {
          _tmpSectionGuid = null;
        } else {
          _tmpSectionGuid = _cursor.getString(_cursorIndexOfSectionGuid);
        }
        // The entity built here has the same shape as those from the other queries. Only the SQL
        // decides which rows are included.
        _item = new AssignmentEntity(_tmpAttributeCollected,_tmpAttributeExempt,_tmpAttributeIncomplete,_tmpAttributeLate,_tmpAttributeMissing,_tmpCategory,_tmpDescriptionValue,_tmpDue,_tmpGuid,_tmpIncludedInFinalGrade,_tmpPointsEarned,_tmpPointsPossible,_tmpScore,_tmpTeacherComment,_tmpTitle,_tmpSectionGuid);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the student's ungraded assignments due at or after fromDate, soonest first, in
   * sections whose term is sending grades.
   */
  @Override
  public List<AssignmentEntity> getAssignmentsDue(final String studentGuid, final Date fromDate) {
    // Ungraded means both score and points_earned are NULL. `due >= ?` compares raw stored values,
    // so fromDate must be converted the same way due was. An assignment with a NULL due fails the
    // comparison and is left out.
    final String _sql = "\n"
            + "        SELECT assignments.* FROM assignments\n"
            + "        JOIN sections ON sections.guid = assignments.section_guid\n"
            + "        JOIN students ON students.guid = sections.student_guid\n"
            + "        JOIN terms ON terms.section_guid = sections.guid\n"
            + "        WHERE students.guid = ?\n"
            + "            AND terms.sending_grades IS 1\n"
            + "            AND assignments.score IS NULL\n"
            + "            AND assignments.points_earned IS NULL\n"
            + "            AND assignments.due >= ?\n"
            + "        GROUP BY assignments.guid\n"
            + "        ORDER BY due ASC, sections.period ASC, category ASC, guid ASC\n"
            + "    ";
    // Two arguments: the student guid at index 1 and the converted fromDate at index 2.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (studentGuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, studentGuid);
    }
    // fromDate goes through the same converter used when due was written. If the converter yields
    // null, NULL is bound, `due >= NULL` matches no row, and the list is empty.
    _argIndex = 2;
    final Long _tmp = __databaseTypeConverters.dateToTimestamp(fromDate);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfAttributeCollected = CursorUtil.getColumnIndexOrThrow(_cursor, "attribute_collected");
      final int _cursorIndexOfAttributeExempt = CursorUtil.getColumnIndexOrThrow(_cursor, "attribute_exempt");
      final int _cursorIndexOfAttributeIncomplete = CursorUtil.getColumnIndexOrThrow(_cursor, "attribute_incomplete");
      final int _cursorIndexOfAttributeLate = CursorUtil.getColumnIndexOrThrow(_cursor, "attribute_late");
      final int _cursorIndexOfAttributeMissing = CursorUtil.getColumnIndexOrThrow(_cursor, "attribute_missing");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfDescriptionValue = CursorUtil.getColumnIndexOrThrow(_cursor, "description_value");
      final int _cursorIndexOfDue = CursorUtil.getColumnIndexOrThrow(_cursor, "due");
      final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
      final int _cursorIndexOfIncludedInFinalGrade = CursorUtil.getColumnIndexOrThrow(_cursor, "included_in_final_grade");
      final int _cursorIndexOfPointsEarned = CursorUtil.getColumnIndexOrThrow(_cursor, "points_earned");
      final int _cursorIndexOfPointsPossible = CursorUtil.getColumnIndexOrThrow(_cursor, "points_possible");
      final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
      final int _cursorIndexOfTeacherComment = CursorUtil.getColumnIndexOrThrow(_cursor, "teacher_comment");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfSectionGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "section_guid");
      // The ungraded filter means each entity here has null score and null pointsEarned, and a
      // non-null due date.
      final List<AssignmentEntity> _result = new ArrayList<AssignmentEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final AssignmentEntity _item;
        final Boolean _tmpAttributeCollected;
        // The temporaries are numbered from _tmp_1 because _tmp already holds the converted
        // fromDate. Otherwise the flag decoding is the same as in the other reads.
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfAttributeCollected)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfAttributeCollected);
        }
        if (_tmp_1 == null) {
          _tmpAttributeCollected = null;
        } else {
          _tmpAttributeCollected = _tmp_1 != 0;
        }
        final Boolean _tmpAttributeExempt;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfAttributeExempt)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfAttributeExempt);
        }
        if (_tmp_2 == null) {
          _tmpAttributeExempt = null;
        } else {
          _tmpAttributeExempt = _tmp_2 != 0;
        }
        final Boolean _tmpAttributeIncomplete;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfAttributeIncomplete)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfAttributeIncomplete);
        }
        if (_tmp_3 == null) {
          _tmpAttributeIncomplete = null;
        } else {
          _tmpAttributeIncomplete = _tmp_3 != 0;
        }
        final Boolean _tmpAttributeLate;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfAttributeLate)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfAttributeLate);
        }
        if (_tmp_4 == null) {
          _tmpAttributeLate = null;
        } else {
          _tmpAttributeLate = _tmp_4 != 0;
        }
        final Boolean _tmpAttributeMissing;
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfAttributeMissing)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfAttributeMissing);
        }
        if (_tmp_5 == null) {
          _tmpAttributeMissing = null;
        } else {
          _tmpAttributeMissing = _tmp_5 != 0;
        }
        final String _tmpCategory;
        if (_cursor.isNull(_cursorIndexOfCategory)) {
          _tmpCategory = null;
        } else {
          _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        }
        final String _tmpDescriptionValue;
        if (_cursor.isNull(_cursorIndexOfDescriptionValue)) {
          _tmpDescriptionValue = null;
        } else {
          _tmpDescriptionValue = _cursor.getString(_cursorIndexOfDescriptionValue);
        }
        final Date _tmpDue;
        final Long _tmp_6;
        if (_cursor.isNull(_cursorIndexOfDue)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getLong(_cursorIndexOfDue);
        }
        // Because the SQL requires due >= fromDate, this conversion always receives a non-null
        // Long for these rows.
        _tmpDue = __databaseTypeConverters.fromTimestamp(_tmp_6);
        final String _tmpGuid;
        if (_cursor.isNull(_cursorIndexOfGuid)) {
          _tmpGuid = null;
        } else {
          _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
        }
        final Boolean _tmpIncludedInFinalGrade;
        final Integer _tmp_7;
        if (_cursor.isNull(_cursorIndexOfIncludedInFinalGrade)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getInt(_cursorIndexOfIncludedInFinalGrade);
        }
        if (_tmp_7 == null) {
          _tmpIncludedInFinalGrade = null;
        } else {
          _tmpIncludedInFinalGrade = _tmp_7 != 0;
        }
        final Double _tmpPointsEarned;
        if (_cursor.isNull(_cursorIndexOfPointsEarned)) {
          _tmpPointsEarned = null;
        } else {
          _tmpPointsEarned = _cursor.getDouble(_cursorIndexOfPointsEarned);
        }
        final Double _tmpPointsPossible;
        if (_cursor.isNull(_cursorIndexOfPointsPossible)) {
          _tmpPointsPossible = null;
        } else {
          _tmpPointsPossible = _cursor.getDouble(_cursorIndexOfPointsPossible);
        }
        final String _tmpScore;
        if (_cursor.isNull(_cursorIndexOfScore)) {
          _tmpScore = null;
        } else {
          _tmpScore = _cursor.getString(_cursorIndexOfScore);
        }
        final String _tmpTeacherComment;
        if (_cursor.isNull(_cursorIndexOfTeacherComment)) {
          _tmpTeacherComment = null;
        } else {
          _tmpTeacherComment = _cursor.getString(_cursorIndexOfTeacherComment);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpSectionGuid;
        if (_cursor.isNull(_cursorIndexOfSectionGuid)) {
          _tmpSectionGuid = null;
        } else {
          _tmpSectionGuid = _cursor.getString(_cursorIndexOfSectionGuid);
        }
        _item = new AssignmentEntity(_tmpAttributeCollected,_tmpAttributeExempt,_tmpAttributeIncomplete,_tmpAttributeLate,_tmpAttributeMissing,_tmpCategory,_tmpDescriptionValue,_tmpDue,_tmpGuid,_tmpIncludedInFinalGrade,_tmpPointsEarned,_tmpPointsPossible,_tmpScore,_tmpTeacherComment,_tmpTitle,_tmpSectionGuid);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up a single assignment by guid. Returns null when no row matches, including when the
   * guid itself is null.
   */
  @Override
  public AssignmentEntity getAssignmentByGuid(final String assignmentGuid) {
    final String _sql = "SELECT * FROM assignments WHERE guid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (assignmentGuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, assignmentGuid);
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfAttributeCollected = CursorUtil.getColumnIndexOrThrow(_cursor, "attribute_collected");
      final int _cursorIndexOfAttributeExempt = CursorUtil.getColumnIndexOrThrow(_cursor, "attribute_exempt");
      final int _cursorIndexOfAttributeIncomplete = CursorUtil.getColumnIndexOrThrow(_cursor, "attribute_incomplete");
      final int _cursorIndexOfAttributeLate = CursorUtil.getColumnIndexOrThrow(_cursor, "attribute_late");
      final int _cursorIndexOfAttributeMissing = CursorUtil.getColumnIndexOrThrow(_cursor, "attribute_missing");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfDescriptionValue = CursorUtil.getColumnIndexOrThrow(_cursor, "description_value");
      final int _cursorIndexOfDue = CursorUtil.getColumnIndexOrThrow(_cursor, "due");
      final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
      final int _cursorIndexOfIncludedInFinalGrade = CursorUtil.getColumnIndexOrThrow(_cursor, "included_in_final_grade");
      final int _cursorIndexOfPointsEarned = CursorUtil.getColumnIndexOrThrow(_cursor, "points_earned");
      final int _cursorIndexOfPointsPossible = CursorUtil.getColumnIndexOrThrow(_cursor, "points_possible");
      final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
      final int _cursorIndexOfTeacherComment = CursorUtil.getColumnIndexOrThrow(_cursor, "teacher_comment");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfSectionGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "section_guid");
      final AssignmentEntity _result;
      // Only the first row is read. If several rows shared a guid, the rest would be ignored. An
      // empty cursor skips straight to the null result.
      if(_cursor.moveToFirst()) {
        final Boolean _tmpAttributeCollected;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfAttributeCollected)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfAttributeCollected);
        }
        if (_tmp == null) {
          _tmpAttributeCollected = null;
        } else {
          _tmpAttributeCollected = _tmp != 0;
        }
        final Boolean _tmpAttributeExempt;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfAttributeExempt)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfAttributeExempt);
        }
        if (_tmp_1 == null) {
          _tmpAttributeExempt = null;
        } else {
          _tmpAttributeExempt = _tmp_1 != 0;
        }
        final Boolean _tmpAttributeIncomplete;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfAttributeIncomplete)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfAttributeIncomplete);
        }
        if (_tmp_2 == null) {
          _tmpAttributeIncomplete = null;
        } else {
          _tmpAttributeIncomplete = _tmp_2 != 0;
        }
        final Boolean _tmpAttributeLate;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfAttributeLate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfAttributeLate);
        }
        if (_tmp_3 == null) {
          _tmpAttributeLate = null;
        } else {
          _tmpAttributeLate = _tmp_3 != 0;
        }
        final Boolean _tmpAttributeMissing;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfAttributeMissing)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfAttributeMissing);
        }
        if (_tmp_4 == null) {
          _tmpAttributeMissing = null;
        } else {
          _tmpAttributeMissing = _tmp_4 != 0;
        }
        final String _tmpCategory;
        if (_cursor.isNull(_cursorIndexOfCategory)) {
          _tmpCategory = null;
        } else {
          _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        }
        final String _tmpDescriptionValue;
        if (_cursor.isNull(_cursorIndexOfDescriptionValue)) {
          _tmpDescriptionValue = null;
        } else {
          _tmpDescriptionValue = _cursor.getString(_cursorIndexOfDescriptionValue);
        }
        final Date _tmpDue;
        final Long _tmp_5;
        if (_cursor.isNull(_cursorIndexOfDue)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getLong(_cursorIndexOfDue);
        }
        _tmpDue = __databaseTypeConverters.fromTimestamp(_tmp_5);
        final String _tmpGuid;
        if (_cursor.isNull(_cursorIndexOfGuid)) {
          _tmpGuid = null;
        } else {
          _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
        }
        final Boolean _tmpIncludedInFinalGrade;
        final Integer _tmp_6;
        if (_cursor.isNull(_cursorIndexOfIncludedInFinalGrade)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getInt(_cursorIndexOfIncludedInFinalGrade);
        }
        if (_tmp_6 == null) {
          _tmpIncludedInFinalGrade = null;
        } else {
          _tmpIncludedInFinalGrade = _tmp_6 != 0;
        }
        final Double _tmpPointsEarned;
        if (_cursor.isNull(_cursorIndexOfPointsEarned)) {
          _tmpPointsEarned = null;
        } else {
          _tmpPointsEarned = _cursor.getDouble(_cursorIndexOfPointsEarned);
        }
        final Double _tmpPointsPossible;
        if (_cursor.isNull(_cursorIndexOfPointsPossible)) {
          _tmpPointsPossible = null;
        } else {
          _tmpPointsPossible = _cursor.getDouble(_cursorIndexOfPointsPossible);
        }
        final String _tmpScore;
        if (_cursor.isNull(_cursorIndexOfScore)) {
          _tmpScore = null;
        } else {
          _tmpScore = _cursor.getString(_cursorIndexOfScore);
        }
        final String _tmpTeacherComment;
        if (_cursor.isNull(_cursorIndexOfTeacherComment)) {
          _tmpTeacherComment = null;
        } else {
          _tmpTeacherComment = _cursor.getString(_cursorIndexOfTeacherComment);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpSectionGuid;
        if (_cursor.isNull(_cursorIndexOfSectionGuid)) {
          _tmpSectionGuid = null;
        } else {
          _tmpSectionGuid = _cursor.getString(_cursorIndexOfSectionGuid);
        }
        _result = new AssignmentEntity(_tmpAttributeCollected,_tmpAttributeExempt,_tmpAttributeIncomplete,_tmpAttributeLate,_tmpAttributeMissing,_tmpCategory,_tmpDescriptionValue,_tmpDue,_tmpGuid,_tmpIncludedInFinalGrade,_tmpPointsEarned,_tmpPointsPossible,_tmpScore,_tmpTeacherComment,_tmpTitle,_tmpSectionGuid);
      } else {
        // The no-match result is null rather than an exception, so callers must check for it
        // before use.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every assignment of one section, ordered like the per-student list. The section guid
   * is passed in twice, once to pick the sections row and once to filter assignments.
   */
  @Override
  public List<AssignmentEntity> getAssignmentsBySectionGuid(final String sectionGuid) {
    // The join attaches the sections row with the given guid to each assignment, so
    // sections.period is available for sorting. If no such sections row exists, the join yields
    // nothing and the list is empty, even when matching assignments are stored.
    final String _sql = "\n"
            + "        SELECT assignments.* FROM assignments\n"
            + "        JOIN sections ON sections.guid = ?\n"
            + "        WHERE section_guid = ?\n"
            + "        ORDER BY due ASC, sections.period ASC, category ASC, guid ASC\n"
            + "    ";
    // Pool statement for two arguments, both filled from sectionGuid.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (sectionGuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sectionGuid);
    }
    // Index 2 receives the same value as index 1. A null sectionGuid binds NULL to both and
    // matches no rows.
    _argIndex = 2;
    if (sectionGuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sectionGuid);
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfAttributeCollected = CursorUtil.getColumnIndexOrThrow(_cursor, "attribute_collected");
      final int _cursorIndexOfAttributeExempt = CursorUtil.getColumnIndexOrThrow(_cursor, "attribute_exempt");
      final int _cursorIndexOfAttributeIncomplete = CursorUtil.getColumnIndexOrThrow(_cursor, "attribute_incomplete");
      final int _cursorIndexOfAttributeLate = CursorUtil.getColumnIndexOrThrow(_cursor, "attribute_late");
      final int _cursorIndexOfAttributeMissing = CursorUtil.getColumnIndexOrThrow(_cursor, "attribute_missing");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfDescriptionValue = CursorUtil.getColumnIndexOrThrow(_cursor, "description_value");
      final int _cursorIndexOfDue = CursorUtil.getColumnIndexOrThrow(_cursor, "due");
      final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
      final int _cursorIndexOfIncludedInFinalGrade = CursorUtil.getColumnIndexOrThrow(_cursor, "included_in_final_grade");
      final int _cursorIndexOfPointsEarned = CursorUtil.getColumnIndexOrThrow(_cursor, "points_earned");
      final int _cursorIndexOfPointsPossible = CursorUtil.getColumnIndexOrThrow(_cursor, "points_possible");
      final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
      final int _cursorIndexOfTeacherComment = CursorUtil.getColumnIndexOrThrow(_cursor, "teacher_comment");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfSectionGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "section_guid");
      // No GROUP BY is needed here, because the join adds at most the section rows whose guid
      // matches, not one row per term.
      final List<AssignmentEntity> _result = new ArrayList<AssignmentEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final AssignmentEntity _item;
        final Boolean _tmpAttributeCollected;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfAttributeCollected)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfAttributeCollected);
        }
        if (_tmp == null) {
          _tmpAttributeCollected = null;
        } else {
          _tmpAttributeCollected = _tmp != 0;
        }
        final Boolean _tmpAttributeExempt;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfAttributeExempt)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfAttributeExempt);
        }
        if (_tmp_1 == null) {
          _tmpAttributeExempt = null;
        } else {
          _tmpAttributeExempt = _tmp_1 != 0;
        }
        final Boolean _tmpAttributeIncomplete;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfAttributeIncomplete)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfAttributeIncomplete);
        }
        if (_tmp_2 == null) {
          _tmpAttributeIncomplete = null;
        } else {
          _tmpAttributeIncomplete = _tmp_2 != 0;
        }
        final Boolean _tmpAttributeLate;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfAttributeLate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfAttributeLate);
        }
        if (_tmp_3 == null) {
          _tmpAttributeLate = null;
        } else {
          _tmpAttributeLate = _tmp_3 != 0;
        }
        final Boolean _tmpAttributeMissing;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfAttributeMissing)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfAttributeMissing);
        }
        if (_tmp_4 == null) {
          _tmpAttributeMissing = null;
        } else {
          _tmpAttributeMissing = _tmp_4 != 0;
        }
        final String _tmpCategory;
        if (_cursor.isNull(_cursorIndexOfCategory)) {
          _tmpCategory = null;
        } else {
          _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        }
        final String _tmpDescriptionValue;
        if (_cursor.isNull(_cursorIndexOfDescriptionValue)) {
          _tmpDescriptionValue = null;
        } else {
          _tmpDescriptionValue = _cursor.getString(_cursorIndexOfDescriptionValue);
        }
        final Date _tmpDue;
        final Long _tmp_5;
        if (_cursor.isNull(_cursorIndexOfDue)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getLong(_cursorIndexOfDue);
        }
        _tmpDue = __databaseTypeConverters.fromTimestamp(_tmp_5);
        final String _tmpGuid;
        if (_cursor.isNull(_cursorIndexOfGuid)) {
          _tmpGuid = null;
        } else {
          _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
        }
        final Boolean _tmpIncludedInFinalGrade;
        final Integer _tmp_6;
        if (_cursor.isNull(_cursorIndexOfIncludedInFinalGrade)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getInt(_cursorIndexOfIncludedInFinalGrade);
        }
        if (_tmp_6 == null) {
          _tmpIncludedInFinalGrade = null;
        } else {
          _tmpIncludedInFinalGrade = _tmp_6 != 0;
        }
        final Double _tmpPointsEarned;
        if (_cursor.isNull(_cursorIndexOfPointsEarned)) {
          _tmpPointsEarned = null;
        } else {
          _tmpPointsEarned = _cursor.getDouble(_cursorIndexOfPointsEarned);
        }
        final Double _tmpPointsPossible;
        if (_cursor.isNull(_cursorIndexOfPointsPossible)) {
          _tmpPointsPossible = null;
        } else {
          _tmpPointsPossible = _cursor.getDouble(_cursorIndexOfPointsPossible);
        }
        final String _tmpScore;
        if (_cursor.isNull(_cursorIndexOfScore)) {
          _tmpScore = null;
        } else {
          _tmpScore = _cursor.getString(_cursorIndexOfScore);
        }
        final String _tmpTeacherComment;
        if (_cursor.isNull(_cursorIndexOfTeacherComment)) {
          _tmpTeacherComment = null;
        } else {
          _tmpTeacherComment = _cursor.getString(_cursorIndexOfTeacherComment);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpSectionGuid;
        if (_cursor.isNull(_cursorIndexOfSectionGuid)) {
          _tmpSectionGuid = null;
        } else {
          _tmpSectionGuid = _cursor.getString(_cursorIndexOfSectionGuid);
        }
        // The section guid read back equals the argument for every row, because the WHERE clause
        // filters on it.
        _item = new AssignmentEntity(_tmpAttributeCollected,_tmpAttributeExempt,_tmpAttributeIncomplete,_tmpAttributeLate,_tmpAttributeMissing,_tmpCategory,_tmpDescriptionValue,_tmpDue,_tmpGuid,_tmpIncludedInFinalGrade,_tmpPointsEarned,_tmpPointsPossible,_tmpScore,_tmpTeacherComment,_tmpTitle,_tmpSectionGuid);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Loads the history row for one assignment, or null when there is none.
   */
  @Override
  public AssignmentHistoryEntity getAssignmentHistoryByAssignmentGuid(final String assignmentGuid) {
    final String _sql = "SELECT * FROM assignment_histories WHERE assignment_guid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (assignmentGuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, assignmentGuid);
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Six history columns are located by name. A schema without one of them throws here, before
      // any row is read.
      final int _cursorIndexOfAssignmentGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "assignment_guid");
      final int _cursorIndexOfPointsEarned = CursorUtil.getColumnIndexOrThrow(_cursor, "points_earned");
      final int _cursorIndexOfPreviousPointsEarned = CursorUtil.getColumnIndexOrThrow(_cursor, "previous_points_earned");
      final int _cursorIndexOfPreviousScore = CursorUtil.getColumnIndexOrThrow(_cursor, "previous_score");
      final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
      final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified");
      final AssignmentHistoryEntity _result;
      // Reads only the first matching row. Its point and score pairs are passed to the entity
      // constructor unchanged.
      if(_cursor.moveToFirst()) {
        final String _tmpAssignmentGuid;
        if (_cursor.isNull(_cursorIndexOfAssignmentGuid)) {
          _tmpAssignmentGuid = null;
        } else {
          _tmpAssignmentGuid = _cursor.getString(_cursorIndexOfAssignmentGuid);
        }
        final Double _tmpPointsEarned;
        if (_cursor.isNull(_cursorIndexOfPointsEarned)) {
          _tmpPointsEarned = null;
        } else {
          _tmpPointsEarned = _cursor.getDouble(_cursorIndexOfPointsEarned);
        }
        final Double _tmpPreviousPointsEarned;
        if (_cursor.isNull(_cursorIndexOfPreviousPointsEarned)) {
          _tmpPreviousPointsEarned = null;
        } else {
          _tmpPreviousPointsEarned = _cursor.getDouble(_cursorIndexOfPreviousPointsEarned);
        }
        final String _tmpPreviousScore;
        if (_cursor.isNull(_cursorIndexOfPreviousScore)) {
          _tmpPreviousScore = null;
        } else {
          _tmpPreviousScore = _cursor.getString(_cursorIndexOfPreviousScore);
        }
        final String _tmpScore;
        if (_cursor.isNull(_cursorIndexOfScore)) {
          _tmpScore = null;
        } else {
          _tmpScore = _cursor.getString(_cursorIndexOfScore);
        }
        final Date _tmpLastModified;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfLastModified)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfLastModified);
        }
        // last_modified is decoded with the same converter as due. A NULL column gives a null
        // Long, which is passed to fromTimestamp.
        _tmpLastModified = __databaseTypeConverters.fromTimestamp(_tmp);
        _result = new AssignmentHistoryEntity(_tmpAssignmentGuid,_tmpPointsEarned,_tmpPreviousPointsEarned,_tmpPreviousScore,_tmpScore,_tmpLastModified);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an Observable that emits the full assignment list, ordered by due date, and emits
   * again whenever Room sees the assignments table change.
   */
  @Override
  public Observable<List<AssignmentEntity>> listenerForAllAssignments() {
    final String _sql = "SELECT * FROM assignments ORDER BY due ASC";
    // The statement is acquired once, outside the callable, and reused for every re-run of the
    // query. It takes no arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Only the assignments table is watched. Writes to assignment_histories alone trigger no new
    // emission, while any assignment insert, update or delete does. The query is not wrapped in a
    // transaction.
    return RxRoom.createObservable(db, false, new String[]{"assignments"}, new Callable<List<AssignmentEntity>>() {
      @Override
      public List<AssignmentEntity> call() throws Exception {
        // Each emission opens a fresh cursor on the shared statement, builds a new list and closes
        // the cursor in the finally block, so no cursor outlives one emission.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfAttributeCollected = CursorUtil.getColumnIndexOrThrow(_cursor, "attribute_collected");
          final int _cursorIndexOfAttributeExempt = CursorUtil.getColumnIndexOrThrow(_cursor, "attribute_exempt");
          final int _cursorIndexOfAttributeIncomplete = CursorUtil.getColumnIndexOrThrow(_cursor, "attribute_incomplete");
          final int _cursorIndexOfAttributeLate = CursorUtil.getColumnIndexOrThrow(_cursor, "attribute_late");
          final int _cursorIndexOfAttributeMissing = CursorUtil.getColumnIndexOrThrow(_cursor, "attribute_missing");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfDescriptionValue = CursorUtil.getColumnIndexOrThrow(_cursor, "description_value");
          final int _cursorIndexOfDue = CursorUtil.getColumnIndexOrThrow(_cursor, "due");
          final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
          final int _cursorIndexOfIncludedInFinalGrade = CursorUtil.getColumnIndexOrThrow(_cursor, "included_in_final_grade");
          final int _cursorIndexOfPointsEarned = CursorUtil.getColumnIndexOrThrow(_cursor, "points_earned");
          final int _cursorIndexOfPointsPossible = CursorUtil.getColumnIndexOrThrow(_cursor, "points_possible");
          final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
          final int _cursorIndexOfTeacherComment = CursorUtil.getColumnIndexOrThrow(_cursor, "teacher_comment");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfSectionGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "section_guid");
          // A table with no rows gives an empty list, which is still emitted to subscribers.
          final List<AssignmentEntity> _result = new ArrayList<AssignmentEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AssignmentEntity _item;
            final Boolean _tmpAttributeCollected;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfAttributeCollected)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfAttributeCollected);
            }
            if (_tmp == null) {
              _tmpAttributeCollected = null;
            } else {
              _tmpAttributeCollected = _tmp != 0;
            }
            final Boolean _tmpAttributeExempt;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfAttributeExempt)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfAttributeExempt);
            }
            if (_tmp_1 == null) {
              _tmpAttributeExempt = null;
            } else {
              _tmpAttributeExempt = _tmp_1 != 0;
            }
            final Boolean _tmpAttributeIncomplete;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfAttributeIncomplete)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfAttributeIncomplete);
            }
            if (_tmp_2 == null) {
              _tmpAttributeIncomplete = null;
            } else {
              _tmpAttributeIncomplete = _tmp_2 != 0;
            }
            final Boolean _tmpAttributeLate;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfAttributeLate)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfAttributeLate);
            }
            if (_tmp_3 == null) {
              _tmpAttributeLate = null;
            } else {
              _tmpAttributeLate = _tmp_3 != 0;
            }
            final Boolean _tmpAttributeMissing;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfAttributeMissing)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfAttributeMissing);
            }
            if (_tmp_4 == null) {
              _tmpAttributeMissing = null;
            } else {
              _tmpAttributeMissing = _tmp_4 != 0;
            }
            final String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            final String _tmpDescriptionValue;
            if (_cursor.isNull(_cursorIndexOfDescriptionValue)) {
              _tmpDescriptionValue = null;
            } else {
              _tmpDescriptionValue = _cursor.getString(_cursorIndexOfDescriptionValue);
            }
            final Date _tmpDue;
            final Long _tmp_5;
            if (_cursor.isNull(_cursorIndexOfDue)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getLong(_cursorIndexOfDue);
            }
            _tmpDue = __databaseTypeConverters.fromTimestamp(_tmp_5);
            final String _tmpGuid;
            if (_cursor.isNull(_cursorIndexOfGuid)) {
              _tmpGuid = null;
            } else {
              _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
            }
            final Boolean _tmpIncludedInFinalGrade;
            final Integer _tmp_6;
            if (_cursor.isNull(_cursorIndexOfIncludedInFinalGrade)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getInt(_cursorIndexOfIncludedInFinalGrade);
            }
            if (_tmp_6 == null) {
              _tmpIncludedInFinalGrade = null;
            } else {
              _tmpIncludedInFinalGrade = _tmp_6 != 0;
            }
            final Double _tmpPointsEarned;
            if (_cursor.isNull(_cursorIndexOfPointsEarned)) {
              _tmpPointsEarned = null;
            } else {
              _tmpPointsEarned = _cursor.getDouble(_cursorIndexOfPointsEarned);
            }
            final Double _tmpPointsPossible;
            if (_cursor.isNull(_cursorIndexOfPointsPossible)) {
              _tmpPointsPossible = null;
            } else {
              _tmpPointsPossible = _cursor.getDouble(_cursorIndexOfPointsPossible);
            }
            final String _tmpScore;
            if (_cursor.isNull(_cursorIndexOfScore)) {
              _tmpScore = null;
            } else {
              _tmpScore = _cursor.getString(_cursorIndexOfScore);
            }
            final String _tmpTeacherComment;
            if (_cursor.isNull(_cursorIndexOfTeacherComment)) {
              _tmpTeacherComment = null;
            } else {
              _tmpTeacherComment = _cursor.getString(_cursorIndexOfTeacherComment);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpSectionGuid;
            if (_cursor.isNull(_cursorIndexOfSectionGuid)) {
              _tmpSectionGuid = null;
            } else {
              _tmpSectionGuid = _cursor.getString(_cursorIndexOfSectionGuid);
            }
            // The same sixteen-argument construction as the one-shot reads, so entities from the
            // Observable and from the blocking queries look the same.
            _item = new AssignmentEntity(_tmpAttributeCollected,_tmpAttributeExempt,_tmpAttributeIncomplete,_tmpAttributeLate,_tmpAttributeMissing,_tmpCategory,_tmpDescriptionValue,_tmpDue,_tmpGuid,_tmpIncludedInFinalGrade,_tmpPointsEarned,_tmpPointsPossible,_tmpScore,_tmpTeacherComment,_tmpTitle,_tmpSectionGuid);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here. The statement stays acquired, because later emissions
          // run it again.
          _cursor.close();
        }
      }

      // Releases the pooled statement when the callable is garbage-collected. No single emission
      // knows it is the last, so the release cannot be done in call().
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns an empty list. The converter this DAO needs is constructed in its own field, so no
   * converter instance has to be supplied from outside.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
