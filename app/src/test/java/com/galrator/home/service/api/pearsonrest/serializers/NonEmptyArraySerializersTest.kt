/*
 * Decodes JSON samples with the serializers of ReturnVO, UserSessionVO, NotificationSettingsVO and
 * FinalGradeVO, using the Json settings the app uses. It checks that fields the server may send as
 * one item or as an array always come out as lists. It also checks that a missing optional field
 * gets its default.
 */
package com.galrator.home.service.api.pearsonrest.serializers

import com.galrator.home.service.api.pearsonrest.vo.FinalGradeVO
import com.galrator.home.service.api.pearsonrest.vo.NotificationSettingsVO
import com.galrator.home.service.api.pearsonrest.vo.ReturnVO
import com.galrator.home.service.api.pearsonrest.vo.UserSessionVO
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test

class NonEmptyArraySerializersTest {
    // The settings of the app's JSON feature (PublicPortalClientConfig).
    private val json = Json { ignoreUnknownKeys = true; isLenient = true; encodeDefaults = true }

    @Test
    fun oneObjectOrAListDecodesAsAList() {
        val asList = json.decodeFromString(ReturnVO.serializer(),
            """{"return":{"messageVOs":[{"msgCode":1},{"msgCode":2}],"studentDataVOs":[{"studentId":7},{"studentId":8}]}}""")
        // Here every list field holds a single object, and the student's schools is itself a
        // single object, so one-or-many decoding must also work one level down.
        val asObject = json.decodeFromString(ReturnVO.serializer(),
            """{"return":{"messageVOs":{"msgCode":1},"studentDataVOs":{"studentId":7,"schools":{"highGrade":12,"lowGrade":9,"schoolId":3}}}}""")

        assertEquals(listOf(1, 2), asList.resultsVO!!.messageVOs.map { it.msgCode })
        assertEquals(listOf(7L, 8L), asList.resultsVO!!.studentDataVOs.map { it.studentId })
        assertEquals(listOf(1), asObject.resultsVO!!.messageVOs.map { it.msgCode })
        assertEquals(listOf(7L), asObject.resultsVO!!.studentDataVOs.map { it.studentId })
        assertEquals(listOf(3L), asObject.resultsVO!!.studentDataVOs.single().schools.map { it.schoolId })
    }

    @Test
    fun oneLiteralOrAListDecodesAsAListAndOtherShapesAsEmpty() {
        // Each helper wraps a raw JSON value in a one-field object, so each assert tests one shape
        // of that field.
        fun ids(value: String) = json.decodeFromString(UserSessionVO.serializer(), """{"studentIDs":$value}""").studentIds
        fun emails(value: String) = json.decodeFromString(NotificationSettingsVO.serializer(), """{"emailAddresses":$value}""").emailAddresses

        assertEquals(listOf(4L, 5L), ids("[4,5]"))
        assertEquals(listOf(4L), ids("4"))
        // A JSON null and an object where a list is expected both decode to an empty list instead
        // of failing.
        assertEquals(emptyList<Long>(), ids("null"))
        assertEquals(emptyList<Long>(), ids("{}"))
        assertEquals(listOf("a@x.org", "b@x.org"), emails("""["a@x.org","b@x.org"]"""))
        // A bare string literal decodes the same way as a bare number: as a list of one.
        assertEquals(listOf("a@x.org"), emails(""""a@x.org""""))
        assertEquals(emptyList<String>(), emails("null"))
    }

    @Test
    fun aFinalGradeWithoutACommentDecodes() {
        val grade = json.decodeFromString(FinalGradeVO.serializer(),
            """{"id":4001,"grade":"A-","percent":91.5,"reportingTermId":301,"sectionid":7001,"storeType":1}""")

        assertEquals("A-", grade.grade)
        // With no comment key in the JSON, commentValue reads as an empty string instead of
        // failing the decode.
        assertEquals("", grade.commentValue)
    }
}
