package com.galrator.home.service.api.pearsonrest.vo

import com.galrator.home.service.api.pearsonrest.serializers.NonNullStringSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/*
"standard": {
            "gradeBookType": 1,
            "sortOrder": 1,
            "id": 9118,
            "gradeScaleID": 10011,
            "description": "-",
            "identifier": "",
            "parentStandardID": 0,
            "name": "level 1: Scores at this level provide little information about what the student knows and can do."
        },
 */
@Serializable
data class StandardVO(
    @Serializable(with = NonNullStringSerializer::class)
    var description: String? = "",
    var gradeBookType: Int,
    @SerialName("gradeScaleID")
    var gradeScaleId: Long,
    var id: Long,
    @Serializable(with = NonNullStringSerializer::class)
    var identifier: String? = "",
    @Serializable(with = NonNullStringSerializer::class)
    var name: String? = "",
    @SerialName("parentStandardID")
    var parentStandardId: Long,
    var sortOrder: Int
)
