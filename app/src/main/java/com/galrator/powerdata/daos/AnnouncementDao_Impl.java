/*
 * Stores and reads announcement rows in the `announcements` table of a Room database, implementing
 * the abstract AnnouncementDao. The constructor builds three statement adapters once:
 * insert-or-replace, delete by guid, and update by guid. Each turns an AnnouncementEntity into
 * bound SQL parameters, converting dates to timestamps through one shared DatabaseTypeConverters.
 * Every write method runs its adapter inside a transaction that commits only when
 * setTransactionSuccessful is reached before endTransaction in the finally block. The two readers
 * bind a guid or student guid to a pooled query, walk the cursor and rebuild entities, turning
 * stored longs back into dates.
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
import com.galrator.powerdata.entities.AnnouncementEntity;
import com.galrator.webservices.webobjects.StudentWO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * mapAnnouncements is the one method here that defers to the superclass; the others run the SQL
 * written in this class.
 */
public final class AnnouncementDao_Impl extends AnnouncementDao {
    /**
     * One converter instance serves all three bind methods and both readers, so dates go out and
     * come back through the same dateToTimestamp and fromTimestamp pair; a null result from either
     * is bound or read as SQL NULL.
     */
    private final DatabaseTypeConverters databaseTypeConverters = new DatabaseTypeConverters();
    private final RoomDatabase database;
    /**
     * Binds only the guid, so a delete matches on guid alone and ignores every other field of the
     * entity passed in.
     */
    private final EntityDeletionOrUpdateAdapter<AnnouncementEntity> deletionAdapterOfAnnouncementEntity;
    private final EntityInsertionAdapter<AnnouncementEntity> insertionAdapterOfAnnouncementEntity;
    private final EntityDeletionOrUpdateAdapter<AnnouncementEntity> updateAdapterOfAnnouncementEntity;

