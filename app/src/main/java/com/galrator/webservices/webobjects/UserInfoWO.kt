/*
 * Pairs a user's details with a separate top-level list of students, reading both from a JSON
 * object and writing them back under the same keys.
 */
package com.galrator.webservices.webobjects

import org.json.JSONArray
import org.json.JSONObject

data class UserInfoWO(
    var userInfoDetailsWO: UserInfoDetailsWO? = null,
    var students: MutableList<StudentsInfoWO> = ArrayList()
) : BaseWO() {

    constructor(jsonObject: JSONObject) : this() {
        // UserInfoDetails may be an object or a string holding one; if it is missing, optString
        // gives an empty string and the JSONObject constructor throws.
        val userInfoDetailsString = jsonObject.optString("UserInfoDetails")
        userInfoDetailsWO = UserInfoDetailsWO(JSONObject(userInfoDetailsString))
        val studentsArray = jsonObject.optJSONArray("StudentsInfo")
        if (studentsArray != null) {
            for (i in 0 until studentsArray.length()) {
                val studentJson = studentsArray.optJSONObject(i)
                studentJson?.let {
                    students.add(StudentsInfoWO(it))
                }
            }
        }
    }

    fun toJSON(): JSONObject {
        val jsonObject = JSONObject()
        val studentsArray = JSONArray()
        for (studentsInfo in students) {
            studentsArray.put(studentsInfo.toJSON())
        }
        jsonObject.put("StudentsInfo", studentsArray)
        // A null userInfoDetailsWO makes put remove the key, so UserInfoDetails is then omitted.
        jsonObject.put("UserInfoDetails", userInfoDetailsWO?.toJSON())
        return jsonObject
    }
}
