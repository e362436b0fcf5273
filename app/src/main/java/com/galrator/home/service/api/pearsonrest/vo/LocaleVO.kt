/*
 * Describes a locale as a kotlinx-serializable data class with ISO-3 codes, language, country,
 * script and variant plus their display names, where each property is encoded and decoded through
 * NonNullStringSerializer.
 */
package com.galrator.home.service.api.pearsonrest.vo

import com.galrator.home.service.api.pearsonrest.serializers.NonNullStringSerializer
import kotlinx.serialization.Serializable

/**
 * Every property defaults to an empty string, so a key missing from the input decodes as ""
 * instead of failing. The properties stay nullable and mutable, so readers must still handle null
 * after assignment.
 */
@Serializable
data class LocaleVO(
        @Serializable(with = NonNullStringSerializer::class)
        var iso3Country: String? = "",
        @Serializable(with = NonNullStringSerializer::class)
        var iso3Language: String? = "",
        @Serializable(with = NonNullStringSerializer::class)
        var country: String? = "",
        @Serializable(with = NonNullStringSerializer::class)
        var displayCountry: String? = "",
        @Serializable(with = NonNullStringSerializer::class)
        var displayLanguage: String? = "",
        @Serializable(with = NonNullStringSerializer::class)
        var displayName: String? = "",
        @Serializable(with = NonNullStringSerializer::class)
        var displayScript: String? = "",
        @Serializable(with = NonNullStringSerializer::class)
        var displayVariant: String? = "",
        @Serializable(with = NonNullStringSerializer::class)
        var language: String? = "",
        @Serializable(with = NonNullStringSerializer::class)
        var script: String? = "",
        @Serializable(with = NonNullStringSerializer::class)
        var variant: String? = ""
)
