/*
 * Defines the SQLite schema for eighteen tables of student, school, class, attendance and grade
 * data and connects it to Room. createOpenHelper builds the open callback that creates, drops,
 * opens and validates these tables, then hands that callback to the configured helper factory.
 * Each open turns foreign keys on, so the ON DELETE CASCADE links run from students down through
 * sections and terms to grades. Schema validation rebuilds the expected layout of every table and
 * compares it with the file, stopping at the first difference. Fifteen DAO getters each lazily
 * create one implementation under a shared lock, and clearAllTables empties every table in one
 * transaction before compacting the file.
 */
package com.galrator.powerdata.databases;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.galrator.powerdata.daos.AnnouncementDao;
import com.galrator.powerdata.daos.AnnouncementDao_Impl;
import com.galrator.powerdata.daos.AssignmentDao;
import com.galrator.powerdata.daos.AssignmentDao_Impl;
import com.galrator.powerdata.daos.AttendanceMarkDao;
import com.galrator.powerdata.daos.AttendanceMarkDao_Impl;
import com.galrator.powerdata.daos.CustomPagesDao;
import com.galrator.powerdata.daos.CustomPagesDao_Impl;
import com.galrator.powerdata.daos.EmailAlertDao;
import com.galrator.powerdata.daos.EmailAlertDao_Impl;
import com.galrator.powerdata.daos.FinalGradeDao;
import com.galrator.powerdata.daos.FinalGradeDao_Impl;
import com.galrator.powerdata.daos.ItemStateDao;
import com.galrator.powerdata.daos.ItemStateDao_Impl;
import com.galrator.powerdata.daos.SchedulingTermDao;
import com.galrator.powerdata.daos.SchedulingTermDao_Impl;
import com.galrator.powerdata.daos.SchoolDao;
import com.galrator.powerdata.daos.SchoolDao_Impl;
import com.galrator.powerdata.daos.SectionDao;
import com.galrator.powerdata.daos.SectionDao_Impl;
import com.galrator.powerdata.daos.SectionMeetingDao;
import com.galrator.powerdata.daos.SectionMeetingDao_Impl;
import com.galrator.powerdata.daos.StandardGradeDao;
import com.galrator.powerdata.daos.StandardGradeDao_Impl;
import com.galrator.powerdata.daos.StudentDao;
import com.galrator.powerdata.daos.StudentDao_Impl;
import com.galrator.powerdata.daos.TeacherDao;
import com.galrator.powerdata.daos.TeacherDao_Impl;
import com.galrator.powerdata.daos.TermDao;
import com.galrator.powerdata.daos.TermDao_Impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete database for PortalDatabase. Its own mutable state is only the lazily built DAOs. The
 * open connection and the callback list belong to the parent Room class as mDatabase and
 * mCallbacks, and the open callback below reads and writes those fields.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PortalDatabase_Impl extends PortalDatabase {
  // Each DAO field starts null and is set at most once, inside its getter's synchronized block. It
  // is volatile so that a thread reading it outside the lock sees either null or a fully
  // constructed object, never a half-built one.
  private volatile AnnouncementDao _announcementDao;

  private volatile AssignmentDao _assignmentDao;

  private volatile AttendanceMarkDao _attendanceMarkDao;

  private volatile EmailAlertDao _emailAlertDao;

  private volatile FinalGradeDao _finalGradeDao;

  private volatile ItemStateDao _itemStateDao;

  private volatile SchedulingTermDao _schedulingTermDao;

  private volatile SchoolDao _schoolDao;

  private volatile SectionDao _sectionDao;

  private volatile SectionMeetingDao _sectionMeetingDao;

  private volatile StandardGradeDao _standardGradeDao;

  private volatile StudentDao _studentDao;

  private volatile TeacherDao _teacherDao;

  private volatile TermDao _termDao;

  // Like the other fields, this stays null until getCustomPagesDao is first called, and then holds
  // that one instance for the life of this database object.
  private volatile CustomPagesDao _customPagesDao;

  // Called by Room when the database is set up. It builds the object that decides what happens on
  // create, upgrade, downgrade and open, and returns the helper through which every DAO query and
  // write reaches the file.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The delegate is built for schema version 2. Of the two strings passed after it, the first is
    // identical to the value createAllTables writes into room_master_table. RoomOpenHelper
    // compares the stored value with the expected one on open to detect a schema that changed
    // without a version bump. If any table, column, index or key below changes, both strings and
    // the version must stay consistent, or opening an existing file will fail.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      // Runs only against an empty file, inside the helper's create step. Every statement uses IF
      // NOT EXISTS, so a table or index that is already present is left untouched rather than
      // raising an error.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The foreign key names students before that table is created further down. SQLite checks
        // a foreign key's parent only when rows are written, not when the child table is created,
        // so this order is accepted. ON DELETE CASCADE removes a student's announcements when the
        // student row is deleted, but only while foreign keys are enabled on the connection, which
        // onOpen does.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `announcements` (`body` TEXT, `end_date` INTEGER, `guid` TEXT NOT NULL, `school_name` TEXT, `sort` INTEGER, `start_date` INTEGER, `student_guid` TEXT, `title` TEXT, PRIMARY KEY(`guid`), FOREIGN KEY(`student_guid`) REFERENCES `students`(`guid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Indexes the child key of the cascade. Without it, each deleted student would force a
        // full scan of announcements to find the rows to remove, and lookups by student would scan
        // too.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_announcements_student_guid` ON `announcements` (`student_guid`)");
        // Each assignment hangs off a section. Deleting a section deletes its assignments. The
        // score, points and attribute columns all allow NULL, so an assignment can exist before it
        // is graded.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `assignments` (`attribute_collected` INTEGER, `attribute_exempt` INTEGER, `attribute_incomplete` INTEGER, `attribute_late` INTEGER, `attribute_missing` INTEGER, `category` TEXT, `description_value` TEXT, `due` INTEGER, `guid` TEXT NOT NULL, `included_in_final_grade` INTEGER, `points_earned` REAL, `points_possible` REAL, `score` TEXT, `teacher_comment` TEXT, `title` TEXT, `section_guid` TEXT, PRIMARY KEY(`guid`), FOREIGN KEY(`section_guid`) REFERENCES `sections`(`guid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_assignments_section_guid` ON `assignments` (`section_guid`)");
        // Has no foreign key and is keyed only by assignment_guid, so it holds at most one history
        // row per assignment. A cascade that deletes an assignment does not touch its history row,
        // which remains until it is deleted directly or by clearAllTables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `assignment_histories` (`assignment_guid` TEXT NOT NULL, `points_earned` REAL, `previous_points_earned` REAL, `previous_score` TEXT, `score` TEXT, `last_modified` INTEGER, PRIMARY KEY(`assignment_guid`))");
        // This index covers the primary-key column, which already has its own implicit index.
        // onValidateSchema expects exactly this index by name, so removing it here without also
        // removing it there would make validation fail on new files.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_assignment_histories_assignment_guid` ON `assignment_histories` (`assignment_guid`)");
        // Attendance marks belong to a section and are removed with it. absent_value is a nullable
        // INTEGER, so code reading it must allow for a missing value.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `attendance_marks` (`absent_value` INTEGER, `attendance_label` TEXT, `date_marked` INTEGER, `guid` TEXT NOT NULL, `section_guid` TEXT, PRIMARY KEY(`guid`), FOREIGN KEY(`section_guid`) REFERENCES `sections`(`guid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_attendance_marks_section_guid` ON `attendance_marks` (`section_guid`)");
        // Keyed by student_guid with no foreign key to students, so each student has at most one
        // row here, and deleting a student leaves that row in place.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `custom_pages` (`student_guid` TEXT NOT NULL, `form_icon` TEXT, `form_title` TEXT, `redirect_url` TEXT, PRIMARY KEY(`student_guid`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_custom_pages_student_guid` ON `custom_pages` (`student_guid`)");
        // Email alert settings per student. guid is the key, so several rows can share one
        // student_guid, and all of them cascade away when the student is deleted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `email_alerts` (`balance_alerts` INTEGER, `detail_assignments` INTEGER, `detail_attendance` INTEGER, `frequency` INTEGER, `grade_and_attendance` INTEGER, `guid` TEXT NOT NULL, `other_emails` TEXT, `primary_email` TEXT, `school_announcements` INTEGER, `student_guid` TEXT, PRIMARY KEY(`guid`), FOREIGN KEY(`student_guid`) REFERENCES `students`(`guid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_email_alerts_student_guid` ON `email_alerts` (`student_guid`)");
        // Final grades reference terms, terms reference sections, and sections reference students.
        // Deleting one student therefore removes, in one statement, the student's sections, those
        // sections' terms, and the final and standard grades under those terms.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `final_grades` (`grade` TEXT, `id` TEXT NOT NULL, `in_progress_status` INTEGER, `percent` REAL, `teacher_comment` TEXT, `term_guid` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`term_guid`) REFERENCES `terms`(`guid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_final_grades_term_guid` ON `final_grades` (`term_guid`)");
        // One history row per term_guid, with no foreign key. When a term is deleted by cascade,
        // its final_grades rows go with it but this row stays.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `final_grade_histories` (`term_guid` TEXT NOT NULL, `grade` TEXT, `percent` REAL, `previous_grade` TEXT, `previous_percent` REAL, `last_modified` INTEGER, PRIMARY KEY(`term_guid`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_final_grade_histories_term_guid` ON `final_grade_histories` (`term_guid`)");
        // Only student_guid and viewed are NOT NULL apart from the key. An insert that leaves
        // either of them null fails with a constraint error instead of storing a partial row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `item_states` (`guid` TEXT NOT NULL, `student_guid` TEXT NOT NULL, `viewed` INTEGER NOT NULL, `sync_date` INTEGER, PRIMARY KEY(`guid`))");
        // Both indexes are part of the expected schema that onValidateSchema compares, so they
        // must appear there with the same names and columns.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_item_states_guid` ON `item_states` (`guid`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_item_states_student_guid` ON `item_states` (`student_guid`)");
        // Scheduling terms cascade from schools. parent_term is free text with no foreign key, so
        // nothing enforces that it names an existing row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `scheduling_terms` (`abbreviation` TEXT, `end_date` INTEGER, `guid` TEXT NOT NULL, `parent_term` TEXT, `school_guid` TEXT, `start_date` INTEGER, `title` TEXT, PRIMARY KEY(`guid`), FOREIGN KEY(`school_guid`) REFERENCES `schools`(`guid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_scheduling_terms_school_guid` ON `scheduling_terms` (`school_guid`)");
        // Thirty-two columns, all nullable except guid. The disabled_* flags are stored as
        // INTEGER. A school belongs to one student through student_guid and is removed with that
        // student, taking its scheduling_terms with it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `schools` (`city` TEXT, `country` TEXT, `current_scheduling_term_guid` TEXT, `disabled_assignments` INTEGER, `disabled_attendance` INTEGER, `disabled_citizenship` INTEGER, `disabled_district` INTEGER, `disabled_district_message` TEXT, `disabled_district_title` TEXT, `disabled_email_alerts` INTEGER, `disabled_fees` INTEGER, `disabled_final_grades` INTEGER, `disabled_gpa` INTEGER, `disabled_meals` INTEGER, `disabled_payments` INTEGER, `disabled_push_attendance` INTEGER, `disabled_push_grades` INTEGER, `disabled_school` INTEGER, `disabled_school_message` TEXT, `disabled_school_title` TEXT, `disabled_standards` INTEGER, `email` TEXT, `fax` TEXT, `guid` TEXT NOT NULL, `high_grade` INTEGER, `low_grade` INTEGER, `name` TEXT, `phone` TEXT, `state` TEXT, `street_address` TEXT, `student_guid` TEXT, `zip` TEXT, PRIMARY KEY(`guid`), FOREIGN KEY(`student_guid`) REFERENCES `students`(`guid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_schools_student_guid` ON `schools` (`student_guid`)");
        // sections is the hub of the cascade tree: assignments, attendance_marks,
        // section_meetings, terms and teachers all reference it, and it in turn references
        // students.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sections` (`guid` TEXT NOT NULL, `name` TEXT, `period` TEXT, `room` TEXT, `scheduling_term_guid` TEXT, `sort` INTEGER, `student_guid` TEXT, PRIMARY KEY(`guid`), FOREIGN KEY(`student_guid`) REFERENCES `students`(`guid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_sections_student_guid` ON `sections` (`student_guid`)");
        // scheduling_term_guid is indexed but has no foreign key, so deleting a scheduling term
        // does not remove sections that point at it.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_sections_scheduling_term_guid` ON `sections` (`scheduling_term_guid`)");
        // Meeting times per section, keyed by id. Deleting a section removes these rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `section_meetings` (`id` TEXT NOT NULL, `section_guid` TEXT, `start` INTEGER, `stop` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`section_guid`) REFERENCES `sections`(`guid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_section_meetings_section_guid` ON `section_meetings` (`section_guid`)");
        // Unlike final_grades, term_guid here is NOT NULL, so every standard grade must name a
        // term when it is written. With foreign keys on, that term must also exist.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `standard_grades` (`abbreviation` TEXT, `grade` TEXT, `guid` TEXT NOT NULL, `teacher_comment` TEXT, `term_guid` TEXT NOT NULL, `title` TEXT, PRIMARY KEY(`guid`), FOREIGN KEY(`term_guid`) REFERENCES `terms`(`guid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_standard_grades_term_guid` ON `standard_grades` (`term_guid`)");
        // The root of the cascade tree. It has no foreign keys and no extra indexes, and the guid
        // primary key is what the child tables reference.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `students` (`birthday` INTEGER, `current_gpa` TEXT, `current_term` TEXT, `fee_balance` REAL, `fee_threshold` REAL, `first_name` TEXT, `grade_level` INTEGER, `guardian_access_disabled` INTEGER, `guid` TEXT NOT NULL, `last_name` TEXT, `meal_balance` REAL, `meal_threshold` REAL, `middle_name` TEXT, PRIMARY KEY(`guid`))");
        // Photos are keyed by student_guid with no foreign key, so a photo row outlives the
        // student row it names unless it is deleted directly.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `student_photos` (`student_guid` TEXT NOT NULL, `image_data` TEXT, `modified` INTEGER, PRIMARY KEY(`student_guid`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_student_photos_student_guid` ON `student_photos` (`student_guid`)");
        // Terms hang off sections rather than scheduling terms. Deleting a section removes its
        // terms, and that in turn removes their final and standard grades.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `terms` (`absences_count` INTEGER, `citizen_description` TEXT, `citizen_grade` TEXT, `end` INTEGER, `guid` TEXT NOT NULL, `label` TEXT, `sort` INTEGER, `start` INTEGER, `sending_grades` INTEGER, `section_guid` TEXT, PRIMARY KEY(`guid`), FOREIGN KEY(`section_guid`) REFERENCES `sections`(`guid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_terms_section_guid` ON `terms` (`section_guid`)");
        // Teachers are keyed by id and tied to one section each through section_guid, and they are
        // deleted with that section.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `teachers` (`email` TEXT, `first_name` TEXT, `id` TEXT NOT NULL, `last_name` TEXT, `section_guid` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`section_guid`) REFERENCES `sections`(`guid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_teachers_section_guid` ON `teachers` (`section_guid`)");
        // Room's bookkeeping table. It is not in dropAllTables, clearAllTables or the invalidation
        // tracker list, so its content survives both of those operations.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps exactly one row however many times this runs. The
        // stored string is the first hash passed to RoomOpenHelper below, and that equality is
        // what later opens check.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '82a919eac8df19e37a63f61c99f89dda')");
      }

      // Used when Room discards the existing schema instead of migrating it. Room then runs
      // createAllTables to rebuild. Each DROP uses IF EXISTS, so a file that lacks some tables is
      // still cleared without error.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Dropping a child table before its parent is harmless either way: with foreign keys on,
        // dropping a parent first would delete its children by cascade, and those tables are
        // dropped a few statements later anyway.
        _db.execSQL("DROP TABLE IF EXISTS `announcements`");
        _db.execSQL("DROP TABLE IF EXISTS `assignments`");
        _db.execSQL("DROP TABLE IF EXISTS `assignment_histories`");
        _db.execSQL("DROP TABLE IF EXISTS `attendance_marks`");
        _db.execSQL("DROP TABLE IF EXISTS `custom_pages`");
        _db.execSQL("DROP TABLE IF EXISTS `email_alerts`");
        _db.execSQL("DROP TABLE IF EXISTS `final_grades`");
        _db.execSQL("DROP TABLE IF EXISTS `final_grade_histories`");
        _db.execSQL("DROP TABLE IF EXISTS `item_states`");
        _db.execSQL("DROP TABLE IF EXISTS `scheduling_terms`");
        _db.execSQL("DROP TABLE IF EXISTS `schools`");
        _db.execSQL("DROP TABLE IF EXISTS `sections`");
        _db.execSQL("DROP TABLE IF EXISTS `section_meetings`");
        _db.execSQL("DROP TABLE IF EXISTS `standard_grades`");
        _db.execSQL("DROP TABLE IF EXISTS `students`");
        _db.execSQL("DROP TABLE IF EXISTS `student_photos`");
        _db.execSQL("DROP TABLE IF EXISTS `terms`");
        _db.execSQL("DROP TABLE IF EXISTS `teachers`");
        // Every registered callback learns that the data was thrown away, after all tables are
        // gone. A null list simply means no callbacks were registered on the builder.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables on a brand new file and only forwards the event to registered
      // callbacks, in registration order.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs for every connection opened, whether it was freshly created, migrated or already
      // current. The steps in this method run in a fixed order.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is assigned first so that the invalidation tracker and the callbacks below,
        // and any DAO they trigger, work on this connection.
        mDatabase = _db;
        // SQLite turns foreign key enforcement off by default and the setting is per connection,
        // so it must be repeated on each open. Without it, none of the ON DELETE CASCADE clauses
        // above would fire and child rows would remain orphaned.
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up change tracking on this connection before user callbacks run, so writes made
        // from a callback are already seen by observers.
        internalInitInvalidationTracker(_db);
        // User callbacks run last, when foreign keys and tracking are already active.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Before any migration runs, this removes Room's full-text sync triggers. This schema
      // declares no full-text tables, since the shadow table map below is empty.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Left empty: no work is needed after a migration before validation runs.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Builds the expected description of each table and compares it with the one read from the
      // file. It returns at the first mismatch, so a file with several bad tables reports only the
      // first one in this order. A false result makes Room refuse the database and report the
      // message.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The map's initial capacity matches the column count, eight here. Each entry maps a
        // column name to its expected type, nullability and primary-key position.
        final HashMap<String, TableInfo.Column> _columnsAnnouncements = new HashMap<String, TableInfo.Column>(8);
        // Column arguments are name, declared type, NOT NULL flag, position within the primary key
        // (0 when not part of it), default value and origin. For example body is TEXT, nullable,
        // not in the key, with no default.
        _columnsAnnouncements.put("body", new TableInfo.Column("body", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnnouncements.put("end_date", new TableInfo.Column("end_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // guid is the only key column: NOT NULL is true and its key position is 1. A file where
        // guid were nullable or not the key would fail the comparison below.
        _columnsAnnouncements.put("guid", new TableInfo.Column("guid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnnouncements.put("school_name", new TableInfo.Column("school_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnnouncements.put("sort", new TableInfo.Column("sort", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnnouncements.put("start_date", new TableInfo.Column("start_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnnouncements.put("student_guid", new TableInfo.Column("student_guid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnnouncements.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAnnouncements = new HashSet<TableInfo.ForeignKey>(1);
        // ForeignKey arguments are parent table, ON DELETE action, ON UPDATE action, child columns
        // and parent columns. This mirrors the clause in createAllTables: student_guid references
        // students.guid, with delete cascading and no action on update.
        _foreignKeysAnnouncements.add(new TableInfo.ForeignKey("students", "CASCADE", "NO ACTION",Arrays.asList("student_guid"), Arrays.asList("guid")));
        final HashSet<TableInfo.Index> _indicesAnnouncements = new HashSet<TableInfo.Index>(1);
        // Index arguments are name, uniqueness, columns and sort orders. This index is non-unique
        // and ascending, matching the plain CREATE INDEX statement above.
        _indicesAnnouncements.add(new TableInfo.Index("index_announcements_student_guid", false, Arrays.asList("student_guid"), Arrays.asList("ASC")));
        final TableInfo _infoAnnouncements = new TableInfo("announcements", _columnsAnnouncements, _foreignKeysAnnouncements, _indicesAnnouncements);
        // Reads the table's actual columns, foreign keys and indexes from SQLite's own metadata
        // for this connection.
        final TableInfo _existingAnnouncements = TableInfo.read(_db, "announcements");
        // The comparison covers the table name, columns, foreign keys and indexes. One differing
        // column type, a changed NOT NULL flag or a renamed index is enough to fail.
        if (!_infoAnnouncements.equals(_existingAnnouncements)) {
          // The message names the table and its entity class, then prints the expected and found
          // descriptions one after the other, so the differing part can be spotted in the log.
          return new RoomOpenHelper.ValidationResult(false, "announcements(com.galrator.powerdata.entities.AnnouncementEntity).\n"
                  + " Expected:\n" + _infoAnnouncements + "\n"
                  + " Found:\n" + _existingAnnouncements);
        }
        // Sixteen columns. Points are REAL and due is INTEGER, matching the CREATE statement. If
        // an entity field type changes, both this block and the CREATE statement must change
        // together.
        final HashMap<String, TableInfo.Column> _columnsAssignments = new HashMap<String, TableInfo.Column>(16);
        _columnsAssignments.put("attribute_collected", new TableInfo.Column("attribute_collected", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssignments.put("attribute_exempt", new TableInfo.Column("attribute_exempt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssignments.put("attribute_incomplete", new TableInfo.Column("attribute_incomplete", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssignments.put("attribute_late", new TableInfo.Column("attribute_late", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssignments.put("attribute_missing", new TableInfo.Column("attribute_missing", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssignments.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssignments.put("description_value", new TableInfo.Column("description_value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssignments.put("due", new TableInfo.Column("due", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssignments.put("guid", new TableInfo.Column("guid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssignments.put("included_in_final_grade", new TableInfo.Column("included_in_final_grade", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssignments.put("points_earned", new TableInfo.Column("points_earned", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssignments.put("points_possible", new TableInfo.Column("points_possible", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssignments.put("score", new TableInfo.Column("score", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssignments.put("teacher_comment", new TableInfo.Column("teacher_comment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssignments.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssignments.put("section_guid", new TableInfo.Column("section_guid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAssignments = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysAssignments.add(new TableInfo.ForeignKey("sections", "CASCADE", "NO ACTION",Arrays.asList("section_guid"), Arrays.asList("guid")));
        final HashSet<TableInfo.Index> _indicesAssignments = new HashSet<TableInfo.Index>(1);
        _indicesAssignments.add(new TableInfo.Index("index_assignments_section_guid", false, Arrays.asList("section_guid"), Arrays.asList("ASC")));
        final TableInfo _infoAssignments = new TableInfo("assignments", _columnsAssignments, _foreignKeysAssignments, _indicesAssignments);
        final TableInfo _existingAssignments = TableInfo.read(_db, "assignments");
        if (!_infoAssignments.equals(_existingAssignments)) {
          return new RoomOpenHelper.ValidationResult(false, "assignments(com.galrator.powerdata.entities.AssignmentEntity).\n"
                  + " Expected:\n" + _infoAssignments + "\n"
                  + " Found:\n" + _existingAssignments);
        }
        // The history key is assignment_guid at position 1, with NOT NULL set.
        final HashMap<String, TableInfo.Column> _columnsAssignmentHistories = new HashMap<String, TableInfo.Column>(6);
        _columnsAssignmentHistories.put("assignment_guid", new TableInfo.Column("assignment_guid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssignmentHistories.put("points_earned", new TableInfo.Column("points_earned", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssignmentHistories.put("previous_points_earned", new TableInfo.Column("previous_points_earned", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssignmentHistories.put("previous_score", new TableInfo.Column("previous_score", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssignmentHistories.put("score", new TableInfo.Column("score", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssignmentHistories.put("last_modified", new TableInfo.Column("last_modified", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // An empty set is expected here: the table has no foreign keys, and a file where one had
        // been added would fail validation.
        final HashSet<TableInfo.ForeignKey> _foreignKeysAssignmentHistories = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAssignmentHistories = new HashSet<TableInfo.Index>(1);
        _indicesAssignmentHistories.add(new TableInfo.Index("index_assignment_histories_assignment_guid", false, Arrays.asList("assignment_guid"), Arrays.asList("ASC")));
        final TableInfo _infoAssignmentHistories = new TableInfo("assignment_histories", _columnsAssignmentHistories, _foreignKeysAssignmentHistories, _indicesAssignmentHistories);
        final TableInfo _existingAssignmentHistories = TableInfo.read(_db, "assignment_histories");
        if (!_infoAssignmentHistories.equals(_existingAssignmentHistories)) {
          return new RoomOpenHelper.ValidationResult(false, "assignment_histories(com.galrator.powerdata.entities.AssignmentHistoryEntity).\n"
                  + " Expected:\n" + _infoAssignmentHistories + "\n"
                  + " Found:\n" + _existingAssignmentHistories);
        }
        // Attendance marks are checked for five columns, one cascading foreign key to sections,
        // and the index on section_guid.
        final HashMap<String, TableInfo.Column> _columnsAttendanceMarks = new HashMap<String, TableInfo.Column>(5);
        _columnsAttendanceMarks.put("absent_value", new TableInfo.Column("absent_value", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttendanceMarks.put("attendance_label", new TableInfo.Column("attendance_label", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttendanceMarks.put("date_marked", new TableInfo.Column("date_marked", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttendanceMarks.put("guid", new TableInfo.Column("guid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttendanceMarks.put("section_guid", new TableInfo.Column("section_guid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAttendanceMarks = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysAttendanceMarks.add(new TableInfo.ForeignKey("sections", "CASCADE", "NO ACTION",Arrays.asList("section_guid"), Arrays.asList("guid")));
        final HashSet<TableInfo.Index> _indicesAttendanceMarks = new HashSet<TableInfo.Index>(1);
        _indicesAttendanceMarks.add(new TableInfo.Index("index_attendance_marks_section_guid", false, Arrays.asList("section_guid"), Arrays.asList("ASC")));
        final TableInfo _infoAttendanceMarks = new TableInfo("attendance_marks", _columnsAttendanceMarks, _foreignKeysAttendanceMarks, _indicesAttendanceMarks);
        final TableInfo _existingAttendanceMarks = TableInfo.read(_db, "attendance_marks");
        if (!_infoAttendanceMarks.equals(_existingAttendanceMarks)) {
          return new RoomOpenHelper.ValidationResult(false, "attendance_marks(com.galrator.powerdata.entities.AttendanceMarkEntity).\n"
                  + " Expected:\n" + _infoAttendanceMarks + "\n"
                  + " Found:\n" + _existingAttendanceMarks);
        }
        // custom_pages uses student_guid as its only key column, with no foreign keys and one
        // index on that same column.
        final HashMap<String, TableInfo.Column> _columnsCustomPages = new HashMap<String, TableInfo.Column>(4);
        _columnsCustomPages.put("student_guid", new TableInfo.Column("student_guid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomPages.put("form_icon", new TableInfo.Column("form_icon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomPages.put("form_title", new TableInfo.Column("form_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomPages.put("redirect_url", new TableInfo.Column("redirect_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCustomPages = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCustomPages = new HashSet<TableInfo.Index>(1);
        _indicesCustomPages.add(new TableInfo.Index("index_custom_pages_student_guid", false, Arrays.asList("student_guid"), Arrays.asList("ASC")));
        final TableInfo _infoCustomPages = new TableInfo("custom_pages", _columnsCustomPages, _foreignKeysCustomPages, _indicesCustomPages);
        final TableInfo _existingCustomPages = TableInfo.read(_db, "custom_pages");
        if (!_infoCustomPages.equals(_existingCustomPages)) {
          return new RoomOpenHelper.ValidationResult(false, "custom_pages(com.galrator.powerdata.entities.CustomPagesEntity).\n"
                  + " Expected:\n" + _infoCustomPages + "\n"
                  + " Found:\n" + _existingCustomPages);
        }
        // Ten columns are expected for email alerts. Their alert flags are stored as INTEGER, and
        // their foreign key and index are both on student_guid.
        final HashMap<String, TableInfo.Column> _columnsEmailAlerts = new HashMap<String, TableInfo.Column>(10);
        _columnsEmailAlerts.put("balance_alerts", new TableInfo.Column("balance_alerts", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailAlerts.put("detail_assignments", new TableInfo.Column("detail_assignments", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailAlerts.put("detail_attendance", new TableInfo.Column("detail_attendance", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailAlerts.put("frequency", new TableInfo.Column("frequency", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailAlerts.put("grade_and_attendance", new TableInfo.Column("grade_and_attendance", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailAlerts.put("guid", new TableInfo.Column("guid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailAlerts.put("other_emails", new TableInfo.Column("other_emails", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailAlerts.put("primary_email", new TableInfo.Column("primary_email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailAlerts.put("school_announcements", new TableInfo.Column("school_announcements", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailAlerts.put("student_guid", new TableInfo.Column("student_guid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEmailAlerts = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysEmailAlerts.add(new TableInfo.ForeignKey("students", "CASCADE", "NO ACTION",Arrays.asList("student_guid"), Arrays.asList("guid")));
        final HashSet<TableInfo.Index> _indicesEmailAlerts = new HashSet<TableInfo.Index>(1);
        _indicesEmailAlerts.add(new TableInfo.Index("index_email_alerts_student_guid", false, Arrays.asList("student_guid"), Arrays.asList("ASC")));
        final TableInfo _infoEmailAlerts = new TableInfo("email_alerts", _columnsEmailAlerts, _foreignKeysEmailAlerts, _indicesEmailAlerts);
        final TableInfo _existingEmailAlerts = TableInfo.read(_db, "email_alerts");
        if (!_infoEmailAlerts.equals(_existingEmailAlerts)) {
          return new RoomOpenHelper.ValidationResult(false, "email_alerts(com.galrator.powerdata.entities.EmailAlertEntity).\n"
                  + " Expected:\n" + _infoEmailAlerts + "\n"
                  + " Found:\n" + _existingEmailAlerts);
        }
        // final_grades uses id as its key, with nullable grade and percent columns. Its foreign
        // key targets terms.guid.
        final HashMap<String, TableInfo.Column> _columnsFinalGrades = new HashMap<String, TableInfo.Column>(6);
        _columnsFinalGrades.put("grade", new TableInfo.Column("grade", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFinalGrades.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFinalGrades.put("in_progress_status", new TableInfo.Column("in_progress_status", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFinalGrades.put("percent", new TableInfo.Column("percent", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFinalGrades.put("teacher_comment", new TableInfo.Column("teacher_comment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFinalGrades.put("term_guid", new TableInfo.Column("term_guid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFinalGrades = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysFinalGrades.add(new TableInfo.ForeignKey("terms", "CASCADE", "NO ACTION",Arrays.asList("term_guid"), Arrays.asList("guid")));
        final HashSet<TableInfo.Index> _indicesFinalGrades = new HashSet<TableInfo.Index>(1);
        _indicesFinalGrades.add(new TableInfo.Index("index_final_grades_term_guid", false, Arrays.asList("term_guid"), Arrays.asList("ASC")));
        final TableInfo _infoFinalGrades = new TableInfo("final_grades", _columnsFinalGrades, _foreignKeysFinalGrades, _indicesFinalGrades);
        final TableInfo _existingFinalGrades = TableInfo.read(_db, "final_grades");
        if (!_infoFinalGrades.equals(_existingFinalGrades)) {
          return new RoomOpenHelper.ValidationResult(false, "final_grades(com.galrator.powerdata.entities.FinalGradeEntity).\n"
                  + " Expected:\n" + _infoFinalGrades + "\n"
                  + " Found:\n" + _existingFinalGrades);
        }
        // The final grade history table is keyed by term_guid and has no foreign keys. It has
        // previous and current grade and percent columns.
        final HashMap<String, TableInfo.Column> _columnsFinalGradeHistories = new HashMap<String, TableInfo.Column>(6);
        _columnsFinalGradeHistories.put("term_guid", new TableInfo.Column("term_guid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFinalGradeHistories.put("grade", new TableInfo.Column("grade", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFinalGradeHistories.put("percent", new TableInfo.Column("percent", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFinalGradeHistories.put("previous_grade", new TableInfo.Column("previous_grade", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFinalGradeHistories.put("previous_percent", new TableInfo.Column("previous_percent", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFinalGradeHistories.put("last_modified", new TableInfo.Column("last_modified", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFinalGradeHistories = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFinalGradeHistories = new HashSet<TableInfo.Index>(1);
        _indicesFinalGradeHistories.add(new TableInfo.Index("index_final_grade_histories_term_guid", false, Arrays.asList("term_guid"), Arrays.asList("ASC")));
        final TableInfo _infoFinalGradeHistories = new TableInfo("final_grade_histories", _columnsFinalGradeHistories, _foreignKeysFinalGradeHistories, _indicesFinalGradeHistories);
        final TableInfo _existingFinalGradeHistories = TableInfo.read(_db, "final_grade_histories");
        if (!_infoFinalGradeHistories.equals(_existingFinalGradeHistories)) {
          return new RoomOpenHelper.ValidationResult(false, "final_grade_histories(com.galrator.powerdata.entities.FinalGradeHistoryEntity).\n"
                  + " Expected:\n" + _infoFinalGradeHistories + "\n"
                  + " Found:\n" + _existingFinalGradeHistories);
        }
        // The NOT NULL flags must match the create statement exactly. Here three of the four
        // columns are required, and only sync_date may be null.
        final HashMap<String, TableInfo.Column> _columnsItemStates = new HashMap<String, TableInfo.Column>(4);
        _columnsItemStates.put("guid", new TableInfo.Column("guid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // student_guid is required but is not part of the key. That is why its key position is 0
        // while NOT NULL is true.
        _columnsItemStates.put("student_guid", new TableInfo.Column("student_guid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItemStates.put("viewed", new TableInfo.Column("viewed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItemStates.put("sync_date", new TableInfo.Column("sync_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysItemStates = new HashSet<TableInfo.ForeignKey>(0);
        // Two indexes are expected. The comparison is by set, so the order of the two add calls
        // does not matter.
        final HashSet<TableInfo.Index> _indicesItemStates = new HashSet<TableInfo.Index>(2);
        _indicesItemStates.add(new TableInfo.Index("index_item_states_guid", false, Arrays.asList("guid"), Arrays.asList("ASC")));
        _indicesItemStates.add(new TableInfo.Index("index_item_states_student_guid", false, Arrays.asList("student_guid"), Arrays.asList("ASC")));
        final TableInfo _infoItemStates = new TableInfo("item_states", _columnsItemStates, _foreignKeysItemStates, _indicesItemStates);
        final TableInfo _existingItemStates = TableInfo.read(_db, "item_states");
        if (!_infoItemStates.equals(_existingItemStates)) {
          return new RoomOpenHelper.ValidationResult(false, "item_states(com.galrator.powerdata.entities.ItemStateEntity).\n"
                  + " Expected:\n" + _infoItemStates + "\n"
                  + " Found:\n" + _existingItemStates);
        }
        // Scheduling terms are checked for seven columns, the cascading link to schools.guid, and
        // the index on school_guid.
        final HashMap<String, TableInfo.Column> _columnsSchedulingTerms = new HashMap<String, TableInfo.Column>(7);
        _columnsSchedulingTerms.put("abbreviation", new TableInfo.Column("abbreviation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedulingTerms.put("end_date", new TableInfo.Column("end_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedulingTerms.put("guid", new TableInfo.Column("guid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedulingTerms.put("parent_term", new TableInfo.Column("parent_term", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedulingTerms.put("school_guid", new TableInfo.Column("school_guid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedulingTerms.put("start_date", new TableInfo.Column("start_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedulingTerms.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSchedulingTerms = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysSchedulingTerms.add(new TableInfo.ForeignKey("schools", "CASCADE", "NO ACTION",Arrays.asList("school_guid"), Arrays.asList("guid")));
        final HashSet<TableInfo.Index> _indicesSchedulingTerms = new HashSet<TableInfo.Index>(1);
        _indicesSchedulingTerms.add(new TableInfo.Index("index_scheduling_terms_school_guid", false, Arrays.asList("school_guid"), Arrays.asList("ASC")));
        final TableInfo _infoSchedulingTerms = new TableInfo("scheduling_terms", _columnsSchedulingTerms, _foreignKeysSchedulingTerms, _indicesSchedulingTerms);
        final TableInfo _existingSchedulingTerms = TableInfo.read(_db, "scheduling_terms");
        if (!_infoSchedulingTerms.equals(_existingSchedulingTerms)) {
          return new RoomOpenHelper.ValidationResult(false, "scheduling_terms(com.galrator.powerdata.entities.SchedulingTermEntity).\n"
                  + " Expected:\n" + _infoSchedulingTerms + "\n"
                  + " Found:\n" + _existingSchedulingTerms);
        }
        // Capacity 32 matches the thirty-two column entries that follow. A new school column must
        // be added here, in the CREATE statement and in the entity, or validation fails.
        final HashMap<String, TableInfo.Column> _columnsSchools = new HashMap<String, TableInfo.Column>(32);
        _columnsSchools.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchools.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchools.put("current_scheduling_term_guid", new TableInfo.Column("current_scheduling_term_guid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchools.put("disabled_assignments", new TableInfo.Column("disabled_assignments", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchools.put("disabled_attendance", new TableInfo.Column("disabled_attendance", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchools.put("disabled_citizenship", new TableInfo.Column("disabled_citizenship", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchools.put("disabled_district", new TableInfo.Column("disabled_district", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchools.put("disabled_district_message", new TableInfo.Column("disabled_district_message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchools.put("disabled_district_title", new TableInfo.Column("disabled_district_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchools.put("disabled_email_alerts", new TableInfo.Column("disabled_email_alerts", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchools.put("disabled_fees", new TableInfo.Column("disabled_fees", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchools.put("disabled_final_grades", new TableInfo.Column("disabled_final_grades", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchools.put("disabled_gpa", new TableInfo.Column("disabled_gpa", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchools.put("disabled_meals", new TableInfo.Column("disabled_meals", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchools.put("disabled_payments", new TableInfo.Column("disabled_payments", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchools.put("disabled_push_attendance", new TableInfo.Column("disabled_push_attendance", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchools.put("disabled_push_grades", new TableInfo.Column("disabled_push_grades", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchools.put("disabled_school", new TableInfo.Column("disabled_school", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchools.put("disabled_school_message", new TableInfo.Column("disabled_school_message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchools.put("disabled_school_title", new TableInfo.Column("disabled_school_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchools.put("disabled_standards", new TableInfo.Column("disabled_standards", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchools.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchools.put("fax", new TableInfo.Column("fax", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchools.put("guid", new TableInfo.Column("guid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchools.put("high_grade", new TableInfo.Column("high_grade", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchools.put("low_grade", new TableInfo.Column("low_grade", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchools.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchools.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchools.put("state", new TableInfo.Column("state", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchools.put("street_address", new TableInfo.Column("street_address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchools.put("student_guid", new TableInfo.Column("student_guid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchools.put("zip", new TableInfo.Column("zip", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSchools = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysSchools.add(new TableInfo.ForeignKey("students", "CASCADE", "NO ACTION",Arrays.asList("student_guid"), Arrays.asList("guid")));
        final HashSet<TableInfo.Index> _indicesSchools = new HashSet<TableInfo.Index>(1);
        _indicesSchools.add(new TableInfo.Index("index_schools_student_guid", false, Arrays.asList("student_guid"), Arrays.asList("ASC")));
        final TableInfo _infoSchools = new TableInfo("schools", _columnsSchools, _foreignKeysSchools, _indicesSchools);
        final TableInfo _existingSchools = TableInfo.read(_db, "schools");
        if (!_infoSchools.equals(_existingSchools)) {
          return new RoomOpenHelper.ValidationResult(false, "schools(com.galrator.powerdata.entities.SchoolEntity).\n"
                  + " Expected:\n" + _infoSchools + "\n"
                  + " Found:\n" + _existingSchools);
        }
        // The sections block expects one foreign key, on student_guid, and no foreign key on
        // scheduling_term_guid.
        final HashMap<String, TableInfo.Column> _columnsSections = new HashMap<String, TableInfo.Column>(7);
        _columnsSections.put("guid", new TableInfo.Column("guid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSections.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSections.put("period", new TableInfo.Column("period", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSections.put("room", new TableInfo.Column("room", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSections.put("scheduling_term_guid", new TableInfo.Column("scheduling_term_guid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSections.put("sort", new TableInfo.Column("sort", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSections.put("student_guid", new TableInfo.Column("student_guid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSections = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysSections.add(new TableInfo.ForeignKey("students", "CASCADE", "NO ACTION",Arrays.asList("student_guid"), Arrays.asList("guid")));
        // Both section indexes must exist in the file, including the one on the column that has no
        // foreign key.
        final HashSet<TableInfo.Index> _indicesSections = new HashSet<TableInfo.Index>(2);
        _indicesSections.add(new TableInfo.Index("index_sections_student_guid", false, Arrays.asList("student_guid"), Arrays.asList("ASC")));
        _indicesSections.add(new TableInfo.Index("index_sections_scheduling_term_guid", false, Arrays.asList("scheduling_term_guid"), Arrays.asList("ASC")));
        final TableInfo _infoSections = new TableInfo("sections", _columnsSections, _foreignKeysSections, _indicesSections);
        final TableInfo _existingSections = TableInfo.read(_db, "sections");
        if (!_infoSections.equals(_existingSections)) {
          return new RoomOpenHelper.ValidationResult(false, "sections(com.galrator.powerdata.entities.SectionEntity).\n"
                  + " Expected:\n" + _infoSections + "\n"
                  + " Found:\n" + _existingSections);
        }
        // Section meetings are keyed by id. Their start and stop values are INTEGER, and they
        // cascade from sections.
        final HashMap<String, TableInfo.Column> _columnsSectionMeetings = new HashMap<String, TableInfo.Column>(4);
        _columnsSectionMeetings.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSectionMeetings.put("section_guid", new TableInfo.Column("section_guid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSectionMeetings.put("start", new TableInfo.Column("start", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSectionMeetings.put("stop", new TableInfo.Column("stop", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSectionMeetings = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysSectionMeetings.add(new TableInfo.ForeignKey("sections", "CASCADE", "NO ACTION",Arrays.asList("section_guid"), Arrays.asList("guid")));
        final HashSet<TableInfo.Index> _indicesSectionMeetings = new HashSet<TableInfo.Index>(1);
        _indicesSectionMeetings.add(new TableInfo.Index("index_section_meetings_section_guid", false, Arrays.asList("section_guid"), Arrays.asList("ASC")));
        final TableInfo _infoSectionMeetings = new TableInfo("section_meetings", _columnsSectionMeetings, _foreignKeysSectionMeetings, _indicesSectionMeetings);
        final TableInfo _existingSectionMeetings = TableInfo.read(_db, "section_meetings");
        if (!_infoSectionMeetings.equals(_existingSectionMeetings)) {
          return new RoomOpenHelper.ValidationResult(false, "section_meetings(com.galrator.powerdata.entities.SectionMeetingEntity).\n"
                  + " Expected:\n" + _infoSectionMeetings + "\n"
                  + " Found:\n" + _existingSectionMeetings);
        }
        // Standard grades are checked like final grades, except for the NOT NULL rule on
        // term_guid.
        final HashMap<String, TableInfo.Column> _columnsStandardGrades = new HashMap<String, TableInfo.Column>(6);
        _columnsStandardGrades.put("abbreviation", new TableInfo.Column("abbreviation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStandardGrades.put("grade", new TableInfo.Column("grade", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStandardGrades.put("guid", new TableInfo.Column("guid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStandardGrades.put("teacher_comment", new TableInfo.Column("teacher_comment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // term_guid is NOT NULL without being a key column, so its key position is 0 while its NOT
        // NULL flag is true.
        _columnsStandardGrades.put("term_guid", new TableInfo.Column("term_guid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStandardGrades.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStandardGrades = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysStandardGrades.add(new TableInfo.ForeignKey("terms", "CASCADE", "NO ACTION",Arrays.asList("term_guid"), Arrays.asList("guid")));
        final HashSet<TableInfo.Index> _indicesStandardGrades = new HashSet<TableInfo.Index>(1);
        _indicesStandardGrades.add(new TableInfo.Index("index_standard_grades_term_guid", false, Arrays.asList("term_guid"), Arrays.asList("ASC")));
        final TableInfo _infoStandardGrades = new TableInfo("standard_grades", _columnsStandardGrades, _foreignKeysStandardGrades, _indicesStandardGrades);
        final TableInfo _existingStandardGrades = TableInfo.read(_db, "standard_grades");
        if (!_infoStandardGrades.equals(_existingStandardGrades)) {
          return new RoomOpenHelper.ValidationResult(false, "standard_grades(com.galrator.powerdata.entities.StandardGradeEntity).\n"
                  + " Expected:\n" + _infoStandardGrades + "\n"
                  + " Found:\n" + _existingStandardGrades);
        }
        // Thirteen student columns are expected. The balances and thresholds are REAL, and guid is
        // the sole key.
        final HashMap<String, TableInfo.Column> _columnsStudents = new HashMap<String, TableInfo.Column>(13);
        _columnsStudents.put("birthday", new TableInfo.Column("birthday", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStudents.put("current_gpa", new TableInfo.Column("current_gpa", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStudents.put("current_term", new TableInfo.Column("current_term", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStudents.put("fee_balance", new TableInfo.Column("fee_balance", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStudents.put("fee_threshold", new TableInfo.Column("fee_threshold", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStudents.put("first_name", new TableInfo.Column("first_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStudents.put("grade_level", new TableInfo.Column("grade_level", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStudents.put("guardian_access_disabled", new TableInfo.Column("guardian_access_disabled", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStudents.put("guid", new TableInfo.Column("guid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStudents.put("last_name", new TableInfo.Column("last_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStudents.put("meal_balance", new TableInfo.Column("meal_balance", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStudents.put("meal_threshold", new TableInfo.Column("meal_threshold", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStudents.put("middle_name", new TableInfo.Column("middle_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Both sets are empty because students is a parent only. It has no outgoing foreign keys
        // and no secondary indexes.
        final HashSet<TableInfo.ForeignKey> _foreignKeysStudents = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStudents = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStudents = new TableInfo("students", _columnsStudents, _foreignKeysStudents, _indicesStudents);
        final TableInfo _existingStudents = TableInfo.read(_db, "students");
        if (!_infoStudents.equals(_existingStudents)) {
          return new RoomOpenHelper.ValidationResult(false, "students(com.galrator.powerdata.entities.StudentEntity).\n"
                  + " Expected:\n" + _infoStudents + "\n"
                  + " Found:\n" + _existingStudents);
        }
        // Three photo columns are expected: the student_guid key, a nullable image_data text
        // column, and a modified INTEGER.
        final HashMap<String, TableInfo.Column> _columnsStudentPhotos = new HashMap<String, TableInfo.Column>(3);
        _columnsStudentPhotos.put("student_guid", new TableInfo.Column("student_guid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStudentPhotos.put("image_data", new TableInfo.Column("image_data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStudentPhotos.put("modified", new TableInfo.Column("modified", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStudentPhotos = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStudentPhotos = new HashSet<TableInfo.Index>(1);
        _indicesStudentPhotos.add(new TableInfo.Index("index_student_photos_student_guid", false, Arrays.asList("student_guid"), Arrays.asList("ASC")));
        final TableInfo _infoStudentPhotos = new TableInfo("student_photos", _columnsStudentPhotos, _foreignKeysStudentPhotos, _indicesStudentPhotos);
        final TableInfo _existingStudentPhotos = TableInfo.read(_db, "student_photos");
        if (!_infoStudentPhotos.equals(_existingStudentPhotos)) {
          return new RoomOpenHelper.ValidationResult(false, "student_photos(com.galrator.powerdata.entities.StudentPhotoEntity).\n"
                  + " Expected:\n" + _infoStudentPhotos + "\n"
                  + " Found:\n" + _existingStudentPhotos);
        }
        // Terms carry ten columns. Their start, end and sort values are INTEGER, and their only
        // foreign key is section_guid.
        final HashMap<String, TableInfo.Column> _columnsTerms = new HashMap<String, TableInfo.Column>(10);
        _columnsTerms.put("absences_count", new TableInfo.Column("absences_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTerms.put("citizen_description", new TableInfo.Column("citizen_description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTerms.put("citizen_grade", new TableInfo.Column("citizen_grade", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTerms.put("end", new TableInfo.Column("end", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTerms.put("guid", new TableInfo.Column("guid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTerms.put("label", new TableInfo.Column("label", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTerms.put("sort", new TableInfo.Column("sort", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTerms.put("start", new TableInfo.Column("start", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTerms.put("sending_grades", new TableInfo.Column("sending_grades", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTerms.put("section_guid", new TableInfo.Column("section_guid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTerms = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysTerms.add(new TableInfo.ForeignKey("sections", "CASCADE", "NO ACTION",Arrays.asList("section_guid"), Arrays.asList("guid")));
        final HashSet<TableInfo.Index> _indicesTerms = new HashSet<TableInfo.Index>(1);
        _indicesTerms.add(new TableInfo.Index("index_terms_section_guid", false, Arrays.asList("section_guid"), Arrays.asList("ASC")));
        final TableInfo _infoTerms = new TableInfo("terms", _columnsTerms, _foreignKeysTerms, _indicesTerms);
        final TableInfo _existingTerms = TableInfo.read(_db, "terms");
        if (!_infoTerms.equals(_existingTerms)) {
          return new RoomOpenHelper.ValidationResult(false, "terms(com.galrator.powerdata.entities.TermEntity).\n"
                  + " Expected:\n" + _infoTerms + "\n"
                  + " Found:\n" + _existingTerms);
        }
        // Teachers are keyed by id, with a cascading foreign key and an index on section_guid.
        final HashMap<String, TableInfo.Column> _columnsTeachers = new HashMap<String, TableInfo.Column>(5);
        _columnsTeachers.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeachers.put("first_name", new TableInfo.Column("first_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeachers.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeachers.put("last_name", new TableInfo.Column("last_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeachers.put("section_guid", new TableInfo.Column("section_guid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTeachers = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysTeachers.add(new TableInfo.ForeignKey("sections", "CASCADE", "NO ACTION",Arrays.asList("section_guid"), Arrays.asList("guid")));
        final HashSet<TableInfo.Index> _indicesTeachers = new HashSet<TableInfo.Index>(1);
        _indicesTeachers.add(new TableInfo.Index("index_teachers_section_guid", false, Arrays.asList("section_guid"), Arrays.asList("ASC")));
        final TableInfo _infoTeachers = new TableInfo("teachers", _columnsTeachers, _foreignKeysTeachers, _indicesTeachers);
        final TableInfo _existingTeachers = TableInfo.read(_db, "teachers");
        if (!_infoTeachers.equals(_existingTeachers)) {
          return new RoomOpenHelper.ValidationResult(false, "teachers(com.galrator.powerdata.entities.TeacherEntity).\n"
                  + " Expected:\n" + _infoTeachers + "\n"
                  + " Found:\n" + _existingTeachers);
        }
        // Reached only when all eighteen tables matched. No message is needed on success.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "82a919eac8df19e37a63f61c99f89dda", "8bf34fab2e2b24d39dde2b13e0ad0b67");
    // The helper is configured with the app context, the database name and the callback built
    // above. All open, create and upgrade events go through that callback.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory comes from the Room builder configuration, so the SQLite helper class used is
    // whatever the app configured there.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Lists which tables Room may watch for changes. Observers and observable queries can only name
  // tables from this list.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because this schema has no full-text shadow tables and no views whose
    // underlying tables would need mapping.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The eighteen names match the tables created and dropped above. A new table must be added
    // here for its changes to be reported to observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "announcements","assignments","assignment_histories","attendance_marks","custom_pages","email_alerts","final_grades","final_grade_histories","item_states","scheduling_terms","schools","sections","section_meetings","standard_grades","students","student_photos","terms","teachers");
  }

  // Deletes every row from every table while keeping the schema, the version and room_master_table
  // as they were.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, before any work starts, because the deletes and
    // VACUUM below can block for a long time.
    super.assertNotMainThread();
    // Gets the writable connection. Its open path runs onOpen first, so foreign keys are already
    // on.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction goes through the parent class so Room's own transaction handling applies
      // to it.
      super.beginTransaction();
      // Delays foreign key checking to commit time, so no check fails partway through the deletes
      // because of their order. Cascade actions still run, and by the end no rows remain to
      // violate a key.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      // Children are listed before parents. Combined with the cascades, every table is empty when
      // the loop of deletes finishes.
      _db.execSQL("DELETE FROM `announcements`");
      _db.execSQL("DELETE FROM `assignments`");
      _db.execSQL("DELETE FROM `assignment_histories`");
      _db.execSQL("DELETE FROM `attendance_marks`");
      _db.execSQL("DELETE FROM `custom_pages`");
      _db.execSQL("DELETE FROM `email_alerts`");
      _db.execSQL("DELETE FROM `final_grades`");
      _db.execSQL("DELETE FROM `final_grade_histories`");
      _db.execSQL("DELETE FROM `item_states`");
      _db.execSQL("DELETE FROM `scheduling_terms`");
      _db.execSQL("DELETE FROM `schools`");
      _db.execSQL("DELETE FROM `sections`");
      _db.execSQL("DELETE FROM `section_meetings`");
      _db.execSQL("DELETE FROM `standard_grades`");
      _db.execSQL("DELETE FROM `students`");
      _db.execSQL("DELETE FROM `student_photos`");
      _db.execSQL("DELETE FROM `terms`");
      _db.execSQL("DELETE FROM `teachers`");
      // Marks the work for commit. If any delete above throws, this line is skipped and
      // endTransaction rolls everything back, leaving all tables as they were.
      super.setTransactionSuccessful();
    } finally {
      // Commits or rolls back. It runs even after an exception, so the transaction is never left
      // open.
      super.endTransaction();
      // A full write-ahead-log checkpoint copies logged pages back into the main file. The cursor
      // is closed immediately because only the side effect is wanted. This runs even after a
      // rollback.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction. When the caller already holds an outer
      // transaction, the file is therefore left at its current size instead of raising an error.
      if (!_db.inTransaction()) {
        // Rebuilds the file to release pages freed by the deletes.
        _db.execSQL("VACUUM");
      }
    }
  }

  // Room reads this map to learn which type converter classes each DAO implementation needs, so it
  // can check them against the converters supplied to the builder.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // The map is keyed by DAO interface, with one entry per DAO getter in this class, fifteen in
    // all. Each list comes from the matching implementation class.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(AnnouncementDao.class, AnnouncementDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AssignmentDao.class, AssignmentDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AttendanceMarkDao.class, AttendanceMarkDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EmailAlertDao.class, EmailAlertDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FinalGradeDao.class, FinalGradeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ItemStateDao.class, ItemStateDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SchedulingTermDao.class, SchedulingTermDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SchoolDao.class, SchoolDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SectionDao.class, SectionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SectionMeetingDao.class, SectionMeetingDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(StandardGradeDao.class, StandardGradeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(StudentDao.class, StudentDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TeacherDao.class, TeacherDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TermDao.class, TermDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CustomPagesDao.class, CustomPagesDao_Impl.getRequiredConverters());
    // Returns a new map on each call. No map is cached in this class.
    return _typeConvertersMap;
  }

  // Returns an empty set, so no auto-migration specs need to be supplied when the database is
  // built.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // A fresh empty set is created each time rather than held in a field.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Returns no auto-migrations. Any version change therefore depends on migrations registered on
  // the builder or on destructive fallback through dropAllTables.
  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // The spec map passed in is not read, because there are no auto-migrations to configure.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // Every DAO getter uses the same double-checked pattern. The first read without the lock is the
  // fast path once the DAO exists. The synchronized block plus the second null check ensures two
  // threads racing on the first call still create only one instance.
  @Override
  public AnnouncementDao getAnnouncementDao() {
    // Reads the volatile field once the DAO exists, with no locking.
    if (_announcementDao != null) {
      return _announcementDao;
    } else {
      // All fifteen getters lock on this database object, so first calls to different getters on
      // different threads wait for each other briefly.
      synchronized(this) {
        // Re-checks inside the lock because another thread may have created the DAO between the
        // first check and acquiring the lock.
        if(_announcementDao == null) {
          // The DAO receives this database object. Created here, it is then reused by every later
          // call.
          _announcementDao = new AnnouncementDao_Impl(this);
        }
        return _announcementDao;
      }
    }
  }

  // Same lazy single-instance pattern as getAnnouncementDao, on its own field.
  @Override
  public AssignmentDao getAssignmentDao() {
    if (_assignmentDao != null) {
      return _assignmentDao;
    } else {
      synchronized(this) {
        if(_assignmentDao == null) {
          _assignmentDao = new AssignmentDao_Impl(this);
        }
        return _assignmentDao;
      }
    }
  }

  // Same lazy pattern. Repeated calls return the identical object, so callers may keep the
  // reference.
  @Override
  public AttendanceMarkDao getAttendanceMarkDao() {
    if (_attendanceMarkDao != null) {
      return _attendanceMarkDao;
    } else {
      synchronized(this) {
        if(_attendanceMarkDao == null) {
          _attendanceMarkDao = new AttendanceMarkDao_Impl(this);
        }
        return _attendanceMarkDao;
      }
    }
  }

  // Created on first use under the shared lock, then returned without locking.
  @Override
  public EmailAlertDao getEmailAlertDao() {
    if (_emailAlertDao != null) {
      return _emailAlertDao;
    } else {
      synchronized(this) {
        if(_emailAlertDao == null) {
          _emailAlertDao = new EmailAlertDao_Impl(this);
        }
        return _emailAlertDao;
      }
    }
  }

  // Same double-checked creation. After the first call, the field is never reassigned.
  @Override
  public FinalGradeDao getFinalGradeDao() {
    if (_finalGradeDao != null) {
      return _finalGradeDao;
    } else {
      synchronized(this) {
        if(_finalGradeDao == null) {
          _finalGradeDao = new FinalGradeDao_Impl(this);
        }
        return _finalGradeDao;
      }
    }
  }

  // Same lazy single-instance pattern, guarded by the shared monitor.
  @Override
  public ItemStateDao getItemStateDao() {
    if (_itemStateDao != null) {
      return _itemStateDao;
    } else {
      synchronized(this) {
        if(_itemStateDao == null) {
          _itemStateDao = new ItemStateDao_Impl(this);
        }
        return _itemStateDao;
      }
    }
  }

  // Same pattern. The returned object is shared by every thread that calls this getter.
  @Override
  public SchedulingTermDao getSchedulingTermDao() {
    if (_schedulingTermDao != null) {
      return _schedulingTermDao;
    } else {
      synchronized(this) {
        if(_schedulingTermDao == null) {
          _schedulingTermDao = new SchedulingTermDao_Impl(this);
        }
        return _schedulingTermDao;
      }
    }
  }

  // Created once on first request. Later calls return the cached instance.
  @Override
  public SchoolDao getSchoolDao() {
    if (_schoolDao != null) {
      return _schoolDao;
    } else {
      synchronized(this) {
        if(_schoolDao == null) {
          _schoolDao = new SchoolDao_Impl(this);
        }
        return _schoolDao;
      }
    }
  }

  // Same double-checked creation on its own volatile field.
  @Override
  public SectionDao getSectionDao() {
    if (_sectionDao != null) {
      return _sectionDao;
    } else {
      synchronized(this) {
        if(_sectionDao == null) {
          _sectionDao = new SectionDao_Impl(this);
        }
        return _sectionDao;
      }
    }
  }

  // Same lazy pattern as the other getters.
  @Override
  public SectionMeetingDao getSectionMeetingDao() {
    if (_sectionMeetingDao != null) {
      return _sectionMeetingDao;
    } else {
      synchronized(this) {
        if(_sectionMeetingDao == null) {
          _sectionMeetingDao = new SectionMeetingDao_Impl(this);
        }
        return _sectionMeetingDao;
      }
    }
  }

  // Built under the shared lock on first call, then read lock-free.
  @Override
  public StandardGradeDao getStandardGradeDao() {
    if (_standardGradeDao != null) {
      return _standardGradeDao;
    } else {
      synchronized(this) {
        if(_standardGradeDao == null) {
          _standardGradeDao = new StandardGradeDao_Impl(this);
        }
        return _standardGradeDao;
      }
    }
  }

  // Same single-instance pattern. The implementation receives this database object when it is
  // constructed.
  @Override
  public StudentDao getStudentDao() {
    if (_studentDao != null) {
      return _studentDao;
    } else {
      synchronized(this) {
        if(_studentDao == null) {
          _studentDao = new StudentDao_Impl(this);
        }
        return _studentDao;
      }
    }
  }

  // Same lazy creation. Concurrent first callers all receive the same object.
  @Override
  public TeacherDao getTeacherDao() {
    if (_teacherDao != null) {
      return _teacherDao;
    } else {
      synchronized(this) {
        if(_teacherDao == null) {
          _teacherDao = new TeacherDao_Impl(this);
        }
        return _teacherDao;
      }
    }
  }

  // Same double-checked pattern, with the null check repeated inside the lock.
  @Override
  public TermDao getTermDao() {
    if (_termDao != null) {
      return _termDao;
    } else {
      synchronized(this) {
        if(_termDao == null) {
          _termDao = new TermDao_Impl(this);
        }
        return _termDao;
      }
    }
  }

  // This getter follows the same pattern and is the last of the fifteen, matching the last entry
  // in getRequiredTypeConverters.
  @Override
  public CustomPagesDao getCustomPagesDao() {
    if (_customPagesDao != null) {
      return _customPagesDao;
    } else {
      synchronized(this) {
        if(_customPagesDao == null) {
          _customPagesDao = new CustomPagesDao_Impl(this);
        }
        return _customPagesDao;
      }
    }
  }
}
