/*
 * Declares the app's Room database over eighteen entity tables, with Date columns converted by
 * DatabaseTypeConverters, and exposes one DAO per area. Callers obtain an instance through
 * initialize, where the Mode chooses an in-memory database, an in-memory one that allows
 * main-thread queries, or a file-backed one. In debug builds the file-backed case opens the
 * database once. If that open throws IllegalStateException, the instance is closed, the file and
 * its -shm and -wal companions are deleted, and a fresh instance is built. DAOs such as TermDao
 * reach their sibling DAOs through this class.
 */
package com.galrator.powerdata.databases

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.galrator.common.utils.AppUtils
import com.galrator.powerdata.daos.AnnouncementDao
import com.galrator.powerdata.daos.AssignmentDao
import com.galrator.powerdata.daos.AttendanceMarkDao
import com.galrator.powerdata.daos.CustomPagesDao
import com.galrator.powerdata.daos.EmailAlertDao
import com.galrator.powerdata.daos.FinalGradeDao
import com.galrator.powerdata.daos.ItemStateDao
import com.galrator.powerdata.daos.SchedulingTermDao
import com.galrator.powerdata.daos.SchoolDao
import com.galrator.powerdata.daos.SectionDao
import com.galrator.powerdata.daos.SectionMeetingDao
import com.galrator.powerdata.daos.StandardGradeDao
import com.galrator.powerdata.daos.StudentDao
import com.galrator.powerdata.daos.TeacherDao
import com.galrator.powerdata.daos.TermDao
import com.galrator.powerdata.entities.AnnouncementEntity
import com.galrator.powerdata.entities.AssignmentEntity
import com.galrator.powerdata.entities.AssignmentHistoryEntity
import com.galrator.powerdata.entities.AttendanceMarkEntity
import com.galrator.powerdata.entities.CustomPagesEntity
import com.galrator.powerdata.entities.EmailAlertEntity
import com.galrator.powerdata.entities.FinalGradeEntity
import com.galrator.powerdata.entities.FinalGradeHistoryEntity
import com.galrator.powerdata.entities.ItemStateEntity
import com.galrator.powerdata.entities.SchedulingTermEntity
import com.galrator.powerdata.entities.SchoolEntity
import com.galrator.powerdata.entities.SectionEntity
import com.galrator.powerdata.entities.SectionMeetingEntity
import com.galrator.powerdata.entities.StandardGradeEntity
import com.galrator.powerdata.entities.StudentEntity
import com.galrator.powerdata.entities.StudentPhotoEntity
import com.galrator.powerdata.entities.TeacherEntity
import com.galrator.powerdata.entities.TermEntity
import timber.log.Timber
import java.io.File

/**
 * Raising version without a matching migration makes the file-backed build drop and recreate every
 * table, because buildDatabase enables destructive fallback. exportSchema has Room write each
 * version's schema as JSON during the build.
 */
