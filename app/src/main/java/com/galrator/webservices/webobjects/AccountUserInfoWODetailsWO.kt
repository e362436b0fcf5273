/*
 * Maps an account's identifiers, person uid and student list between JSON and objects. The
 * identifiers come in as a JSON-encoded string that is parsed into a nested object, and the
 * students come in as an array string whose object entries become StudentInfoWO items.
 * Serialization always writes a "students" array, so a null list comes back as an empty array.
 */
package com.galrator.webservices.webobjects

import org.json.JSONArray
import org.json.JSONObject

data class AccountUserInfoWODetailsWO(var identifiersInfoWO: IdentifiersInfoWO? = null, var personuids: MutableList<StudentInfoWO>? = ArrayList(), var personUid: String? = null) : BaseWO() {

    constructor(jsonObject: JSONObject) : this() {
        // Identifiers arrive as a JSON string; a missing key yields "" and identifiers stay null.
        val identifiers = jsonObject.optString("identifiers")
        identifiersInfoWO = if (identifiers.isEmpty()) null else IdentifiersInfoWO(JSONObject(identifiers))
        // optString gives "" for a missing key, so personUid ends up empty rather than null.
        personUid = jsonObject.optString("person_uid")

        // No or empty "students" array leaves personuids null
        val studentsArrayString = if (jsonObject.has("students")) jsonObject.optString("students") else null
        if (studentsArrayString != null) {
            val studentsJsonArray = JSONArray(studentsArrayString)
            if (studentsJsonArray.length() > 0) {
                for (i in 0 until  studentsJsonArray.length()) {
                    // Entries that are not JSON objects are skipped rather than rejected.
                    if (studentsJsonArray.optJSONObject(i) != null) {
                        // personuids still holds its default ArrayList here, so the add takes
                        // effect.
                        personuids?.add(StudentInfoWO(studentsJsonArray.optJSONObject(i)))
                    }
                }
            } else {
                personuids = null
            }
        } else {
            personuids = null
        }
    }

    fun toJSON(): JSONObject {
        val jsonObjectCtr = JSONObject()
        // Identifiers are written as a nested object, not as the string form in which they were
        // read.
        jsonObjectCtr.put("identifiers", identifiersInfoWO?.toJSON())
        jsonObjectCtr.put("person_uid", personUid)
        val array = JSONArray()
        personuids?.let { students ->
            if (students.size > 0) {
                for (i in 0 until students.size) {
                    array.put(students[i].toJSON())
                }
            }
        }
        jsonObjectCtr.put("students", array)
        return jsonObjectCtr
    }
}
