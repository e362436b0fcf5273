package com.galrator.webservices.webobjects

import org.json.JSONObject

/**
 * Web object defining the school dcid for an enrolled student
 *
 * @property studentId the student ID
 * @property schoolDcid the DCID for an enrolled student in a school
 */
data class SchoolDcidWO(
    val studentId: Int,
    val schoolDcid: Int,
) {
    /**
     * optInt yields 0 for an absent or non-numeric key, so 0 can mean either a missing value or a
     * real zero.
     */
    constructor(jsonObject: JSONObject) : this(
        jsonObject.optInt(STUDENT_ID_KEY),
        jsonObject.optInt(SCHOOL_DCID_KEY),
    )

    /**
     * This uses the same keys the JSON constructor reads, so output of toJSON rebuilds an equal
     * object.
     */
    fun toJSON(): JSONObject {
        return JSONObject().apply {
            put(STUDENT_ID_KEY, studentId)
            put(SCHOOL_DCID_KEY, schoolDcid)
        }
    }

    companion object {
        private const val STUDENT_ID_KEY = "studentId"
        private const val SCHOOL_DCID_KEY = "schoolDcid"
    }
}
