/*
 * Keeps one state row for each announcement, assignment and attendance mark a student has,
 * recording whether it was viewed and when it was first synced. The public sync gathers those
 * guids from the downloaded student and sections. The private sync then keeps each stored row
 * unchanged or creates an unviewed one, and writes the whole batch with replace.
 * listenerForItemStates reports the recent unviewed rows, and updateViewedByGuid drops a row from
 * that stream by marking it viewed.
 */
package com.galrator.powerdata.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.Companion.REPLACE
import androidx.room.Query
import com.galrator.common.extensions.Dates
import com.galrator.powerdata.databases.PortalDatabase
import com.galrator.powerdata.entities.ItemStateEntity
import com.galrator.webservices.webobjects.SectionWO
import com.galrator.webservices.webobjects.StudentWO
import io.reactivex.Observable

@Dao
abstract class ItemStateDao(internal val db: PortalDatabase) : BaseDao<ItemStateEntity>() {

  @Query("SELECT * FROM item_states WHERE guid = :guid")
  abstract fun getItemStatesByGuid(guid: String): ItemStateEntity?

  @Query("SELECT COUNT(guid) FROM item_states WHERE student_guid = :studentGuid")
  abstract fun getCountByStudentGuid(studentGuid: String): Int

  @Insert(onConflict = REPLACE)
  abstract fun insertItemStates(itemStates: List<ItemStateEntity>)

  @Query("UPDATE item_states SET viewed = 1 WHERE guid = :guid")
  abstract fun updateViewedByGuid(guid: String)

  /**
   * Emits again whenever the item_states table changes, and includes only unviewed items synced
   * within the last day.
   */
  @Query("""
        SELECT * FROM item_states WHERE
            sync_date IS NOT NULL AND
            viewed = 0 AND
            julianday(datetime("now", "-1 days", "localtime")) - julianday(datetime(sync_date / 1000, "unixepoch", "localtime")) < 0
    """)
  /**
   * sync_date holds milliseconds, hence the division by 1000. A row synced 10 hours ago gives one
   * day ago minus 10 hours ago, which is below zero, so it is emitted; a row synced 30 hours ago
   * is not.
   */
  abstract fun listenerForItemStates(): Observable<List<ItemStateEntity>>

  fun sync(studentWO: StudentWO, sectionWOs: List<SectionWO>) {
    val studentGuid: String = studentWO.guid
    val entityGuids: ArrayList<String> = arrayListOf()
    entityGuids.addAll(studentWO.announcements.map { it.guid })
    for (wo in sectionWOs) {
      val assignmentGuids = wo.assignments.map { it.guid }
      val attendanceGuids = wo.attendanceMarks.map { it.guid }
      entityGuids.addAll(assignmentGuids)
      entityGuids.addAll(attendanceGuids)
    }
    sync(studentGuid, entityGuids)
  }

  private fun sync(studentGuid: String, guids: List<String>) {
    // The count is read once, before the batch is written, so every new item in one call takes the
    // same branch.
    val count = db.itemStateDao.getCountByStudentGuid(studentGuid)
    val mutableEntities: MutableList<ItemStateEntity> = mutableListOf()
    val now = Dates.today

    with(guids) {
      for (guid in this) {
        val entity: ItemStateEntity?

        entity = if (count > 0) {
          // items are already stored for this student, so new items are first seen today.
          getItemStatesByGuid(guid) ?: ItemStateEntity(guid = guid, studentGuid = studentGuid, viewed = false, syncDate = now)

        } else {
          // first sync for this student: new items keep the default first seen date.
          getItemStatesByGuid(guid) ?: ItemStateEntity(guid = guid, studentGuid = studentGuid, viewed = false)
        }

        mutableEntities.add(entity)
      }
    }

    insertItemStates(mutableEntities)
  }
}
