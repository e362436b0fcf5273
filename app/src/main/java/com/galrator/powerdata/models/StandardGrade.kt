/*
 * Builds standard-grade models from stored entities and ties each one to a term. mapEntities
 * applies the secondary constructor once per entity, so every result shares the passed term.
 */
package com.galrator.powerdata.models

import com.galrator.powerdata.entities.StandardGradeEntity

data class StandardGrade(
    val abbreviation: String? = null,
    val grade: String? = null,
    val guid: String,
    val teacherComment: String? = null,
    val title: String? = null
) : BaseModel() {
    companion object {
        internal fun mapEntities(
            standardGradeEntities: List<StandardGradeEntity>,
            term: Term
        ): List<StandardGrade> {
            return standardGradeEntities.map { standardGradeEntity ->
                StandardGrade(standardGradeEntity, term)
            }
        }
    }

    /**
     * This is outside the primary constructor, so equals, hashCode and copy ignore the term.
     */
    var term: Term? = null

    /**
     * This replaces the data-class default and prints only the title and guid, for example "title
     * <Reading>, guid <g1>".
     */
    override fun toString(): String {
        return "title <$title>, guid <$guid>"
    }

    constructor(standardGradeEntity: StandardGradeEntity, term: Term) : this(
        standardGradeEntity.abbreviation,
        standardGradeEntity.grade,
        standardGradeEntity.guid,
        standardGradeEntity.teacherComment,
        standardGradeEntity.title
    ) {
        this.term = term
    }

}
