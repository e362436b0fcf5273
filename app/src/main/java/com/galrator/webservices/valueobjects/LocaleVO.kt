/*
 * Holds the parts of a locale as nullable strings and turns them into an org.json JSONObject whose
 * keys match the property names.
 */
package com.galrator.webservices.valueobjects

import org.json.JSONObject

data class LocaleVO(
    var iso3Country: String? = null,
    var iso3Language: String? = null,
    var country: String? = null,
    var displayCountry: String? = null,
    var displayLanguage: String? = null,
    var displayName: String? = null,
    var displayScript: String? = null,
    var displayVariant: String? = null,
    var language: String? = null,
    var script: String? = null,
    var variant: String? = null
) {
    /**
     * Builds a new object on each call, so later changes to these var fields don't reach a result
     * already returned.
     */
    fun toJSON(): JSONObject {
        val locale = JSONObject()

        // org.json's put removes the key when the value is null, so a locale with only language
        // set to "en" yields {"language":"en"}, with the other ten keys absent.
        locale.put("iso3Country", iso3Country)
        locale.put("iso3Language", iso3Language)
        locale.put("country", country)
        locale.put("displayCountry", displayCountry)
        locale.put("displayLanguage", displayLanguage)
        locale.put("displayName", displayName)
        locale.put("displayScript", displayScript)
        locale.put("displayVariant", displayVariant)
        locale.put("language", language)
        locale.put("script", script)
        locale.put("variant", variant)
        return locale
    }
}
