/*
 * Holds one student's email, name, grade level and school and student identifiers, and converts
 * them to and from a JSONObject. Reading and writing use the same capitalized keys, so the output
 * of toJSON can be read back by the JSONObject constructor.
 */
package com.galrator.webservices.webobjects

import org.json.JSONException
import org.json.JSONObject

data class StudentsInfoWO(
    var email: String? = null,
    var firstName: String? = null,
    var gradeLevel: Int? = null,
    var lastName: String? = null,
    var schoolId: Int? = null,
    var schoolDcid: String? = null,
    var studentDcid: String? = null,
    var studentNumber: String? = null
) : BaseWO() {

    /**
     * Missing keys do not leave nulls here: optString gives an empty string and optInt gives 0, so
     * every field of a parsed object is set, and a missing GradeLevel cannot be told apart from
     * grade 0.
     */
    constructor (jsonObject: JSONObject): this() {
        email = jsonObject.optString("Email")
        firstName = jsonObject.optString("FirstName")
        gradeLevel = jsonObject.optInt("GradeLevel")
        lastName = jsonObject.optString("LastName")
        schoolId = jsonObject.optInt("SchoolId")
        schoolDcid = jsonObject.optString("SchoolDcid")
        studentDcid = jsonObject.optString("StudentDcid")
        studentNumber = jsonObject.optString("StudentNumber")
    }

    /**
     * Any field that is still null is left out, because putting a null value removes that key from
     * the JSONObject.
     */
    @Throws(JSONException::class)
    fun toJSON(): JSONObject {
        val json = JSONObject()
        json.put("Email", email)
        json.put("FirstName", firstName)
        json.put("GradeLevel", gradeLevel)
        json.put("LastName", lastName)
        json.put("SchoolId", schoolId)
        json.put("SchoolDcid", schoolDcid)
        json.put("StudentDcid", studentDcid)
        json.put("StudentNumber", studentNumber)

        return json
    }
}
