package com.galrator.powerdata.repositories

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.apollographql.apollo3.exception.ApolloException
import com.galrator.common.PowerError
import com.galrator.common.Result
import com.galrator.common.error.FacadeError
import com.galrator.common.extensions.makeUrl
import com.galrator.common.extensions.notifyObservers
import com.galrator.powerdata.PowerData
import com.galrator.powerdata.models.service.District
import com.galrator.powerdata.models.service.HttpSecurityType
import com.galrator.powerdata.models.service.DistrictSearch
import com.galrator.webservices.services.CompositeResponse
import com.galrator.webservices.services.errors.ApolloError
import com.galrator.webservices.utils.FacadeErrors
import com.galrator.webservices.webobjects.DistrictInfo

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONArray
import org.json.JSONException

import timber.log.Timber

/**
 * A [BaseRepository] responsible for loading and persisting district data.
 * <p>
 * @property recentDistricts A list of recently used districts
 */
class DistrictRepository(powerData: PowerData) : BaseRepository(powerData) {

    /** A private list of recently used districts */
    private val _recentDistricts: MutableList<District> = mutableListOf()

    /** Returns a list of the recently used districts. */
    val recentDistricts: List<District> get() = _recentDistricts

    /** The district code of the currently selected district. */
    var districtCode: String?
        get() = powerData.preferences.districtCode
        set(value) { powerData.preferences.districtCode = value}

    /** The currently selected district without network call. */
    val district: District? get() {
        (district@_recentDistricts).forEach {
            // Matches against the code held in preferences, so the result follows whatever
            // districtCode was last set to.
            if (it.code == districtCode) {
                return it
            }
        }
        // Null when the selected code is not among the recent districts, including when no
        // district has been chosen.
        return null
    }

    /** A private live data instance for publishing updates to the list of recently selected districts. */
    private val _recentDistrictsLiveData = MutableLiveData<List<District>>()

    /** A live data instance that publishes updates to the list of recently selected districts. */
    val recentDistrictsLiveData: LiveData<List<District>>
        get() = _recentDistrictsLiveData

    /** Initialize the DistrictRepository from preferences. */
    init {
        // Runs after all property initializers above, so the list and live data already exist when
        // preferences are read.
        loadRecentDistricts()
    }

    /**
     * Adds a recent `district` to the list of recently used districts.
     * @param district The [District] to add.
     */
    fun saveRecentDistrict(district: District) {
        val index = _recentDistricts.indexOfFirst {
            (it.code == district.code && district.code != "****") || it.serverAddress == district.serverAddress
        }

        val existing = if (index >= 0) _recentDistricts[index] else null
        // An existing match with the same identity-provider URL leaves the list, preferences and
        // observers untouched; a differing one replaces the entry in place, keeping its position.
        if (existing != null && existing.authConfig?.idPUrl == district.authConfig?.idPUrl) {
            return
        }

        if (existing == null) {
            _recentDistricts.add(district)
        } else {
            _recentDistricts[index] = district
        }

        // The whole list is rewritten to preferences on every change, so the stored JSON always
        // mirrors the in-memory list.
        val json = JSONArray(_recentDistricts.map { it.toJSON() })
        powerData.preferences.recentDistrictsJSON = json.toString()
        _recentDistrictsLiveData.notifyObservers()
    }

    /**
     * Removes a recent `district` from the list of recently used districts.
     * @param district The [District] to remove.
     */
    fun removeRecentDistrict(district: District) {
        // Removal relies on District equality; if nothing matches, the list is unchanged but
        // preferences are still rewritten and observers notified.
        _recentDistricts.remove(district)
        val json = JSONArray(_recentDistricts.map { it.toJSON() })
        powerData.preferences.recentDistrictsJSON = json.toString()
        _recentDistrictsLiveData.notifyObservers()
    }

