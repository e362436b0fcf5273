/*
 * Turns incoming standard grades into entities for one term, and reads stored grades back by term
 * or by guid. Each grade is looked up by guid, so a stored row is updated in place and a missing
 * one is created. Nothing is written here; the caller inserts the returned list.
 */
package com.galrator.powerdata.daos

import androidx.room.Dao
import androidx.room.Query
import com.galrator.powerdata.databases.PortalDatabase
import com.galrator.powerdata.entities.StandardGradeEntity
import com.galrator.webservices.webobjects.StandardGradeWO

@Dao
abstract class StandardGradeDao internal constructor(internal val db: PortalDatabase) : BaseDao<StandardGradeEntity>() {

    @Query("""SELECT * FROM standard_grades WHERE term_guid = :termGuid ORDER BY title""")
    abstract fun getStandardGradesByTermGuid(termGuid: String): List<StandardGradeEntity>

    /**
     * A null result is what makes populate create a new row instead of updating one.
     */
    @Query("""SELECT * FROM standard_grades WHERE guid = :guid""")
    abstract fun getStandardGradeByGuid(guid: String): StandardGradeEntity?

    fun mapStandardGrades(
        standardGradeWOs: List<StandardGradeWO>,
        termId: String
    ): List<StandardGradeEntity> =
        standardGradeWOs.map { populate(it, termId) }

    /**
     * An existing grade keeps its original termGuid; only a new row is tied to the termGuid given
     * here.
     */
    private fun populate(standardGradeWO: StandardGradeWO, termGuid: String): StandardGradeEntity =
        getStandardGradeByGuid(standardGradeWO.guid)?.apply {
            // The guid is never changed, so the caller's later insert lands on the same stored
            // row.
            abbreviation = standardGradeWO.abbreviation
            grade = standardGradeWO.grade
            teacherComment = standardGradeWO.teacherComment
            title = standardGradeWO.title
        } ?: StandardGradeEntity(guid = standardGradeWO.guid, termGuid = termGuid).apply {
            // A new grade gets the same four fields as an updated one.
            abbreviation = standardGradeWO.abbreviation
            grade = standardGradeWO.grade
            teacherComment = standardGradeWO.teacherComment
            title = standardGradeWO.title
        }
}
