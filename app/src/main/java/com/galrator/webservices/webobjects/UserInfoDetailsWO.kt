/*
 * Maps a user's details between a JSON object and typed fields, including a nested list of
 * StudentsInfoWO entries. The JSONObject constructor starts from the all-null primary constructor
 * and fills each field from its capitalized key. toJSON writes the same keys back, so an object it
 * produces can be parsed again by that constructor.
 */
package com.galrator.webservices.webobjects

import org.json.JSONArray
import org.json.JSONObject

data class UserInfoDetailsWO(
    var userId: String? = null,
    var districtUid: String? = null,
    var persona: String? = null,
    var firstName: String? = null,
    var lastName: String? = null,
    var gradeLevel: Int? = null,
    var email: String? = null,
    var photoUrl: String? = null,
    var dcid: Int? = null,
    var schoolId: Int? = null,
    var schoolDcid: String? = null,
    var studentNumber: String? = null,
    var personUid: String? = null,
    var studentsInfoWO: MutableList<StudentsInfoWO> = ArrayList()
) : BaseWO() {

    constructor(jsonObject: JSONObject) : this() {
        userId = jsonObject.optString("UserId", null)
        districtUid = jsonObject.optString("DistrictUid", null)
        persona = jsonObject.optString("Persona", null)
        firstName = jsonObject.optString("FirstName", null)
        lastName = jsonObject.optString("LastName", null)
        // The has and isNull check keeps a missing or JSON null GradeLevel as null, where optInt
        // alone would give 0; Dcid and SchoolId below use the same guard.
        gradeLevel = if (jsonObject.has("GradeLevel") && !jsonObject.isNull("GradeLevel")) {
            jsonObject.optInt("GradeLevel")
        } else null
        email = jsonObject.optString("Email", null)
        photoUrl = jsonObject.optString("PhotoUrl", null)
        dcid = if (jsonObject.has("Dcid") && !jsonObject.isNull("Dcid")) {
            jsonObject.optInt("Dcid")
        } else null
        schoolId = if (jsonObject.has("SchoolId") && !jsonObject.isNull("SchoolId")) {
            jsonObject.optInt("SchoolId")
        } else null
        schoolDcid = jsonObject.optString("SchoolDcid", null)
        studentNumber = jsonObject.optString("StudentNumber", null)
        personUid = jsonObject.optString("PersonUid", null)
        // StudentsInfo is read as text and parsed again, so either a JSON array or a string
        // holding one is accepted here.
        val studentsInfo = jsonObject.optString("StudentsInfo")
        // optString returns an empty string when StudentsInfo is missing, and JSONArray of that
        // throws, so an empty array is used in that case.
        val studentsArray = if (studentsInfo.isEmpty()) JSONArray() else JSONArray(studentsInfo)
        var i = 0
        val noOfStudents: Int = studentsArray.length()
        while (i < noOfStudents) {
            // Entries that are not JSON objects, such as numbers or nulls, are skipped, so the
            // list can be shorter than the array.
            if (studentsArray.optJSONObject(i) != null) {
                val studentJson = studentsArray.optJSONObject(i)
                studentsInfoWO.add(StudentsInfoWO(studentJson))
            }
            i++
        }
    }

    fun toJSON(): JSONObject {
        val jsonObject = JSONObject()
        // JSONObject.put with a null value removes the key, so null fields are left out of the
        // output instead of being written as JSON null.
        jsonObject.put("UserId", userId)
        jsonObject.put("DistrictUid", districtUid)
        jsonObject.put("Persona", persona)
        jsonObject.put("FirstName", firstName)
        jsonObject.put("LastName", lastName)
        jsonObject.put("GradeLevel", gradeLevel)
        jsonObject.put("Email", email)
        jsonObject.put("PhotoUrl", photoUrl)
        jsonObject.put("Dcid", dcid)
        jsonObject.put("SchoolId", schoolId)
        jsonObject.put("SchoolDcid", schoolDcid)
        jsonObject.put("StudentNumber", studentNumber)
        jsonObject.put("PersonUid", personUid)

        // Convert students info to JSONArray
        val studentsArray = JSONArray()
        // StudentsInfo is always written, as an empty array when the list is empty.
        for (student in studentsInfoWO) {
            studentsArray.put(student.toJSON())
        }
        jsonObject.put("StudentsInfo", studentsArray)

        return jsonObject
    }
}