@Database(
        entities = [
            AnnouncementEntity::class,
            AssignmentEntity::class,
            AssignmentHistoryEntity::class,
            AttendanceMarkEntity::class,
            CustomPagesEntity::class,
            EmailAlertEntity::class,
            FinalGradeEntity::class,
            FinalGradeHistoryEntity::class,
            ItemStateEntity::class,
            SchedulingTermEntity::class,
            SchoolEntity::class,
            SectionEntity::class,
            SectionMeetingEntity::class,
            StandardGradeEntity::class,
            StudentEntity::class,
            StudentPhotoEntity::class,
            TeacherEntity::class,
            TermEntity::class
        ],
        version = 2,
        exportSchema = true
)
@TypeConverters(DatabaseTypeConverters::class)
abstract class PortalDatabase : RoomDatabase() {
    companion object {
        /**
         * deleteDatabaseFile also derives the -shm and -wal names from this value, so renaming it
         * moves all three files together.
         */
        private const val FILE_NAME = "galrator1.db"

        /**
         * Using the application context keeps the database from holding on to an Activity or other
         * short-lived context.
         */
        private fun makeInMemoryDatabaseBuilder(context: Context): Builder<PortalDatabase> {
            val appContext = context.applicationContext
            return Room.inMemoryDatabaseBuilder(appContext, PortalDatabase::class.java)
        }

        /**
         * allowMainThreadQueries turns off Room's check that throws when a query runs on the main
         * thread.
         */
        private fun buildTestDatabase(context: Context): PortalDatabase =
                makeInMemoryDatabaseBuilder(context).allowMainThreadQueries().build()

        private fun buildInMemoryDatabase(context: Context): PortalDatabase =
                makeInMemoryDatabaseBuilder(context).build()

        /**
         * With fallbackToDestructiveMigration, a version mismatch without a migration wipes the
         * stored data instead of failing.
         */
        private fun buildDatabase(context: Context): PortalDatabase {
            val appContext = context.applicationContext
            return Room
                    .databaseBuilder(appContext, PortalDatabase::class.java, FILE_NAME)
                    .fallbackToDestructiveMigration()
                    .build()
        }

        /**
         * Each call builds a new database instance; nothing here caches one, so callers must keep
         * the returned object.
         */
        fun initialize(context: Context, mode: Mode): PortalDatabase =
            when (mode) {
                PortalDatabase.Mode.IN_MEMORY -> {
                    buildInMemoryDatabase(context)
                }

                PortalDatabase.Mode.TESTING -> {
                    buildTestDatabase(context)
                }

                PortalDatabase.Mode.DEFAULT -> {
                    var db = buildDatabase(context)


                    /** Detects modifications to the database schema.
                     *  If there's a change in the schema,
                     *  the database cannot be written to using the current query statements.
                     *  As a result an IllegalStateException is thrown.  In this case,
                     *  we'll check for the mutation in debug mode and delete the database file
                     *  so that it can be built by Room.
                     */
                    if (AppUtils.isDebug(context)) {
                        // Room opens lazily, so reading openHelper.readableDatabase forces the
                        // open. Room's schema identity check runs during that open and throws
                        // IllegalStateException on a mismatch.
                        try {
                            db.openHelper.readableDatabase
                        } catch (e: IllegalStateException) {
                            Timber.e("Detected a schema modification.  Deleting the database file...")
                            // Closing the database before deleting its files releases the handles
                            // Room holds on them.
                            db.close()
                            deleteDatabaseFile(context)
                        }

                        // Just to be safe, check to make sure that the db is open.  This should be done in case the
                        // try/catch statement caught the exception which would result in the db being closed.
                        if (!db.isOpen) {
                            // When the earlier open succeeded, db stays open and is returned as
                            // is. After a failure it is rebuilt here but not opened; the first
                            // query opens it against the now-missing file. Release builds skip the
                            // whole check.
                            db = buildDatabase(context)
                        }

                    }

                    db
                }
            }

        private fun deleteDatabaseFile(context: Context) {
            // Room's default location for a name-only database file is the databases directory
            // under the app's data directory. The delete results are ignored, so missing files are
            // fine.
            val dbDirectory = File(context.applicationInfo.dataDir + "/databases")
            // In write-ahead logging mode SQLite keeps these sidecar files. Removing them with the
            // main file keeps an old journal from being applied to the rebuilt database.
            val shmFile = File(dbDirectory, "$FILE_NAME-shm")
            shmFile.delete()
            val walFile= File(dbDirectory, "$FILE_NAME-wal")
            walFile.delete()
            val dbFile = File(dbDirectory, FILE_NAME)
            dbFile.delete()
        }
    }

    enum class Mode {
        /**
         * Used when the store will only be kept in memory.
         */
        IN_MEMORY,

        /**
         * Used for testing the store (in memory, queries allowed on the main thread).
         */
        TESTING,

        /**
         * Used to save the store in storage (internal).
         */
        DEFAULT,
    }

    /**
     * Room generates a subclass that implements every DAO property below. TermDao's constructor
     * receives this database, which is how its mapping code calls finalGradeDao and
     * standardGradeDao.
     */
    abstract val announcementDao: AnnouncementDao

    abstract val assignmentDao: AssignmentDao

    abstract val attendanceMarkDao: AttendanceMarkDao

    abstract val customPagesDao: CustomPagesDao

    abstract val emailAlertDao: EmailAlertDao

    abstract val finalGradeDao: FinalGradeDao

    abstract val itemStateDao: ItemStateDao

    abstract val schedulingTermDao: SchedulingTermDao

    abstract val schoolDao: SchoolDao

    abstract val sectionDao: SectionDao

    abstract val sectionMeetingDao: SectionMeetingDao

    abstract val standardGradeDao: StandardGradeDao

    abstract val studentDao: StudentDao

    abstract val teacherDao: TeacherDao

    abstract val termDao: TermDao
}