    /**
     * Asynchronously fetch a district by district `code`.
     * @param code The district code.
     * @param callback A completion handler with a [Result] of [District] type.
     *
     * @see Result
     * @see District
     */
    fun districtByCode(code: String, callback: (Result<District>) -> Unit) {
        val scope = CoroutineScope(Dispatchers.IO)
        scope.launch {
            try {
                val response = powerData.webServiceManager.facadeGlobalService.district(code).execute()
                Timber.d("Multi-IDP : In districtByCode onResponse $response")

                val result = Result.build {
                    if (response.hasErrors()) {
                        throw FacadeErrors.makeFirstError(powerData.application, response.errors!!)
                    }

                    val data = response.data?.district?.districtData
                        ?: throw FacadeError.Unknown(powerData.application)
                    District(data)
                }
                // component1 yields the district only on success; a failure is passed straight to
                // the callback without a server-info lookup.
                val district = result.component1()

                if (district == null) {
                    callback(result)
                } else {
                    // No backup error is given here, so a server-info failure reports the server's
                    // own error.
                    getServerInfo(district, null, callback)
                }
            } catch (apolloException: ApolloException) {
                Timber.e("Multi-IDP : In districtByCode onFailure $apolloException")
                callback(Result.fromError(ApolloError(powerData.application, apolloException)))
            } catch (e : java.lang.Exception) {
                Timber.e("Multi-IDP : In districtByCode onFailure $e")
                callback(Result.fromException(e))
            }
        }
    }

    /*
   Function for getting districtGetByCode response.
    */
    suspend fun fetchDistrictInfoByCode(code: String): Result<DistrictInfo> {
        val districtGetByCodeUrl = powerData.webServiceManager.districtInfoByCode.toString()
        return Result.build {
            fetchDistrictInfoByCode(code,  districtGetByCodeUrl)
        }
    }

    /**
     * Bridges the callback-based service into a suspend call; the continuation must be resumed
     * exactly once by the response handler.
     */
    private suspend fun fetchDistrictInfoByCode(code: String, districtGetByCodeUrl: String)  = withContext(Dispatchers.IO) {
        suspendCoroutine<DistrictInfo> { continuation ->
            powerData.webServiceManager.districtInfoService.fetchDistrictInfoByCode(code, districtGetByCodeUrl) {
                fetchDistrictInfoByCodeResponse(it, continuation)
            }
        }
    }


    private fun fetchDistrictInfoByCodeResponse(
        response: CompositeResponse<DistrictInfo>,
        continuation: Continuation<DistrictInfo>)
    {
        val result = response.result
        if (result is Result.Success) {
            val districtInfo = result.value
            // Stores the flag in preferences before resuming, so callers see the updated
            // preference once the call returns.
            powerData.preferences.isMyPHEnabled = districtInfo.isMyPHEnabled()!!
            Timber.e("DistrictInfoByCode districtInfoByCodeUrl : " + districtInfo.isMyPHEnabled())
            continuation.resume(districtInfo)
        } else if (result is Result.Failure) {
            Timber.e("DistrictInfoByCode districtInfoByCodeUrl error")
            continuation.resumeWithException(result.error)
        } else {
            Timber.e("DistrictInfoByCode districtInfoByCodeUrl unknown")
            continuation.resumeWithException(FacadeError.Unknown(powerData.application))
        }
    }


    /**
     * Asynchronously fetch a district by district `url`.
     * @param urlString The district URL as a string.
     * @param callback A completion handler with a [Result] of [District] type.
     *
     * @see Result
     * @see District
     */
    fun districtCode(urlString: String, callback: (Result<District>) -> Unit) {
        // An unparsable URL is reported through the callback synchronously, on the caller's
        // thread, before any coroutine starts.
        val url = urlString.makeUrl() ?: return callback(
            Result.fromError(DistrictRepositoryError.InvalidUrl(powerData.application))
        )

        val scope = CoroutineScope(Dispatchers.IO)
        scope.launch {
            try {
                val response = powerData.webServiceManager.facadeGlobalService.districtCode(url.toString()).execute()
                val code = response.data?.districtCode?.code

                if (code != null) {
                    // When the server knows a code for this URL, lookup continues by code and that
                    // path delivers the callback.
                    districtByCode(code, callback)
                    return@launch
                }

                val host = url.host
                val port = url.port
                val secure = url.protocol == "https"
                // Without a known code, a placeholder district is built from the URL's host, port
                // and scheme; url.port is -1 when the URL names no port.
                val district = District("****", urlString, null, null, null, null, null, false, false, false, false, null, null, port, host, secure, null, null, HttpSecurityType.UNKNOWN, null, null, null, null, null, false, null)

                // CannotFindCodeByUrl is passed as the backup error so a failed lookup reports
                // that no code was found rather than the raw server error.
                getServerInfo(district, DistrictRepositoryError.CannotFindCodeByUrl(powerData.application), callback)
            } catch (apolloException: ApolloException) {
                callback(Result.fromError(ApolloError(powerData.application, apolloException)))
            } catch (error: Exception) {
                callback(Result.fromException(error))
            }
        }
    }

