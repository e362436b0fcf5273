/*
 * Asks the web service to validate a redirect URL and reports the outcome through a callback,
 * keeping the first URL the server returns in preferences.
 */
package com.galrator.powerdata.repositories

import com.galrator.common.Result
import com.galrator.powerdata.PowerData

class ValidatedRedirectUrlRepository(
    powerData: PowerData
) : BaseRepository(powerData) {

    fun validatedRedirectUrl(redirectURL: String, callback: (Result<String>) -> Unit){
        powerData.webServiceManager.compositeService.validatedRedirectURL(redirectURL){ response ->
            val (wo, e) = response.result
            if(e!=null) {
                callback(Result.fromError(e))
                return@validatedRedirectURL
            }

            // The server's URL is stored only when no URL is saved yet. Otherwise, or when the
            // server returns none, the callback receives the URL that was passed in.
            if(wo!=null && wo.redirectURL!=null && powerData.preferences.validatedRedirectUrl==null) {
                jsonvalidatedURL = wo.redirectURL!!
                powerData.preferences.validatedRedirectUrl = jsonvalidatedURL
            } else {
                jsonvalidatedURL = redirectURL
            }

            callback(Result.safely{
                return@safely jsonvalidatedURL
            })
        }
    }

    var validatedRedirectURL: String?
        get() = powerData.preferences.validatedRedirectUrl
        set(value) {
            powerData.preferences.validatedRedirectUrl = value
        }

    lateinit var jsonvalidatedURL: String

}
