package com.galrator.home.service.api.pearsonrest.vo

import com.galrator.home.service.api.pearsonrest.serializers.GMTDateSerializer
import com.galrator.home.service.api.pearsonrest.serializers.NonNullStringSerializer
import io.ktor.util.date.GMTDate
import kotlinx.serialization.Serializable

/**
 * The student's own record inside StudentDataVO; every field may be absent.
 */
@Serializable
data class StudentVO(
    @Serializable(GMTDateSerializer::class) var dob: GMTDate? = null,
    @Serializable(NonNullStringSerializer::class) var currentGPA: String? = null,
    @Serializable(NonNullStringSerializer::class) var currentTerm: String? = null,
    @Serializable(NonNullStringSerializer::class) var firstName: String? = null,
    @Serializable(NonNullStringSerializer::class) var middleName: String? = null,
    @Serializable(NonNullStringSerializer::class) var lastName: String? = null,
    var gradeLevel: Int? = null,
    var guardianAccessDisabled: Boolean? = null,
    var currentMealBalance: Double? = null,
    @Serializable(GMTDateSerializer::class) var photoDate: GMTDate? = null
)