    /**
     * Asynchronously search for a district by `query` string.
     * @param query The string to search for.
     * @param callback A completion handler with a [Result] of [DistrictSearch] type.
     *
     * @see Result
     * @see DistrictSearch
     */
    fun districtSearch(query: String, callback: (Result<DistrictSearch>) -> Unit) {
        val scope = CoroutineScope(Dispatchers.IO)
        scope.launch {
            try {
                val response = powerData.webServiceManager.facadeGlobalService.districts(query).execute()
                callback(Result.build {
                    if (response.hasErrors()) {
                        throw FacadeErrors.makeFirstError(powerData.application, response.errors!!)
                    }

                    val data = response.data?.districts
                        ?: throw FacadeError.Unknown(powerData.application)
                    DistrictSearch(data)
                })
            } catch (apolloException: ApolloException) {
                callback(Result.fromError(ApolloError(powerData.application, apolloException)))
            } catch (error: Exception) {
                callback(Result.fromException(error))
            }
        }
    }

    /** Load the recently used districts from preferences. */
    private fun loadRecentDistricts() {
        // The live data is given the same mutable list instance before it is filled, so observers
        // see entries added below once the list is republished.
        _recentDistrictsLiveData.postValue(_recentDistricts)

        // A missing or unparseable stored value leaves the recent list empty; a single bad entry
        // is logged and skipped while the rest still load.
        val json = powerData.preferences.recentDistrictsJSON ?: return
        val districtsArray = try {
            JSONArray(json)
        } catch (error: JSONException) {
            return
        }

        for (i in 0 until districtsArray.length()) {
            try {
                _recentDistricts.add(District(districtsArray.getJSONObject(i)))
            } catch (error: JSONException) {
                Timber.e(error, "Failed to read recent district")
            }
        }
    }

    /**
     * Determines the server info for a `district`.
     * @param district A [District] configuration to use to get another configuration.
     * @param error A backup [PowerError].
     * @param callback A completion handler with a [Result] of [District] type.
     */
    private fun getServerInfo(district: District, error: PowerError?, callback: (Result<District>) -> Unit) {
        // With no buildable URL this throws synchronously, preferring the backup error, so callers
        // must catch it.
        val url = district.makeUrl() ?: throw error ?: FacadeError.Unknown(powerData.application)

        powerData.loginRepository.getServerInfo(url) { serverInfoResult ->
            callback(Result.build {
                when (serverInfoResult) {
                    is Result.Success -> {
                        // The selected district code is only updated once server info succeeds.
                        districtCode = district.code
                        // A server URL recorded by the login repository takes precedence and
                        // yields a new District; otherwise the original district's security level
                        // is updated from the server info.
                        val usedUrl = powerData.loginRepository.sisServerURL
                        if (usedUrl != null) {
                            District(usedUrl, district, serverInfoResult.value)
                        } else {
                            district.updateSecurityLevel(serverInfoResult.value)
                        }
                    }
                    is Result.Failure -> {
                        Timber.e(serverInfoResult.error, "Get server info failed!")
                        // The backup error, when given, hides the underlying server error from the
                        // callback; the original is still logged above.
                        throw error ?: serverInfoResult.error
                    }
                }
            })
        }
    }
}
