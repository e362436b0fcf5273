/*
 * Holds a student's identity record and converts it to and from JSON, reading each field by its
 * snake_case key and nesting the identifiers as their own object.
 */
package com.galrator.webservices.webobjects

import org.json.JSONObject

data class StudentInfoWO(
    var person_uid: String? = null,
    var first_name: String? = null,
    var last_name: String? = null,
    var middle_name: String? = null,
    var grade_level: Int? = null,
    var schoolid: Int? = null,
    var product: String? = null,
    var identifiersInfoWO: IdentifiersInfoWO? = null
) : BaseWO() {

    /**
     * Absent string keys become empty strings, not null.
     */
    constructor(jsonObject: JSONObject) : this() {
        person_uid = jsonObject.optString("person_uid")
        first_name = jsonObject.optString("first_name")
        last_name = jsonObject.optString("last_name")
        middle_name = jsonObject.optString("middle_name")
        // Absent or non-numeric grade_level and schoolid become 0, so 0 cannot be told apart from
        // a missing value.
        grade_level = jsonObject.optInt("grade_level")
        schoolid = jsonObject.optInt("schoolid")
        product = jsonObject.optString("product")
        // The identifiers field is read as a string and parsed again; if it is absent, optString
        // gives an empty string and identifiers stay null.
        val identifiers = jsonObject.optString("identifiers")
        identifiersInfoWO = if (identifiers.isEmpty()) null else IdentifiersInfoWO(JSONObject(identifiers))
    }

    fun toJSON(): JSONObject {
        val json = JSONObject()
        json.put("person_uid", person_uid)
        json.put("first_name", first_name)
        json.put("last_name", last_name)
        json.put("middle_name", middle_name)
        json.put("grade_level", grade_level)
        json.put("schoolid", schoolid)
        json.put("product", product)
        // A null identifiers object removes the key rather than writing a JSON null, as with the
        // other null fields.
        json.put("identifiers", identifiersInfoWO?.toJSON())

        return json
    }
}
