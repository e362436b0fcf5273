/*
 * Describes a GraphQL query that fetches one term by guid for an Apollo client. The client reads
 * id, name and document to build the request. serializeVariables hands this object to the
 * variables adapter, which writes guid into the variables object. The response adapter parses the
 * reply into Data, and rootField gives the cache the same selection tree under the root query
 * type.
 */
package com.galrator.webservices.v3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.galrator.webservices.v3.adapter.TermQuery_ResponseAdapter
import com.galrator.webservices.v3.adapter.TermQuery_VariablesAdapter
import com.galrator.webservices.v3.fragment.TermData
import com.galrator.webservices.v3.selections.TermQuerySelections
import com.galrator.webservices.v3.type.RootQueryV3

data class TermQuery(
    val guid: String
) : Query<TermQuery.Data> {
    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        TermQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    /**
     * obj() wraps the response adapter so that it reads the reply's enclosing JSON object.
     */
    override fun adapter(): Adapter<Data> = TermQuery_ResponseAdapter.Data.obj()

    override fun rootField(): CompiledField =
            CompiledField.Builder(
        name = "data",
        type = RootQueryV3.type
    ).selections(TermQuerySelections.__root)
        .build()

    /**
     * term is null when the server returns null for the given guid.
     */
    data class Data(
        val term: Term?
    ) : Query.Data

    data class Term(
        val __typename: String,
        val termData: TermData
    )

    companion object {
        const val OPERATION_ID: String =
            "c033ec586f34157ebc9b4046c5d20d14d24d4e0232784dc933be8db48ed9011a"

        const val OPERATION_NAME: String = "Term"

        /**
         * ${'$'} emits a literal dollar sign, because a bare $ would start a Kotlin string
         * template. The document carries the definitions of finalGradeData and standardGradeData
         * because termData spreads both.
         */
        val OPERATION_DOCUMENT: String
            get() = "query Term(${'$'}guid: ID!) { term(guid: ${'$'}guid) { __typename ...termData } }  fragment finalGradeData on FinalGradeType { grade percent inProgressStatus teacherComment }  fragment standardGradeData on StandardGradeType { guid title grade gradeAbbreviation teacherComment }  fragment termData on TermType { guid label start sort end citizenGrade citizenDescription sendingGrades finalGrade { __typename ...finalGradeData } standardGrades { __typename ...standardGradeData } }"
    }
}
