/*
 * Describes the Section GraphQL query, which fetches one section by guid, together with its terms,
 * grades, attendance marks and assignments, through nested fragments. As with the other
 * operations, the instance's variables go out through the variables adapter. The reply comes back
 * through the response adapter into Data, and rootField binds the RootQueryV3 selection set used
 * to read it. The document text embeds every fragment it spreads, so adding a field means editing
 * the text, the selections and the fragment classes together.
 */
package com.galrator.webservices.v3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.galrator.webservices.v3.adapter.SectionQuery_ResponseAdapter
import com.galrator.webservices.v3.adapter.SectionQuery_VariablesAdapter
import com.galrator.webservices.v3.fragment.SectionData
import com.galrator.webservices.v3.selections.SectionQuerySelections
import com.galrator.webservices.v3.type.RootQueryV3

import java.io.IOException

data class SectionQuery(
  val guid: String
) : Query<SectionQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  @Throws(IOException::class)
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit {
    SectionQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = SectionQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder( name = "data", type =
      RootQueryV3.type )
    .selections(SectionQuerySelections.__root)
    .build()

  /**
   * section is nullable, so callers must handle a reply that has no section.
   */
  data class Data(
    val section: Section?
  ) : Query.Data

  /**
   * Only __typename is read directly. Everything else comes through sectionData, whose fragment
   * spreads termData, attendanceMarkData and assignmentData; termData in turn spreads
   * finalGradeData and standardGradeData.
   */
  data class Section(
    val __typename: String,
    val sectionData: SectionData
  )

  companion object {
    const val OPERATION_ID: String =
        "61c063234a7b4b9e5f7ff01f5ee9dc737daa42ed218690eab9fb27c0d4a4b695"

    /**
     * finalGradeData and standardGradeData appear in the text before termData, which spreads them.
     * GraphQL allows fragment definitions in any order, as long as every spread fragment is
     * included in the same document.
     */
    val OPERATION_DOCUMENT: String
      get() =
        """query Section(${'$'}guid: ID!) { section(guid: ${'$'}guid) { __typename ...sectionData } }  fragment finalGradeData on FinalGradeType { grade percent inProgressStatus teacherComment }  fragment standardGradeData on StandardGradeType { guid title grade gradeAbbreviation teacherComment }  fragment termData on TermType { guid label start sort end citizenGrade citizenDescription sendingGrades finalGrade { __typename ...finalGradeData } standardGrades { __typename ...standardGradeData } }  fragment attendanceMarkData on AttendanceMarkType { guid attendanceLabel dateMarked absentValue }  fragment assignmentData on AssignmentType { guid title category description dueDate scoreLabel pointsEarned pointsPossible teacherComment attributeMissing attributeLate attributeCollected attributeExempt includedInFinalGrade attributeIncomplete }  fragment sectionData on SectionType { guid name period sort teacherFirstName teacherLastName teacherEmail terms { __typename ...termData } attendanceMarks { __typename ...attendanceMarkData } assignments { __typename ...assignmentData } room schedulingTermGuid }"""

    const val OPERATION_NAME: String = "Section"
  }
}
