/*
 * Turns a section's term web objects into Room entities and reads stored terms back. For each
 * TermWO, mapTerms asks populate for a TermEntity, reusing the stored row with the same guid or
 * creating one. populate also gets the final grade and final grade history entities from
 * db.finalGradeDao, then copies the term fields and an absence count from calculateAbsences onto
 * the entity. db.standardGradeDao then maps the term's standard grades. Nothing is written to the
 * database here: the entities are gathered in MapTermsResult for the caller to persist.
 */
package com.galrator.powerdata.daos

import androidx.room.Dao
import androidx.room.Query
import com.galrator.common.extensions.isWithinRange
import com.galrator.powerdata.databases.PortalDatabase
import com.galrator.powerdata.entities.FinalGradeEntity
import com.galrator.powerdata.entities.FinalGradeHistoryEntity
import com.galrator.powerdata.entities.StandardGradeEntity
import com.galrator.powerdata.entities.TermEntity
import com.galrator.webservices.webobjects.AttendanceMarkWO
import com.galrator.webservices.webobjects.SectionWO
import com.galrator.webservices.webobjects.TermWO

@Dao
abstract class TermDao(internal val db: PortalDatabase) : BaseDao<TermEntity>() {

    @Query("SELECT * FROM terms WHERE guid = :guid")
    abstract fun getTermByGuid(guid: String): TermEntity?

    fun mapTerms(sectionWO: SectionWO, sectionGuid: String?): MapTermsResult {
        val terms = mutableListOf<TermEntity>()
        val finalGrades = mutableListOf<FinalGradeEntity>()
        val finalGradeHistories = mutableListOf<FinalGradeHistoryEntity>()
        val standardGrades = mutableListOf<StandardGradeEntity>()

        for (termWO in sectionWO.terms) {
            // The absence count is computed first and passed in, so it is set on the entity
            // together with the other term fields.
            val (termEntity, mapFinalGradeResult) = populate(termWO, calculateAbsences(sectionWO, termWO), sectionGuid)
            // termEntity.guid always equals termWO.guid, whether the row was loaded or newly
            // created.
            val standardGradeEntities = db.standardGradeDao.mapStandardGrades(termWO.standardGrades, termEntity.guid)
            terms.add(termEntity)
            finalGrades.add(mapFinalGradeResult.finalGradeEntity)
            finalGradeHistories.add(mapFinalGradeResult.finalGradeHistoryEntity)
            standardGrades.addAll(standardGradeEntities)
        }

        // The first three lists hold one element per term, in the same order. The standard grade
        // list is flattened across terms, so its length can differ. An empty sectionWO.terms gives
        // four empty lists.
        return MapTermsResult(terms, finalGrades, finalGradeHistories, standardGrades)
    }

    data class MapTermsResult(
            val termEntities: List<TermEntity>,
            val finalGradeEntities: List<FinalGradeEntity>,
            val finalGradeHistoryEntities: List<FinalGradeHistoryEntity>,
            val standardGradeEntities: List<StandardGradeEntity>
    )

    private fun populate(termWO: TermWO, absencesCount: Int, sectionGuid: String?): Pair<TermEntity, FinalGradeDao.MapFinalGradeResult> {
        /**
         * A stored row keeps its existing sectionGuid, because the sectionGuid argument is applied
         * only when a new entity is created. Columns not assigned below keep their stored values.
         */
        val entity = getTermByGuid(termWO.guid) ?: TermEntity(guid = termWO.guid,
                sectionGuid = sectionGuid)

        /**
         * mapFinalGrade receives the entity before the term fields below are copied onto it, so it
         * sees the loaded or freshly created state.
         */
        val result = db.finalGradeDao.mapFinalGrade(termWO, entity)

        entity.absencesCount = absencesCount
        entity.citizenDescription = termWO.citizenDescription
        entity.citizenGrade = termWO.citizenGrade
        entity.end = termWO.end
        entity.label = termWO.label
        entity.sort = termWO.sort
        entity.start = termWO.start
        entity.sendingGrades = termWO.sendingGrades

        return entity to result
    }

    private fun calculateAbsences(sectionWO: SectionWO, termWO: TermWO): Int {
        // Returns false whenever the mark date or either term bound is null. Otherwise the result
        // comes from the isWithinRange extension, whose handling of the endpoints decides marks
        // that fall on the first or last day.
        fun isWithinTerm(attendanceMarkWO: AttendanceMarkWO, termWO: TermWO): Boolean {
            val termStart = termWO.start
            val termEnd = termWO.end
            val attendanceMarkDate = attendanceMarkWO.dateMarked
            return if (attendanceMarkDate == null || termStart == null || termEnd == null)
                false
            else if (attendanceMarkWO.dateMarked?.isWithinRange(termStart, termEnd) == true)
                true
            else
                false
        }

        var count = 0

        if (!sectionWO.attendanceMarks.isEmpty()) {
            for (attendanceMarkWO in sectionWO.attendanceMarks) {
                // Only marks whose absentValue is exactly true count; false and null are skipped.
                // For example, with three marks of which two are absent and one of those lies
                // inside the term, the result is 1.
                if (attendanceMarkWO.absentValue == true && isWithinTerm(attendanceMarkWO, termWO)) {
                    count++
                }
            }
        }

        return count
    }

    /**
     * Orders by sort first. Ties are broken by earlier end, then later start, then label in
     * descending order.
     */
    @Query("SELECT * FROM terms WHERE section_guid = :sectionGuid ORDER BY sort ASC, `end` ASC, start DESC, label DESC")
    abstract fun getTermsBySectionGuid(sectionGuid: String): List<TermEntity>

    /**
     * One grade-sending term per label across the student's sections.
     */
    @Query("""
        SELECT terms.* FROM terms
        JOIN sections ON sections.guid = terms.section_guid
        JOIN students ON students.guid = sections.student_guid
        WHERE students.guid = :studentGuid
            AND terms.sending_grades IS 1
        GROUP BY terms.label
        ORDER BY terms.sort ASC, terms.`end` ASC, terms.start DESC, terms.label DESC
    """)
    /**
     * Terms whose sending_grades is 0 or NULL are excluded by IS 1. Grouping on label alone
     * collapses same-label terms from different sections into a single returned row.
     */
    abstract fun getTermsByStudentGuid(studentGuid: String): List<TermEntity>
}
