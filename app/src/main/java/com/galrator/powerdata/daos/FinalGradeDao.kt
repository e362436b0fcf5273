/*
 * Turns a term's downloaded final grade into a grade row and a grade-history row, both keyed by
 * the term guid. populate loads the stored rows or builds new ones, shifts changed values into the
 * previous fields and copies the incoming values onto the grade row. Nothing is saved here: the
 * caller gets both entities back and must store them.
 */
package com.galrator.powerdata.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.Companion.REPLACE
import androidx.room.Query
import com.galrator.powerdata.databases.PortalDatabase
import com.galrator.powerdata.entities.FinalGradeEntity
import com.galrator.powerdata.entities.FinalGradeHistoryEntity
import com.galrator.powerdata.entities.TermEntity
import com.galrator.webservices.webobjects.FinalGradeWO
import com.galrator.webservices.webobjects.TermWO
import java.util.Date

@Dao
abstract class FinalGradeDao(internal val db: PortalDatabase) : BaseDao<FinalGradeEntity>() {

  data class MapFinalGradeResult(
    val finalGradeEntity: FinalGradeEntity,
    val finalGradeHistoryEntity: FinalGradeHistoryEntity
  )

  /**
   * The join keeps only grades whose term row exists, and the return type yields a single row or
   * null.
   */
  @Query("""
        SELECT DISTINCT final_grades.* FROM final_grades
        INNER JOIN terms ON terms.guid = final_grades.term_guid
        WHERE terms.guid = :termGuid
    """)
  abstract fun getFinalGradeByTermGuid(termGuid: String): FinalGradeEntity?

  @Query("SELECT * FROM final_grade_histories WHERE term_guid = :termGuid")
  abstract fun getFinalGradeHistoryByTermGuid(termGuid: String): FinalGradeHistoryEntity?

  @Insert(onConflict = REPLACE)
  abstract fun insertFinalGradeHistories(finalGradeHistories: List<FinalGradeHistoryEntity>)

  fun mapFinalGrade(termWO: TermWO, termEntity: TermEntity): MapFinalGradeResult = with(termWO) {
    val finalGradeWO = finalGrade
    populate(finalGradeWO, termEntity)
  }

  private fun populate(finalGradeWO: FinalGradeWO?, termEntity: TermEntity): MapFinalGradeResult {
    // A missing grade row starts with only the term guid; its other fields are filled at the end
    // of this method.
    var entity = getFinalGradeByTermGuid(termEntity.guid) ?: FinalGradeEntity(
      termGuid = termEntity.guid
    )
    var historyEntity = getFinalGradeHistoryByTermGuid(termEntity.guid)
    if (historyEntity == null) {
      // A new history is seeded with the incoming values, so the first sync of a term never counts
      // as a change and the previous fields stay as constructed.
      historyEntity = FinalGradeHistoryEntity(
        termGuid = termEntity.guid,
        grade = finalGradeWO?.grade,
        percent = finalGradeWO?.percent,
        lastModified = Date()
      )
    }

    // When the stored grade or percent differs from the incoming one, keep the stored values
    // as `previousGrade` / `previousPercent` and take over the new values with a fresh timestamp.
    val gradeChanged = historyEntity.grade != finalGradeWO?.grade
    // Any difference counts as a change: null to 'A', 'A' to null and 85.0 to 90.0 all
    // update the history.
    val percentChanged = historyEntity.percent != finalGradeWO?.percent
    // Example: stored 'B' and 85.0 with incoming 'A' and 90.0 gives previous 'B'/85.0, current
    // 'A'/90.0 and a new lastModified, while identical values leave the history untouched.
    if (gradeChanged || percentChanged) {
      historyEntity.previousGrade = historyEntity.grade
      historyEntity.previousPercent = historyEntity.percent
      historyEntity.grade = finalGradeWO?.grade
      historyEntity.percent = finalGradeWO?.percent
      historyEntity.lastModified = Date()
    }

    // A null grade object clears all four fields on the grade row.
    entity.grade = finalGradeWO?.grade
    entity.inProgressStatus = finalGradeWO?.inProgressStatus
    entity.percent = finalGradeWO?.percent
    entity.teacherComment = finalGradeWO?.teacherComment
    return MapFinalGradeResult(entity, historyEntity)
  }
}
