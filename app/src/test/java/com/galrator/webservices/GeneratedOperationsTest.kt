/*
 * Checks the generated GraphQL operations from several sides: parsing canned JSON responses into
 * nested fragment data, writing variables, deriving operation ids, and running queries over HTTP
 * against a FacadeServer. The parse tests put null entries in lists to show that list items stay
 * nullable and keep their positions. The id test recomputes each id from its document text, so any
 * edit to a document changes its id. The last test starts its own server and stops it in finally,
 * so a failing assertion does not leave it running.
 */
package com.galrator.webservices

import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.parseJsonResponse
import com.apollographql.apollo3.api.variablesJson
import com.galrator.stubs.facade.FacadeData
import com.galrator.stubs.facade.FacadeServer
import com.galrator.webservices.global.DistrictByCodeQuery
import com.galrator.webservices.global.DistrictsBySearchQuery
import com.galrator.webservices.global.LinksQuery
import com.galrator.webservices.global.TimeZoneQuery
import com.galrator.webservices.v3.AccountQuery
import com.galrator.webservices.v3.AllStudentDataQuery
import com.galrator.webservices.v3.SectionMeetingsQuery
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import kotlinx.coroutines.runBlocking
import org.junit.Test
import java.security.MessageDigest

class GeneratedOperationsTest {
    @Test
    fun v3StudentWithSectionsParsesThroughGeneratedAdapters() {
        // Each list holds a null next to a real item, so the assertions below can check both that
        // nulls survive parsing and that items keep their index.
        val json = """{"data":{"student":{"__typename":"StudentType","guid":"st-1","firstName":"Ada",
            "currentSchoolGuid":"sc-1","schools":[null,{"__typename":"SchoolType","guid":"sc-1","name":"North High","currentSchedulingTermGuid":"t-1"}],
            "sections":[{"__typename":"SectionType","guid":"se-1","name":"Algebra","schedulingTermGuid":"t-1",
            "terms":[{"__typename":"TermType","guid":"t-1","label":"Q1"}]},null]}}}"""

        val student = AllStudentDataQuery("st-1").parseJsonResponse(json).data!!.student!!

        assertEquals("Ada", student.studentData.firstName)
        // The school is at index 1 because index 0 is the null entry, and its fields are read
        // through the schoolData fragment rather than the list item itself.
        assertEquals("North High", student.studentData.schools!![1]!!.schoolData.name)
        assertNull(student.studentData.schools!![0])
        assertEquals("Algebra", student.sections!![0]!!.sectionData.name)
        assertEquals("Q1", student.sections!![0]!!.sectionData.terms!![0]!!.termData.label)
        assertNull(student.sections!![1])
    }

    @Test
    fun globalDistrictParsesThroughGeneratedAdapters() {
        val json = """{"data":{"district":{"__typename":"District","code":"ABCD","name":"Springfield",
            "server":{"serverAddress":"sis.example","portNumber":443,"sslEnabled":true},
            "multipleauthConfig":[{"authType":"oidc","idPUrl":"https://idp.example","redirectUrlAndroid":"app://cb",
            "clientIdiOS":"i","clientIdAndroid":"a","persona":"parent"},null]}}}"""

        val district = DistrictByCodeQuery("ABCD").parseJsonResponse(json).data!!.district!!.districtData

        assertEquals("Springfield", district.name)
        assertEquals(443, district.server!!.portNumber)
        assertEquals("parent", district.multipleauthConfig!![0]!!.persona)
        assertNull(district.multipleauthConfig!![1])
    }

    @Test
    fun variablesAreWrittenUnderTheDocumentNames() {
        val query = SectionMeetingsQuery(listOf("se-1", "se-2"), "Mon, 07 Sep 2026 00:00:00 GMT", "Sun, 13 Sep 2026 00:00:00 GMT")
        // The expected text fixes both the variable names and their order: sectionGuids, then
        // start, then stop.
        assertEquals(
            """{"sectionGuids":["se-1","se-2"],"start":"Mon, 07 Sep 2026 00:00:00 GMT","stop":"Sun, 13 Sep 2026 00:00:00 GMT"}""",
            query.variablesJson(CustomScalarAdapters.Empty)
        )
    }

    @Test
    fun operationIdsAreTheHashOfTheirDocuments() {
        for (operation in listOf(AccountQuery(), AllStudentDataQuery("g"), LinksQuery(1), TimeZoneQuery("u"))) {
            // The id is the lowercase hex SHA-256 of the document's UTF-8 bytes, two hex digits
            // per byte, so the 32-byte digest gives a 64-character id; the operation name is the
            // assertion message.
            val hash = MessageDigest.getInstance("SHA-256").digest(operation.document().toByteArray())
            assertEquals(operation.name(), hash.joinToString("") { "%02x".format(it) }, operation.id())
        }
    }

    @Test
    fun generatedQueriesRunAgainstTheFacadeStandIn() = runBlocking {
        // The server is given port 0 and its actual port is read back through port(), so the URLs
        // below follow whatever port it got.
        val server = FacadeServer(0, FacadeData.loadDefault()).start()
        try {
            val base = "http://localhost:${server.port()}"
            val global = ApolloClient.Builder().serverUrl(base + FacadeServer.GLOBAL_PATH).build()
            val districts = global.query(DistrictsBySearchQuery("greenview")).execute().data!!.districts!!
            assertEquals("GRVW", districts.districts!!.single()!!.districtData.code)

            // The UserSession header carries student ids as JSON, and the query below asks for
            // student 11001 by its guid.
            val v3 = ApolloClient.Builder().serverUrl(base + FacadeServer.V3_PATH)
                .addHttpHeader("UserSession", "{\"studentIDs\":[11001,0]}").build()
            val student = v3.query(AllStudentDataQuery("STU11001")).execute().data!!.student!!
            assertEquals("Avery", student.studentData.firstName)
            // Each section guid is the student guid and the section's own id joined by a comma.
            assertEquals(listOf("STU11001,SEC7001", "STU11001,SEC7002"), student.sections!!.map { it!!.sectionData.guid })
            assertEquals("Linear equations", student.sections!![0]!!.sectionData.terms!![0]!!.termData.standardGrades!![0]!!.standardGradeData.title)
        } finally {
            server.stop()
        }
    }
}
