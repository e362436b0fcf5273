/*
 * Serializable teacher record with a required numeric id and four text contact fields, each passed
 * through NonNullStringSerializer.
 */
package com.galrator.home.service.api.pearsonrest.vo

import com.galrator.home.service.api.pearsonrest.serializers.NonNullStringSerializer
import kotlinx.serialization.Serializable

@Serializable
data class TeacherVO (
    @Serializable(with = NonNullStringSerializer::class) var email: String? = "",
    @Serializable(with = NonNullStringSerializer::class) var firstName: String? ="",
    var id: Long,
    @Serializable(with = NonNullStringSerializer::class) var lastName: String? ="",
    @Serializable(with = NonNullStringSerializer::class) var schoolPhone: String? =""
)
