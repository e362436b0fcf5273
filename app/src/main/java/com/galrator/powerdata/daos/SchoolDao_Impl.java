/*
 * Reads and writes rows of the SQLite table `schools` through Room, turning each row into a
 * SchoolEntity and each SchoolEntity into a row. The constructor builds three statement adapters,
 * one each for insert, delete and update. Each adapter holds its SQL text and a binder that copies
 * entity properties into numbered parameters, and all of them share the one database object stored
 * in __db. Each write method wraps a single adapter call in its own transaction. The two query
 * methods bind one string argument, find column positions by name and rebuild entities from the
 * cursor. Nullable Booleans are stored as 1, 0 or NULL and turned back into true, false or null,
 * and every binder and reader must list the 32 columns in the same alphabetical order.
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
import com.galrator.powerdata.entities.SchoolEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Unchecked and deprecation warnings are silenced for the whole class. The class is final, so the
 * overrides below cannot themselves be overridden by a subclass.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SchoolDao_Impl extends SchoolDao {
  // The same database object is passed to the superclass and to every adapter. All writes and
  // queries below go through it, so they share its transaction state.
  private final RoomDatabase __db;

  // Created once in the constructor and reused by both insert overloads. It holds the INSERT OR
  // REPLACE text and the binder that fills its 32 parameters.
  private final EntityInsertionAdapter<SchoolEntity> __insertionAdapterOfSchoolEntity;

  // Used by both delete overloads. Its binder fills only the guid parameter, so every other
  // property of the entity plays no part in a delete.
  private final EntityDeletionOrUpdateAdapter<SchoolEntity> __deletionAdapterOfSchoolEntity;

  // Used by update(). It binds the same 32 values as the insert binder and then the guid a second
  // time, as parameter 33, for its WHERE clause.
  private final EntityDeletionOrUpdateAdapter<SchoolEntity> __updateAdapterOfSchoolEntity;

  // Takes a PortalDatabase, not just any RoomDatabase, and hands it both to the superclass and to
  // __db. The adapters are created here, so each DAO call only binds values and runs a statement
  // that already exists. The SQL text is built once per DAO instance, in createQuery.
  public SchoolDao_Impl(PortalDatabase __db) {
    super(__db);
    this.__db = __db;
    this.__insertionAdapterOfSchoolEntity = new EntityInsertionAdapter<SchoolEntity>(__db) {
      @Override
      protected String createQuery() {
        // The column list is in alphabetical order, and the bind indices 1 to 32 follow it
        // exactly: city is 1, guid is 24 and zip is 32. Adding or reordering a column means
        // renumbering every bind call after it. With OR REPLACE, SQLite first deletes any existing
        // row that collides with the new one on a unique or primary key constraint, so writing
        // such an entity overwrites the old row instead of failing.
        return "INSERT OR REPLACE INTO `schools` (`city`,`country`,`current_scheduling_term_guid`,`disabled_assignments`,`disabled_attendance`,`disabled_citizenship`,`disabled_district`,`disabled_district_message`,`disabled_district_title`,`disabled_email_alerts`,`disabled_fees`,`disabled_final_grades`,`disabled_gpa`,`disabled_meals`,`disabled_payments`,`disabled_push_attendance`,`disabled_push_grades`,`disabled_school`,`disabled_school_message`,`disabled_school_title`,`disabled_standards`,`email`,`fax`,`guid`,`high_grade`,`low_grade`,`name`,`phone`,`state`,`street_address`,`student_guid`,`zip`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // The adapter calls this once per entity, before each run of the INSERT. Every property is
      // checked for null first, because bindString and bindLong need a real value. A null property
      // is therefore stored as SQL NULL, not as an empty string or 0.
      @Override
      protected void bind(SupportSQLiteStatement stmt, SchoolEntity value) {
        // SQLite parameter indices start at 1, so city, the first column listed in the INSERT, is
        // bound at 1 and not at 0.
        if (value.getCity() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCity());
        }
        if (value.getCountry() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCountry());
        }
        if (value.getCurrentSchedulingTermGuid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCurrentSchedulingTermGuid());
        }
        // A nullable Boolean goes through an Integer so that all three states survive: true binds
        // 1, false binds 0, null binds NULL. For example, getDisabledAssignments() returning false
        // stores 0 in disabled_assignments, and both read methods turn that 0 back into false.
        final Integer _tmp;
        if (value.getDisabledAssignments() == null) {
          _tmp = null;
        } else {
          _tmp = value.getDisabledAssignments() ? 1 : 0;
        }
        // bindLong widens the Integer 0 or 1 to a long. Index 4 is disabled_assignments, the
        // fourth name in the INSERT column list.
        if(_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        // The same three-way encoding repeats for every Boolean flag: attendance, citizenship,
        // district, email alerts, fees, final grades, GPA, meals, payments, push attendance, push
        // grades, school and standards. Together with assignments that makes fourteen, each
        // converted in its own _tmp variable.
        final Integer _tmp_1;
        if (value.getDisabledAttendance() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getDisabledAttendance() ? 1 : 0;
        }
        if(_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_1);
        }
        final Integer _tmp_2;
        if (value.getDisabledCitizenship() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getDisabledCitizenship() ? 1 : 0;
        }
        if(_tmp_2 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_2);
        }
        final Integer _tmp_3;
        if (value.getDisabledDistrict() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.getDisabledDistrict() ? 1 : 0;
        }
        if(_tmp_3 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_3);
        }
        // disabled_district_message and disabled_district_title hold text, not flags, so they bind
        // as strings at 8 and 9, between flag columns 7 and 10. The indices follow alphabetical
        // column order, not the kind of value.
        if (value.getDisabledDistrictMessage() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDisabledDistrictMessage());
        }
        if (value.getDisabledDistrictTitle() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDisabledDistrictTitle());
        }
        final Integer _tmp_4;
        if (value.getDisabledEmailAlerts() == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = value.getDisabledEmailAlerts() ? 1 : 0;
        }
        if(_tmp_4 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_4);
        }
        final Integer _tmp_5;
        if (value.getDisabledFees() == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = value.getDisabledFees() ? 1 : 0;
        }
        if(_tmp_5 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_5);
        }
        final Integer _tmp_6;
        if (value.getDisabledFinalGrades() == null) {
          _tmp_6 = null;
        } else {
          _tmp_6 = value.getDisabledFinalGrades() ? 1 : 0;
        }
        if(_tmp_6 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp_6);
        }
        final Integer _tmp_7;
        // The getter is spelled GPA but the column is the lowercase disabled_gpa. Only the index
        // 13 ties the two together, so this position must stay in step with the column list.
        if (value.getDisabledGPA() == null) {
          _tmp_7 = null;
        } else {
          _tmp_7 = value.getDisabledGPA() ? 1 : 0;
        }
        if(_tmp_7 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_7);
        }
        final Integer _tmp_8;
        if (value.getDisabledMeals() == null) {
          _tmp_8 = null;
        } else {
          _tmp_8 = value.getDisabledMeals() ? 1 : 0;
        }
        if(_tmp_8 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_8);
        }
        final Integer _tmp_9;
        if (value.getDisabledPayments() == null) {
          _tmp_9 = null;
        } else {
          _tmp_9 = value.getDisabledPayments() ? 1 : 0;
        }
        if(_tmp_9 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, _tmp_9);
        }
        final Integer _tmp_10;
        if (value.getDisabledPushAttendance() == null) {
          _tmp_10 = null;
        } else {
          _tmp_10 = value.getDisabledPushAttendance() ? 1 : 0;
        }
        if(_tmp_10 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp_10);
        }
        final Integer _tmp_11;
        if (value.getDisabledPushGrades() == null) {
          _tmp_11 = null;
        } else {
          _tmp_11 = value.getDisabledPushGrades() ? 1 : 0;
        }
        if(_tmp_11 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp_11);
        }
        final Integer _tmp_12;
        if (value.getDisabledSchool() == null) {
          _tmp_12 = null;
        } else {
          _tmp_12 = value.getDisabledSchool() ? 1 : 0;
        }
        if(_tmp_12 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, _tmp_12);
        }
        // As with the district pair, the school message and title are strings at 19 and 20, placed
        // between the flag columns 18 and 21.
        if (value.getDisabledSchoolMessage() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getDisabledSchoolMessage());
        }
        if (value.getDisabledSchoolTitle() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getDisabledSchoolTitle());
        }
        final Integer _tmp_13;
        if (value.getDisabledStandards() == null) {
          _tmp_13 = null;
        } else {
          _tmp_13 = value.getDisabledStandards() ? 1 : 0;
        }
        if(_tmp_13 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, _tmp_13);
        }
        if (value.getEmail() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getEmail());
        }
        if (value.getFax() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getFax());
        }
        // guid is bound as plain text at 24 like any other column. If the table accepts a NULL
        // here, the delete and update adapters can never reach that row, because their filter guid
        // = NULL is never true in SQL.
        if (value.getGuid() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getGuid());
        }
        // high_grade and low_grade are nullable Integers passed straight to bindLong, which
        // unboxes them. The null check in front is what stops a missing grade from throwing
        // NullPointerException, and it stores NULL rather than 0.
        if (value.getHighGrade() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, value.getHighGrade());
        }
        if (value.getLowGrade() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindLong(26, value.getLowGrade());
        }
        if (value.getName() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getName());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getPhone());
        }
        if (value.getState() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getState());
        }
        if (value.getStreetAddress() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getStreetAddress());
        }
        // student_guid at 31 is the column that getSchoolsByStudentGuid filters on. A school
        // written with a null student_guid is never returned by that query.
        if (value.getStudentGuid() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getStudentGuid());
        }
        // zip at 32 is the last parameter. The VALUES clause has exactly 32 question marks, so
        // adding a column needs a new placeholder, a new column name and a new bind call here, all
        // at the same position.
        if (value.getZip() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getZip());
        }
      }
    };
    // Deletes by guid alone. An entity that is stale or only partly filled still removes the
    // stored row with the same guid, because none of its other fields are looked at.
    this.__deletionAdapterOfSchoolEntity = new EntityDeletionOrUpdateAdapter<SchoolEntity>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `schools` WHERE `guid` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, SchoolEntity value) {
        // A null guid binds NULL, and guid = NULL matches no row in SQL. Deleting such an entity
        // therefore changes nothing and raises no error.
        if (value.getGuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getGuid());
        }
      }
    };
    // Rewrites all 32 columns of the row whose guid matches. Unlike insert, it adds no row when
    // nothing matches. OR ABORT means a constraint failure undoes this statement and throws. That
    // exception stops update() before it marks its transaction successful, so the whole
    // transaction rolls back.
    this.__updateAdapterOfSchoolEntity = new EntityDeletionOrUpdateAdapter<SchoolEntity>(__db) {
      @Override
      protected String createQuery() {
        // The SET parameters 1 to 32 use the same column order as the INSERT, and the final WHERE
        // placeholder is parameter 33.
        return "UPDATE OR ABORT `schools` SET `city` = ?,`country` = ?,`current_scheduling_term_guid` = ?,`disabled_assignments` = ?,`disabled_attendance` = ?,`disabled_citizenship` = ?,`disabled_district` = ?,`disabled_district_message` = ?,`disabled_district_title` = ?,`disabled_email_alerts` = ?,`disabled_fees` = ?,`disabled_final_grades` = ?,`disabled_gpa` = ?,`disabled_meals` = ?,`disabled_payments` = ?,`disabled_push_attendance` = ?,`disabled_push_grades` = ?,`disabled_school` = ?,`disabled_school_message` = ?,`disabled_school_title` = ?,`disabled_standards` = ?,`email` = ?,`fax` = ?,`guid` = ?,`high_grade` = ?,`low_grade` = ?,`name` = ?,`phone` = ?,`state` = ?,`street_address` = ?,`student_guid` = ?,`zip` = ? WHERE `guid` = ?";
      }

      // Binds the same 32 values, in the same order and with the same conversions, as the
      // insertion binder; a change made in one binder has to be copied to the other. It then adds
      // the guid once more for the WHERE clause.
      @Override
      protected void bind(SupportSQLiteStatement stmt, SchoolEntity value) {
        if (value.getCity() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCity());
        }
        if (value.getCountry() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCountry());
        }
        if (value.getCurrentSchedulingTermGuid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCurrentSchedulingTermGuid());
        }
        final Integer _tmp;
        if (value.getDisabledAssignments() == null) {
          _tmp = null;
        } else {
          _tmp = value.getDisabledAssignments() ? 1 : 0;
        }
        if(_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        final Integer _tmp_1;
        if (value.getDisabledAttendance() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getDisabledAttendance() ? 1 : 0;
        }
        if(_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_1);
        }
        final Integer _tmp_2;
        if (value.getDisabledCitizenship() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getDisabledCitizenship() ? 1 : 0;
        }
        if(_tmp_2 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_2);
        }
        final Integer _tmp_3;
        if (value.getDisabledDistrict() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.getDisabledDistrict() ? 1 : 0;
        }
        if(_tmp_3 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_3);
        }
        if (value.getDisabledDistrictMessage() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDisabledDistrictMessage());
        }
        if (value.getDisabledDistrictTitle() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDisabledDistrictTitle());
        }
        final Integer _tmp_4;
        if (value.getDisabledEmailAlerts() == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = value.getDisabledEmailAlerts() ? 1 : 0;
        }
        if(_tmp_4 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_4);
        }
        final Integer _tmp_5;
        if (value.getDisabledFees() == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = value.getDisabledFees() ? 1 : 0;
        }
        if(_tmp_5 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_5);
        }
        final Integer _tmp_6;
        if (value.getDisabledFinalGrades() == null) {
          _tmp_6 = null;
        } else {
          _tmp_6 = value.getDisabledFinalGrades() ? 1 : 0;
        }
        if(_tmp_6 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp_6);
        }
        final Integer _tmp_7;
        if (value.getDisabledGPA() == null) {
          _tmp_7 = null;
        } else {
          _tmp_7 = value.getDisabledGPA() ? 1 : 0;
        }
        if(_tmp_7 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_7);
        }
        final Integer _tmp_8;
        if (value.getDisabledMeals() == null) {
          _tmp_8 = null;
        } else {
          _tmp_8 = value.getDisabledMeals() ? 1 : 0;
        }
        if(_tmp_8 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_8);
        }
        final Integer _tmp_9;
        if (value.getDisabledPayments() == null) {
          _tmp_9 = null;
        } else {
          _tmp_9 = value.getDisabledPayments() ? 1 : 0;
        }
        if(_tmp_9 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, _tmp_9);
        }
        final Integer _tmp_10;
        if (value.getDisabledPushAttendance() == null) {
          _tmp_10 = null;
        } else {
          _tmp_10 = value.getDisabledPushAttendance() ? 1 : 0;
        }
        if(_tmp_10 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp_10);
        }
        final Integer _tmp_11;
        if (value.getDisabledPushGrades() == null) {
          _tmp_11 = null;
        } else {
          _tmp_11 = value.getDisabledPushGrades() ? 1 : 0;
        }
        if(_tmp_11 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp_11);
        }
        final Integer _tmp_12;
        if (value.getDisabledSchool() == null) {
          _tmp_12 = null;
        } else {
          _tmp_12 = value.getDisabledSchool() ? 1 : 0;
        }
        if(_tmp_12 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, _tmp_12);
        }
        if (value.getDisabledSchoolMessage() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getDisabledSchoolMessage());
        }
        if (value.getDisabledSchoolTitle() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getDisabledSchoolTitle());
        }
        final Integer _tmp_13;
        if (value.getDisabledStandards() == null) {
          _tmp_13 = null;
        } else {
          _tmp_13 = value.getDisabledStandards() ? 1 : 0;
        }
        if(_tmp_13 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, _tmp_13);
        }
        if (value.getEmail() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getEmail());
        }
        if (value.getFax() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getFax());
        }
        // guid is also written in the SET list at 24, with the same value the WHERE clause matches
        // on. The row found already has that guid, so an update never changes a row's guid.
        if (value.getGuid() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getGuid());
        }
        if (value.getHighGrade() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, value.getHighGrade());
        }
        if (value.getLowGrade() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindLong(26, value.getLowGrade());
        }
        if (value.getName() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getName());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getPhone());
        }
        if (value.getState() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getState());
        }
        if (value.getStreetAddress() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getStreetAddress());
        }
        if (value.getStudentGuid() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getStudentGuid());
        }
        if (value.getZip() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getZip());
        }
        // Parameter 33 fills WHERE guid = ?, so the entity's own guid chooses which row gets
        // rewritten. With a null guid nothing matches and the update does nothing.
        if (value.getGuid() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getGuid());
        }
      }
    };
  }

  // Runs one insert in its own transaction and returns the value from insertAndReturnId, which is
  // the SQLite row id of the inserted row. Because of OR REPLACE, inserting a colliding school
  // returns the row id of the replacement row.
  @Override
  public long insert(final SchoolEntity school) {
    // Room's check, made before the transaction opens, against calling this blocking method from a
    // coroutine context that belongs to a suspending transaction on another thread; in that case
    // it throws instead of running.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfSchoolEntity.insertAndReturnId(school);
      // This line is reached only if the insert returned without throwing. endTransaction in the
      // finally block then commits. If an exception was thrown, the success mark was never set, so
      // endTransaction rolls back and the table is left as it was.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts every entity inside one transaction: either all rows are written, or, if any insert
  // throws, none are. An empty list commits with no change. If two entries collide on a unique
  // constraint, each passes through OR REPLACE and the later one in list order is what remains.
  // Row ids are not returned.
  @Override
  public void insert(final List<? extends SchoolEntity> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSchoolEntity.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The count of deleted rows from handle is dropped, so callers cannot tell whether a row with
  // that guid existed. Deleting zero rows is not treated as an error.
  @Override
  public void delete(final SchoolEntity school) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfSchoolEntity.handle(school);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the guid-based DELETE once per element inside one transaction. An exception on any
  // element rolls back the deletes already done. A repeated guid in the list is harmless: its
  // second delete simply matches no row.
  @Override
  public void delete(final List<? extends SchoolEntity> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfSchoolEntity.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Only rewrites a row that already exists; a new school must go through insert. The count of
  // changed rows is discarded, so updating a school whose guid is not stored quietly does nothing.
  @Override
  public void update(final SchoolEntity school) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfSchoolEntity.handle(school);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the school whose guid equals schoolGuid, or null when no row matches. It runs without
  // opening a transaction and builds a new SchoolEntity from the row on each call.
  @Override
  public SchoolEntity getSchoolByGuid(final String schoolGuid) {
    final String _sql = "SELECT * FROM schools WHERE guid = ?";
    // acquire takes a statement holder, sized for one argument, from Room's shared pool. It has to
    // be given back with release, which the finally block does after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null schoolGuid is bound as NULL. Since guid = NULL is never true, the method then returns
    // null instead of throwing.
    if (schoolGuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, schoolGuid);
    }
    __db.assertNotSuspendingTransaction();
    // The false and null arguments ask for no copy of the cursor and no cancellation signal, so
    // the cursor reads straight from the query until it is closed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are found by name once per query, not once per row, so the code still
      // works if SELECT * returns the columns in a different order. If a column is missing from
      // the table, getColumnIndexOrThrow throws IllegalArgumentException before any row is read.
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfCurrentSchedulingTermGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "current_scheduling_term_guid");
      final int _cursorIndexOfDisabledAssignments = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled_assignments");
      final int _cursorIndexOfDisabledAttendance = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled_attendance");
      final int _cursorIndexOfDisabledCitizenship = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled_citizenship");
      final int _cursorIndexOfDisabledDistrict = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled_district");
      final int _cursorIndexOfDisabledDistrictMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled_district_message");
      final int _cursorIndexOfDisabledDistrictTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled_district_title");
      final int _cursorIndexOfDisabledEmailAlerts = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled_email_alerts");
      final int _cursorIndexOfDisabledFees = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled_fees");
      final int _cursorIndexOfDisabledFinalGrades = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled_final_grades");
      final int _cursorIndexOfDisabledGPA = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled_gpa");
      final int _cursorIndexOfDisabledMeals = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled_meals");
      final int _cursorIndexOfDisabledPayments = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled_payments");
      final int _cursorIndexOfDisabledPushAttendance = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled_push_attendance");
      final int _cursorIndexOfDisabledPushGrades = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled_push_grades");
      final int _cursorIndexOfDisabledSchool = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled_school");
      final int _cursorIndexOfDisabledSchoolMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled_school_message");
      final int _cursorIndexOfDisabledSchoolTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled_school_title");
      final int _cursorIndexOfDisabledStandards = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled_standards");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfFax = CursorUtil.getColumnIndexOrThrow(_cursor, "fax");
      final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
      final int _cursorIndexOfHighGrade = CursorUtil.getColumnIndexOrThrow(_cursor, "high_grade");
      final int _cursorIndexOfLowGrade = CursorUtil.getColumnIndexOrThrow(_cursor, "low_grade");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfStreetAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "street_address");
      final int _cursorIndexOfStudentGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "student_guid");
      final int _cursorIndexOfZip = CursorUtil.getColumnIndexOrThrow(_cursor, "zip");
      final SchoolEntity _result;
      // Only the first row is read; any further rows with the same guid would be ignored without
      // error. On an empty result moveToFirst returns false, which leads to the null return.
      if(_cursor.moveToFirst()) {
        final String _tmpCity;
        if (_cursor.isNull(_cursorIndexOfCity)) {
          _tmpCity = null;
        } else {
          _tmpCity = _cursor.getString(_cursorIndexOfCity);
        }
        final String _tmpCountry;
        if (_cursor.isNull(_cursorIndexOfCountry)) {
          _tmpCountry = null;
        } else {
          _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        }
        final String _tmpCurrentSchedulingTermGuid;
        if (_cursor.isNull(_cursorIndexOfCurrentSchedulingTermGuid)) {
          _tmpCurrentSchedulingTermGuid = null;
        } else {
          _tmpCurrentSchedulingTermGuid = _cursor.getString(_cursorIndexOfCurrentSchedulingTermGuid);
        }
        // Reading reverses the write encoding: NULL gives null, 0 gives false, and any other
        // integer gives true. So a stored 1 reads as true, and a stored 2, which this class never
        // writes, would also read as true.
        final Boolean _tmpDisabledAssignments;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfDisabledAssignments)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfDisabledAssignments);
        }
        _tmpDisabledAssignments = _tmp == null ? null : _tmp != 0;
        final Boolean _tmpDisabledAttendance;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDisabledAttendance)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfDisabledAttendance);
        }
        _tmpDisabledAttendance = _tmp_1 == null ? null : _tmp_1 != 0;
        final Boolean _tmpDisabledCitizenship;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfDisabledCitizenship)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfDisabledCitizenship);
        }
        _tmpDisabledCitizenship = _tmp_2 == null ? null : _tmp_2 != 0;
        final Boolean _tmpDisabledDistrict;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfDisabledDistrict)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfDisabledDistrict);
        }
        _tmpDisabledDistrict = _tmp_3 == null ? null : _tmp_3 != 0;
        final String _tmpDisabledDistrictMessage;
        if (_cursor.isNull(_cursorIndexOfDisabledDistrictMessage)) {
          _tmpDisabledDistrictMessage = null;
        } else {
          _tmpDisabledDistrictMessage = _cursor.getString(_cursorIndexOfDisabledDistrictMessage);
        }
        final String _tmpDisabledDistrictTitle;
        if (_cursor.isNull(_cursorIndexOfDisabledDistrictTitle)) {
          _tmpDisabledDistrictTitle = null;
        } else {
          _tmpDisabledDistrictTitle = _cursor.getString(_cursorIndexOfDisabledDistrictTitle);
        }
        final Boolean _tmpDisabledEmailAlerts;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfDisabledEmailAlerts)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfDisabledEmailAlerts);
        }
        _tmpDisabledEmailAlerts = _tmp_4 == null ? null : _tmp_4 != 0;
        final Boolean _tmpDisabledFees;
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfDisabledFees)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfDisabledFees);
        }
        _tmpDisabledFees = _tmp_5 == null ? null : _tmp_5 != 0;
        final Boolean _tmpDisabledFinalGrades;
        final Integer _tmp_6;
        if (_cursor.isNull(_cursorIndexOfDisabledFinalGrades)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getInt(_cursorIndexOfDisabledFinalGrades);
        }
        _tmpDisabledFinalGrades = _tmp_6 == null ? null : _tmp_6 != 0;
        final Boolean _tmpDisabledGPA;
        final Integer _tmp_7;
        if (_cursor.isNull(_cursorIndexOfDisabledGPA)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getInt(_cursorIndexOfDisabledGPA);
        }
        _tmpDisabledGPA = _tmp_7 == null ? null : _tmp_7 != 0;
        final Boolean _tmpDisabledMeals;
        final Integer _tmp_8;
        if (_cursor.isNull(_cursorIndexOfDisabledMeals)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getInt(_cursorIndexOfDisabledMeals);
        }
        _tmpDisabledMeals = _tmp_8 == null ? null : _tmp_8 != 0;
        final Boolean _tmpDisabledPayments;
        final Integer _tmp_9;
        if (_cursor.isNull(_cursorIndexOfDisabledPayments)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getInt(_cursorIndexOfDisabledPayments);
        }
        _tmpDisabledPayments = _tmp_9 == null ? null : _tmp_9 != 0;
        final Boolean _tmpDisabledPushAttendance;
        final Integer _tmp_10;
        if (_cursor.isNull(_cursorIndexOfDisabledPushAttendance)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getInt(_cursorIndexOfDisabledPushAttendance);
        }
        _tmpDisabledPushAttendance = _tmp_10 == null ? null : _tmp_10 != 0;
        final Boolean _tmpDisabledPushGrades;
        final Integer _tmp_11;
        if (_cursor.isNull(_cursorIndexOfDisabledPushGrades)) {
          _tmp_11 = null;
        } else {
          _tmp_11 = _cursor.getInt(_cursorIndexOfDisabledPushGrades);
        }
        _tmpDisabledPushGrades = _tmp_11 == null ? null : _tmp_11 != 0;
        final Boolean _tmpDisabledSchool;
        final Integer _tmp_12;
        if (_cursor.isNull(_cursorIndexOfDisabledSchool)) {
          _tmp_12 = null;
        } else {
          _tmp_12 = _cursor.getInt(_cursorIndexOfDisabledSchool);
        }
        _tmpDisabledSchool = _tmp_12 == null ? null : _tmp_12 != 0;
        final String _tmpDisabledSchoolMessage;
        if (_cursor.isNull(_cursorIndexOfDisabledSchoolMessage)) {
          _tmpDisabledSchoolMessage = null;
        } else {
          _tmpDisabledSchoolMessage = _cursor.getString(_cursorIndexOfDisabledSchoolMessage);
        }
        final String _tmpDisabledSchoolTitle;
        if (_cursor.isNull(_cursorIndexOfDisabledSchoolTitle)) {
          _tmpDisabledSchoolTitle = null;
        } else {
          _tmpDisabledSchoolTitle = _cursor.getString(_cursorIndexOfDisabledSchoolTitle);
        }
        final Boolean _tmpDisabledStandards;
        final Integer _tmp_13;
        if (_cursor.isNull(_cursorIndexOfDisabledStandards)) {
          _tmp_13 = null;
        } else {
          _tmp_13 = _cursor.getInt(_cursorIndexOfDisabledStandards);
        }
        _tmpDisabledStandards = _tmp_13 == null ? null : _tmp_13 != 0;
        final String _tmpEmail;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        }
        final String _tmpFax;
        if (_cursor.isNull(_cursorIndexOfFax)) {
          _tmpFax = null;
        } else {
          _tmpFax = _cursor.getString(_cursorIndexOfFax);
        }
        final String _tmpGuid;
        if (_cursor.isNull(_cursorIndexOfGuid)) {
          _tmpGuid = null;
        } else {
          _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
        }
        // Cursor.getInt alone does not report NULL. The isNull check first keeps a missing
        // high_grade as null, instead of a number that could be mistaken for a real grade.
        final Integer _tmpHighGrade;
        if (_cursor.isNull(_cursorIndexOfHighGrade)) {
          _tmpHighGrade = null;
        } else {
          _tmpHighGrade = _cursor.getInt(_cursorIndexOfHighGrade);
        }
        final Integer _tmpLowGrade;
        if (_cursor.isNull(_cursorIndexOfLowGrade)) {
          _tmpLowGrade = null;
        } else {
          _tmpLowGrade = _cursor.getInt(_cursorIndexOfLowGrade);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpPhone;
        if (_cursor.isNull(_cursorIndexOfPhone)) {
          _tmpPhone = null;
        } else {
          _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        }
        final String _tmpState;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmpState = null;
        } else {
          _tmpState = _cursor.getString(_cursorIndexOfState);
        }
        final String _tmpStreetAddress;
        if (_cursor.isNull(_cursorIndexOfStreetAddress)) {
          _tmpStreetAddress = null;
        } else {
          _tmpStreetAddress = _cursor.getString(_cursorIndexOfStreetAddress);
        }
        final String _tmpStudentGuid;
        if (_cursor.isNull(_cursorIndexOfStudentGuid)) {
          _tmpStudentGuid = null;
        } else {
          _tmpStudentGuid = _cursor.getString(_cursorIndexOfStudentGuid);
        }
        final String _tmpZip;
        if (_cursor.isNull(_cursorIndexOfZip)) {
          _tmpZip = null;
        } else {
          _tmpZip = _cursor.getString(_cursorIndexOfZip);
        }
        // The arguments are positional and follow the same alphabetical column order as the SQL,
        // city first and zip last. SchoolEntity's constructor must take its parameters in this
        // order; swapping two String parameters would still compile and would put values into the
        // wrong fields.
        _result = new SchoolEntity(_tmpCity,_tmpCountry,_tmpCurrentSchedulingTermGuid,_tmpDisabledAssignments,_tmpDisabledAttendance,_tmpDisabledCitizenship,_tmpDisabledDistrict,_tmpDisabledDistrictMessage,_tmpDisabledDistrictTitle,_tmpDisabledEmailAlerts,_tmpDisabledFees,_tmpDisabledFinalGrades,_tmpDisabledGPA,_tmpDisabledMeals,_tmpDisabledPayments,_tmpDisabledPushAttendance,_tmpDisabledPushGrades,_tmpDisabledSchool,_tmpDisabledSchoolMessage,_tmpDisabledSchoolTitle,_tmpDisabledStandards,_tmpEmail,_tmpFax,_tmpGuid,_tmpHighGrade,_tmpLowGrade,_tmpName,_tmpPhone,_tmpState,_tmpStreetAddress,_tmpStudentGuid,_tmpZip);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and then releasing the pooled statement happens on the normal return
      // and also on any exception from column lookup or reading, so neither the cursor nor the
      // pooled holder is left open.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every school row whose student_guid equals studentGuid. The query has no ORDER BY, so
  // the rows come in whatever order SQLite produces. The result is never null: a student with no
  // rows, or a null studentGuid, gives an empty list.
  @Override
  public List<SchoolEntity> getSchoolsByStudentGuid(final String studentGuid) {
    final String _sql = "SELECT * FROM schools WHERE student_guid = ?";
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
      // Indices are found once, before the loop, and reused for every row. A missing column throws
      // here, before any entity is built.
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfCurrentSchedulingTermGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "current_scheduling_term_guid");
      final int _cursorIndexOfDisabledAssignments = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled_assignments");
      final int _cursorIndexOfDisabledAttendance = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled_attendance");
      final int _cursorIndexOfDisabledCitizenship = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled_citizenship");
      final int _cursorIndexOfDisabledDistrict = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled_district");
      final int _cursorIndexOfDisabledDistrictMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled_district_message");
      final int _cursorIndexOfDisabledDistrictTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled_district_title");
      final int _cursorIndexOfDisabledEmailAlerts = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled_email_alerts");
      final int _cursorIndexOfDisabledFees = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled_fees");
      final int _cursorIndexOfDisabledFinalGrades = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled_final_grades");
      final int _cursorIndexOfDisabledGPA = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled_gpa");
      final int _cursorIndexOfDisabledMeals = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled_meals");
      final int _cursorIndexOfDisabledPayments = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled_payments");
      final int _cursorIndexOfDisabledPushAttendance = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled_push_attendance");
      final int _cursorIndexOfDisabledPushGrades = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled_push_grades");
      final int _cursorIndexOfDisabledSchool = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled_school");
      final int _cursorIndexOfDisabledSchoolMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled_school_message");
      final int _cursorIndexOfDisabledSchoolTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled_school_title");
      final int _cursorIndexOfDisabledStandards = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled_standards");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfFax = CursorUtil.getColumnIndexOrThrow(_cursor, "fax");
      final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
      final int _cursorIndexOfHighGrade = CursorUtil.getColumnIndexOrThrow(_cursor, "high_grade");
      final int _cursorIndexOfLowGrade = CursorUtil.getColumnIndexOrThrow(_cursor, "low_grade");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfStreetAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "street_address");
      final int _cursorIndexOfStudentGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "student_guid");
      final int _cursorIndexOfZip = CursorUtil.getColumnIndexOrThrow(_cursor, "zip");
      // getCount sizes the list up front to the number of rows, so adding items never grows its
      // backing array. With zero rows this is an empty list, returned as it is.
      final List<SchoolEntity> _result = new ArrayList<SchoolEntity>(_cursor.getCount());
      // A new cursor starts before the first row, so moveToNext visits row one first and returns
      // false after the last. For a student with three school rows the loop runs three times, and
      // the list ends up holding three entities in cursor order.
      while(_cursor.moveToNext()) {
        final SchoolEntity _item;
        final String _tmpCity;
        if (_cursor.isNull(_cursorIndexOfCity)) {
          _tmpCity = null;
        } else {
          _tmpCity = _cursor.getString(_cursorIndexOfCity);
        }
        final String _tmpCountry;
        if (_cursor.isNull(_cursorIndexOfCountry)) {
          _tmpCountry = null;
        } else {
          _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        }
        final String _tmpCurrentSchedulingTermGuid;
        if (_cursor.isNull(_cursorIndexOfCurrentSchedulingTermGuid)) {
          _tmpCurrentSchedulingTermGuid = null;
        } else {
          _tmpCurrentSchedulingTermGuid = _cursor.getString(_cursorIndexOfCurrentSchedulingTermGuid);
        }
        // Same three-way decoding as in getSchoolByGuid. The per-row block is written out in full
        // in both methods, so a change to how one column is read must be made in both places.
        final Boolean _tmpDisabledAssignments;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfDisabledAssignments)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfDisabledAssignments);
        }
        _tmpDisabledAssignments = _tmp == null ? null : _tmp != 0;
        final Boolean _tmpDisabledAttendance;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDisabledAttendance)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfDisabledAttendance);
        }
        _tmpDisabledAttendance = _tmp_1 == null ? null : _tmp_1 != 0;
        final Boolean _tmpDisabledCitizenship;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfDisabledCitizenship)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfDisabledCitizenship);
        }
        _tmpDisabledCitizenship = _tmp_2 == null ? null : _tmp_2 != 0;
        final Boolean _tmpDisabledDistrict;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfDisabledDistrict)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfDisabledDistrict);
        }
        _tmpDisabledDistrict = _tmp_3 == null ? null : _tmp_3 != 0;
        final String _tmpDisabledDistrictMessage;
        if (_cursor.isNull(_cursorIndexOfDisabledDistrictMessage)) {
          _tmpDisabledDistrictMessage = null;
        } else {
          _tmpDisabledDistrictMessage = _cursor.getString(_cursorIndexOfDisabledDistrictMessage);
        }
        final String _tmpDisabledDistrictTitle;
        if (_cursor.isNull(_cursorIndexOfDisabledDistrictTitle)) {
          _tmpDisabledDistrictTitle = null;
        } else {
          _tmpDisabledDistrictTitle = _cursor.getString(_cursorIndexOfDisabledDistrictTitle);
        }
        final Boolean _tmpDisabledEmailAlerts;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfDisabledEmailAlerts)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfDisabledEmailAlerts);
        }
        _tmpDisabledEmailAlerts = _tmp_4 == null ? null : _tmp_4 != 0;
        final Boolean _tmpDisabledFees;
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfDisabledFees)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfDisabledFees);
        }
        _tmpDisabledFees = _tmp_5 == null ? null : _tmp_5 != 0;
        final Boolean _tmpDisabledFinalGrades;
        final Integer _tmp_6;
        if (_cursor.isNull(_cursorIndexOfDisabledFinalGrades)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getInt(_cursorIndexOfDisabledFinalGrades);
        }
        _tmpDisabledFinalGrades = _tmp_6 == null ? null : _tmp_6 != 0;
        final Boolean _tmpDisabledGPA;
        final Integer _tmp_7;
        if (_cursor.isNull(_cursorIndexOfDisabledGPA)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getInt(_cursorIndexOfDisabledGPA);
        }
        _tmpDisabledGPA = _tmp_7 == null ? null : _tmp_7 != 0;
        final Boolean _tmpDisabledMeals;
        final Integer _tmp_8;
        if (_cursor.isNull(_cursorIndexOfDisabledMeals)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getInt(_cursorIndexOfDisabledMeals);
        }
        _tmpDisabledMeals = _tmp_8 == null ? null : _tmp_8 != 0;
        final Boolean _tmpDisabledPayments;
        final Integer _tmp_9;
        if (_cursor.isNull(_cursorIndexOfDisabledPayments)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getInt(_cursorIndexOfDisabledPayments);
        }
        _tmpDisabledPayments = _tmp_9 == null ? null : _tmp_9 != 0;
        final Boolean _tmpDisabledPushAttendance;
        final Integer _tmp_10;
        if (_cursor.isNull(_cursorIndexOfDisabledPushAttendance)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getInt(_cursorIndexOfDisabledPushAttendance);
        }
        _tmpDisabledPushAttendance = _tmp_10 == null ? null : _tmp_10 != 0;
        final Boolean _tmpDisabledPushGrades;
        final Integer _tmp_11;
        if (_cursor.isNull(_cursorIndexOfDisabledPushGrades)) {
          _tmp_11 = null;
        } else {
          _tmp_11 = _cursor.getInt(_cursorIndexOfDisabledPushGrades);
        }
        _tmpDisabledPushGrades = _tmp_11 == null ? null : _tmp_11 != 0;
        final Boolean _tmpDisabledSchool;
        final Integer _tmp_12;
        if (_cursor.isNull(_cursorIndexOfDisabledSchool)) {
          _tmp_12 = null;
        } else {
          _tmp_12 = _cursor.getInt(_cursorIndexOfDisabledSchool);
        }
        _tmpDisabledSchool = _tmp_12 == null ? null : _tmp_12 != 0;
        final String _tmpDisabledSchoolMessage;
        if (_cursor.isNull(_cursorIndexOfDisabledSchoolMessage)) {
          _tmpDisabledSchoolMessage = null;
        } else {
          _tmpDisabledSchoolMessage = _cursor.getString(_cursorIndexOfDisabledSchoolMessage);
        }
        final String _tmpDisabledSchoolTitle;
        if (_cursor.isNull(_cursorIndexOfDisabledSchoolTitle)) {
          _tmpDisabledSchoolTitle = null;
        } else {
          _tmpDisabledSchoolTitle = _cursor.getString(_cursorIndexOfDisabledSchoolTitle);
        }
        final Boolean _tmpDisabledStandards;
        final Integer _tmp_13;
        if (_cursor.isNull(_cursorIndexOfDisabledStandards)) {
          _tmp_13 = null;
        } else {
          _tmp_13 = _cursor.getInt(_cursorIndexOfDisabledStandards);
        }
        _tmpDisabledStandards = _tmp_13 == null ? null : _tmp_13 != 0;
        final String _tmpEmail;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        }
        final String _tmpFax;
        if (_cursor.isNull(_cursorIndexOfFax)) {
          _tmpFax = null;
        } else {
          _tmpFax = _cursor.getString(_cursorIndexOfFax);
        }
        final String _tmpGuid;
        if (_cursor.isNull(_cursorIndexOfGuid)) {
          _tmpGuid = null;
        } else {
          _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
        }
        final Integer _tmpHighGrade;
        if (_cursor.isNull(_cursorIndexOfHighGrade)) {
          _tmpHighGrade = null;
        } else {
          _tmpHighGrade = _cursor.getInt(_cursorIndexOfHighGrade);
        }
        final Integer _tmpLowGrade;
        if (_cursor.isNull(_cursorIndexOfLowGrade)) {
          _tmpLowGrade = null;
        } else {
          _tmpLowGrade = _cursor.getInt(_cursorIndexOfLowGrade);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpPhone;
        if (_cursor.isNull(_cursorIndexOfPhone)) {
          _tmpPhone = null;
        } else {
          _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        }
        final String _tmpState;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmpState = null;
        } else {
          _tmpState = _cursor.getString(_cursorIndexOfState);
        }
        final String _tmpStreetAddress;
        if (_cursor.isNull(_cursorIndexOfStreetAddress)) {
          _tmpStreetAddress = null;
        } else {
          _tmpStreetAddress = _cursor.getString(_cursorIndexOfStreetAddress);
        }
        final String _tmpStudentGuid;
        if (_cursor.isNull(_cursorIndexOfStudentGuid)) {
          _tmpStudentGuid = null;
        } else {
          _tmpStudentGuid = _cursor.getString(_cursorIndexOfStudentGuid);
        }
        final String _tmpZip;
        if (_cursor.isNull(_cursorIndexOfZip)) {
          _tmpZip = null;
        } else {
          _tmpZip = _cursor.getString(_cursorIndexOfZip);
        }
        _item = new SchoolEntity(_tmpCity,_tmpCountry,_tmpCurrentSchedulingTermGuid,_tmpDisabledAssignments,_tmpDisabledAttendance,_tmpDisabledCitizenship,_tmpDisabledDistrict,_tmpDisabledDistrictMessage,_tmpDisabledDistrictTitle,_tmpDisabledEmailAlerts,_tmpDisabledFees,_tmpDisabledFinalGrades,_tmpDisabledGPA,_tmpDisabledMeals,_tmpDisabledPayments,_tmpDisabledPushAttendance,_tmpDisabledPushGrades,_tmpDisabledSchool,_tmpDisabledSchoolMessage,_tmpDisabledSchoolTitle,_tmpDisabledStandards,_tmpEmail,_tmpFax,_tmpGuid,_tmpHighGrade,_tmpLowGrade,_tmpName,_tmpPhone,_tmpState,_tmpStreetAddress,_tmpStudentGuid,_tmpZip);
        // Each row produces a new entity, added in cursor order. Nothing here removes duplicates,
        // so two rows with the same data would give two equal entries.
        _result.add(_item);
      }
      return _result;
    } finally {
      // As in the single-row query, the cursor is closed and the pooled statement released even
      // when reading a row throws. In that case the partly built list is dropped, not returned.
      _cursor.close();
      _statement.release();
    }
  }

  // Lists the type converter classes this DAO relies on. The list is empty because the only
  // conversion in use, Boolean to and from 1 or 0, is written out inline in each binder and
  // reader.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
