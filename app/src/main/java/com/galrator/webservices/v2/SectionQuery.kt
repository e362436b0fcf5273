/*
 * Describes a GraphQL query that fetches one section by guid, along with its terms, grades,
 * attendance marks and assignments. serializeVariables writes the guid, and adapter() parses the
 * reply into Data. The Section inside Data keeps __typename beside the sectionData fragment. The
 * document includes every fragment that sectionData pulls in, nested through termData into
 * finalGradeData and standardGradeData, because each spread must be defined in the request that
 * uses it.
 */
package com.galrator.webservices.v2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.galrator.webservices.v2.adapter.SectionQuery_ResponseAdapter
import com.galrator.webservices.v2.adapter.SectionQuery_VariablesAdapter
import com.galrator.webservices.v2.fragment.SectionData
import com.galrator.webservices.v2.selections.SectionQuerySelections
import com.galrator.webservices.v2.type.V2

data class SectionQuery(
  val guid: String
) : Query<SectionQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters): Unit = SectionQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)

  override fun adapter(): Adapter<Data> = SectionQuery_ResponseAdapter.Data.obj()

  /**
   * rootField uses the same V2 root type as the other queries, with this query's own selection
   * tree.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = V2.type
  )
  .selections(SectionQuerySelections.__root)
  .build()

  data class Data(
    val section: Section?
  ) : Query.Data

  data class Section(
    val __typename: String,
    val sectionData: SectionData
  )

  companion object {
    const val OPERATION_ID: String =
        "45ce11c2bb1c76c8f40a4d611dedcdb37ed7bb649a8d0dfd5dd31afbf776bce9"

    val OPERATION_DOCUMENT: String
      get() = "query Section(\$guid: String!) { section(guid: \$guid) { __typename ...sectionData } }  fragment finalGradeData on FinalGrade { grade percent inProgressStatus teacherComment }  fragment standardGradeData on StandardGrade { guid title grade gradeAbbreviation teacherComment }  fragment termData on Term { guid label start sort end citizenGrade citizenDescription sendingGrades finalGrade { __typename ...finalGradeData } standardGrades { __typename ...standardGradeData } }  fragment attendanceMarkData on AttendanceMark { guid attendanceLabel dateMarked absentValue }  fragment assignmentData on Assignment { guid title category description dueDate scoreLabel pointsEarned pointsPossible teacherComment attributeMissing attributeLate attributeCollected attributeExempt includedInFinalGrade attributeIncomplete }  fragment sectionData on Section_V2 { guid name period sort teacherFirstName teacherLastName teacherEmail terms { __typename ...termData } attendanceMarks { __typename ...attendanceMarkData } assignments { __typename ...assignmentData } room schedulingTermGuid }"

    const val OPERATION_NAME: String = "Section"
  }
}