    public AnnouncementDao_Impl(PortalDatabase roomDatabase) {
        super(roomDatabase);
        this.database = roomDatabase;
        // Parameters follow the column list: body 1, end_date 2, guid 3, school_name 4, sort 5,
        // start_date 6, student_guid 7, title 8. OR REPLACE means a row that conflicts on a unique
        // or primary key is replaced instead of failing the insert.
        this.insertionAdapterOfAnnouncementEntity = new EntityInsertionAdapter<AnnouncementEntity>(roomDatabase) {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `announcements` (`body`,`end_date`,`guid`,`school_name`,`sort`,`start_date`,`student_guid`,`title`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement supportSQLiteStatement, AnnouncementEntity announcementEntity) {
                // Each nullable field is checked first so that a null value is bound with bindNull
                // rather than handed to bindString or bindLong.
                if (announcementEntity.getBody() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, announcementEntity.getBody());
                }
                // The end date is stored as the Long the converter returns; a null date, or a null
                // conversion, leaves the column NULL.
                Long timestamp = AnnouncementDao_Impl.this.databaseTypeConverters.dateToTimestamp(announcementEntity.getEndDate());
                if (timestamp == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindLong(2, timestamp.longValue());
                }
                if (announcementEntity.getGuid() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, announcementEntity.getGuid());
                }
                if (announcementEntity.getSchoolName() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, announcementEntity.getSchoolName());
                }
                if (announcementEntity.getSort() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    // sort is an Integer widened to long for binding; the readers get it back with
                    // getInt, so stored values stay within int range.
                    supportSQLiteStatement.bindLong(5, announcementEntity.getSort().intValue());
                }
                Long timestamp2 = AnnouncementDao_Impl.this.databaseTypeConverters.dateToTimestamp(announcementEntity.getStartDate());
                if (timestamp2 == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindLong(6, timestamp2.longValue());
                }
                if (announcementEntity.getStudentGuid() == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, announcementEntity.getStudentGuid());
                }
                if (announcementEntity.getTitle() == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, announcementEntity.getTitle());
                }
            }
        };
        // In SQL, `guid = NULL` is never true, so an entity with a null guid deletes no rows.
        this.deletionAdapterOfAnnouncementEntity = new EntityDeletionOrUpdateAdapter<AnnouncementEntity>(roomDatabase) {
            @Override
            protected String createQuery() {
                return "DELETE FROM `announcements` WHERE `guid` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement supportSQLiteStatement, AnnouncementEntity announcementEntity) {
                if (announcementEntity.getGuid() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, announcementEntity.getGuid());
                }
            }
        };
        // Slots 1 to 8 set the columns in the same order as the insert, and slot 9 is the WHERE
        // guid. Because the guid is bound from the same field in both places, an entity with guid
        // "a" runs SET guid = 'a' WHERE guid = 'a', so an update cannot move a row to a new guid.
        // OR ABORT stops the statement if it breaks a constraint.
        this.updateAdapterOfAnnouncementEntity = new EntityDeletionOrUpdateAdapter<AnnouncementEntity>(roomDatabase) {
            @Override
            protected String createQuery() {
                return "UPDATE OR ABORT `announcements` SET `body` = ?,`end_date` = ?,`guid` = ?,`school_name` = ?,`sort` = ?,`start_date` = ?,`student_guid` = ?,`title` = ? WHERE `guid` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement supportSQLiteStatement, AnnouncementEntity announcementEntity) {
                if (announcementEntity.getBody() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, announcementEntity.getBody());
                }
                Long timestamp = AnnouncementDao_Impl.this.databaseTypeConverters.dateToTimestamp(announcementEntity.getEndDate());
                if (timestamp == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindLong(2, timestamp.longValue());
                }
                if (announcementEntity.getGuid() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, announcementEntity.getGuid());
                }
                if (announcementEntity.getSchoolName() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, announcementEntity.getSchoolName());
                }
                if (announcementEntity.getSort() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindLong(5, announcementEntity.getSort().intValue());
                }
                Long timestamp2 = AnnouncementDao_Impl.this.databaseTypeConverters.dateToTimestamp(announcementEntity.getStartDate());
                if (timestamp2 == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindLong(6, timestamp2.longValue());
                }
                if (announcementEntity.getStudentGuid() == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, announcementEntity.getStudentGuid());
                }
                if (announcementEntity.getTitle() == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, announcementEntity.getTitle());
                }
                // The guid is bound a second time, here for the WHERE clause, which selects the
                // row to overwrite.
                if (announcementEntity.getGuid() == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindString(9, announcementEntity.getGuid());
                }
            }
        };
    }

    /**
     * Returns the row id that insertAndReturnId reports for the inserted or replacing row. The
     * finally block ends the transaction either way, so an exception thrown before
     * setTransactionSuccessful rolls the insert back.
     */
    @Override
    public long insert(AnnouncementEntity announcementEntity) {
        // Room's guard against running this blocking call while a suspending transaction is open
        // on the same database.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            long insertAndReturnId = this.insertionAdapterOfAnnouncementEntity.insertAndReturnId(announcementEntity);
            this.database.setTransactionSuccessful();
            return insertAndReturnId;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * All rows go in under one transaction, so one failing row rolls back the whole list. An empty
     * list inserts nothing and still commits.
     */
    @Override
    public void insert(List<? extends AnnouncementEntity> list) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertionAdapterOfAnnouncementEntity.insert(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * The affected-row count from handle is discarded, so deleting an announcement that is absent
     * passes silently.
     */
    @Override
    public void delete(AnnouncementEntity announcementEntity) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.deletionAdapterOfAnnouncementEntity.handle(announcementEntity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * handleMultiple runs the guid delete once per entity, all inside the one transaction.
     */
    @Override
    public void delete(List<? extends AnnouncementEntity> list) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.deletionAdapterOfAnnouncementEntity.handleMultiple(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * If no row has the entity's guid, the update changes nothing and raises no error.
     */
    @Override
    public void update(AnnouncementEntity announcementEntity) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.updateAdapterOfAnnouncementEntity.handle(announcementEntity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Whatever the superclass's mapAnnouncements writes is wrapped in a single transaction, so its
     * changes commit together, or all roll back if it throws. Unlike the other write methods, it
     * does not call assertNotSuspendingTransaction first.
     */
    @Override
    public List<AnnouncementEntity> mapAnnouncements(StudentWO studentWO, String str) {
        this.database.beginTransaction();
        try {
            List<AnnouncementEntity> mapAnnouncements = super.mapAnnouncements(studentWO, str);
            this.database.setTransactionSuccessful();
            return mapAnnouncements;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public AnnouncementEntity getAnnouncementByGuid(String str) {
        // The query is taken from Room's shared pool sized for one argument and must be released
        // in the finally block below so it can be reused.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM announcements WHERE guid = ?", 1);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        this.database.assertNotSuspendingTransaction();
        // false means the cursor is not copied into memory first, and null means no cancellation
        // signal.
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            // Column positions are looked up by name once, before any row is read; a missing
            // column throws instead of reading the wrong field.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "body");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "end_date");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "guid");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "school_name");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "sort");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "start_date");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "student_guid");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "title");
            AnnouncementEntity announcementEntity = null;
            // Only the first matching row is used. No match returns null, and if several rows
            // shared a guid, the rest would be ignored.
            if (query.moveToFirst()) {
                // Constructor arguments run body, end date, guid, school name, sort, start date,
                // student guid, title. Each isNull check keeps a NULL column as null instead of
                // the 0 or empty value the cursor getters would give.
                AnnouncementEntity announcementEntity2 = new AnnouncementEntity(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow), this.databaseTypeConverters.fromTimestamp(query.isNull(columnIndexOrThrow2) ? null : Long.valueOf(query.getLong(columnIndexOrThrow2))), query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3), query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4), query.isNull(columnIndexOrThrow5) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow5)), this.databaseTypeConverters.fromTimestamp(query.isNull(columnIndexOrThrow6) ? null : Long.valueOf(query.getLong(columnIndexOrThrow6))), query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7), query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8));
                announcementEntity = announcementEntity2;
            }
            return announcementEntity;
        } finally {
            // The cursor is closed before the query goes back to the pool, and both happen even if
            // building the entity throws.
            query.close();
            acquire.release();
        }
    }

    @Override
    public List<AnnouncementEntity> getAnnouncementsByStudentGuid(String str) {
        // Rows are ordered by start_date, then end_date, sort, school_name and title to break
        // ties. Two announcements with equal start dates and end dates of 100 and 200 come back
        // with the 100 row first; SQLite puts NULLs first in ascending order.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("\n        SELECT * FROM announcements WHERE student_guid = ?\n        ORDER BY start_date ASC, end_date ASC, sort ASC, school_name ASC, title ASC\n    ", 1);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "body");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "end_date");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "guid");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "school_name");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "sort");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "start_date");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "student_guid");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "title");
            // Sized to the row count up front; with no matches the method returns an empty list,
            // never null.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                arrayList.add(new AnnouncementEntity(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow), this.databaseTypeConverters.fromTimestamp(query.isNull(columnIndexOrThrow2) ? null : Long.valueOf(query.getLong(columnIndexOrThrow2))), query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3), query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4), query.isNull(columnIndexOrThrow5) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow5)), this.databaseTypeConverters.fromTimestamp(query.isNull(columnIndexOrThrow6) ? null : Long.valueOf(query.getLong(columnIndexOrThrow6))), query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7), query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8)));
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * The converters this DAO uses are the instance it creates itself, so it declares no further
     * converter classes.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
