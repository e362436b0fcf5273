/*
 * Stores per-student settings in a private SharedPreferences file, keying each value by the
 * preference name, a hyphen and the student guid. Every setter first writes through save, which
 * picks the typed put from the runtime type of the value and applies asynchronously. It then calls
 * postChange, which emits a Change on a single background thread into a BehaviorSubject that is
 * also exposed as LiveData. Getters read the same key back with a default: true for the flags and
 * null for strings and dates. A JSON map of person uids lives under one fixed key outside that
 * scheme.
 */
package com.galrator.powerdata.utils

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import com.galrator.common.extensions.toHttpDate
import com.galrator.common.extensions.toHttpDateString
import com.galrator.common.extensions.toLiveData
import io.reactivex.subjects.BehaviorSubject
import java.util.Date
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import org.json.JSONException
import org.json.JSONObject

/**
 * Wrapper around [SharedPreferences] which allows storing and retrieving data for individual student.
 */
class StudentPreferences(context: Context) {
    private val fileName = "com.galrator.powerdata.studentpreferences"
    /**
     * Fixed key for the person uid JSON map; it is not built by makeKey, so it belongs to no
     * single student.
     */
    private val persion_uid = "PERSON_UID"

    private val sharedPreferences: SharedPreferences =
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
    /**
     * One thread runs every emission, so Change events reach subscribers in the order the setters
     * called postChange, off the caller's thread.
     */
    private val backgroundExecutor: Executor = Executors.newSingleThreadExecutor()

    enum class Preference {
        SELECTED_TERM,
        LAST_FULL_SYNC_DATE,
        PREFERRED_NAME,
        SHOW_ALL_TERMS,
        SHOW_GPA,
        SHOW_MEAL_BALANCE,
        SHOW_FEES,
        SHOW_ANNOUNCEMENTS,
        USE_DEFAULT_PHOTO,
        LAST_SELECTED_TAB_ASSIGNMENT_STATUS,
        SHOW_TRENDING_GRADE
    }

    /**
     * The value type depends on the preference: String for term, name and tab, Boolean for the
     * flags, and Date for the sync date.
     */
    data class Change<out T>(
        val preference: Preference,
        val guid: String,
        val value: T
    )

    /**
     * Holds only the latest Change across all preferences and guids, and replays it to each new
     * subscriber.
     */
    internal val observable: BehaviorSubject<Change<*>> = BehaviorSubject.create()

    internal val liveData: LiveData<Change<*>> = observable.toLiveData()

    /**
     * Remove all stored values.
     */
    fun clear() {
        /**
         * Also drops the person uid map, and posts no Change, so subscribers keep seeing the last
         * emitted value.
         */
        sharedPreferences
            .edit()
            .clear()
            .apply()
    }

    /**
     * Last selected term for the [guid] or null if not present.
     */
    fun getSelectedTerm(guid: String): String? {
        val key = makeKey(Preference.SELECTED_TERM, guid)
        return sharedPreferences.getString(key, null)
    }

    /**
     * Save selected [term] for student with [guid].
     */
    fun setSelectedTerm(term: String, guid: String) {
        save(Preference.SELECTED_TERM, guid, term)
        postChange(Preference.SELECTED_TERM, guid, term)
    }

    fun savePersonUidMapData(map: Map<String, String>) {
        // Each map entry becomes a string property, so {"a" to "1"} is stored as {"a":"1"}.
        val jsonObject = JSONObject(map)
        sharedPreferences.edit().putString(persion_uid, jsonObject.toString()).apply()
    }

    @Throws(JSONException::class)
    fun getPersonUidMapData(): Map<String, String> {
        // A stored string that is not valid JSON makes the JSONObject constructor throw
        // JSONException, as the annotation declares.
        val jsonString = sharedPreferences.getString(persion_uid, null)
        jsonString?.let {
            val jsonObject = JSONObject(it)
            return jsonObject.keys().asSequence().associateWith { key ->
                jsonObject.getString(key)
            }
        } ?: run {
            // Nothing stored yet, so the caller gets an empty map rather than null.
            return emptyMap()
        }
    }

    /** The date of the last complete data sync for student with [guid]. */
    fun getLastFullSyncDate(guid: String): Date? {
        val key = makeKey(Preference.LAST_FULL_SYNC_DATE, guid)
        // save wrote the Date as an HTTP date string, so it is parsed back with the matching
        // extension; the inner return leaves the function directly.
        return sharedPreferences.getString(key, null)?.let { dateString ->
            return dateString.toHttpDate()
        }
    }

    /** Set the date of the last complete data sync for student with [guid]. */
    fun setLastFullSyncDate(date: Date, guid: String) {
        save(Preference.LAST_FULL_SYNC_DATE, guid, date)
        postChange(Preference.LAST_FULL_SYNC_DATE, guid, date)
    }

    fun getShowAllTerms(studentGuid: String): Boolean {
        val key = makeKey(Preference.SHOW_ALL_TERMS, studentGuid)
        // An absent key reads as true, so every flag counts as on until a setter stores false.
        return sharedPreferences.getBoolean(key, true)
    }

    fun setShowAllTerms(shouldShow: Boolean, guid: String) {
        save(Preference.SHOW_ALL_TERMS, guid, shouldShow)
        postChange(Preference.SHOW_ALL_TERMS, guid, shouldShow)
    }

    fun getShowGpa(studentGuid: String?): Boolean {
        // A null guid builds the key "SHOW_GPA-null" because makeKey interpolates null as text.
        val key = makeKey(Preference.SHOW_GPA, studentGuid)
        return sharedPreferences.getBoolean(key, true)
    }

    fun setShowGpa(shouldShow: Boolean, guid: String) {
        save(Preference.SHOW_GPA, guid, shouldShow)
        postChange(Preference.SHOW_GPA, guid, shouldShow)
    }

    fun getTrendingGrade(studentGuid: String?): Boolean {
        val key = makeKey(Preference.SHOW_TRENDING_GRADE, studentGuid)
        return sharedPreferences.getBoolean(key, true)
    }

    fun setShowTrendingGrade(shouldShow: Boolean, guid: String) {
        save(Preference.SHOW_TRENDING_GRADE, guid, shouldShow)
        postChange(Preference.SHOW_TRENDING_GRADE, guid, shouldShow)
    }

    fun getShowMealBalance(studentGuid: String?): Boolean {
        val key = makeKey(Preference.SHOW_MEAL_BALANCE, studentGuid)
        return sharedPreferences.getBoolean(key, true)
    }

    fun setShowMealBalance(shouldShow: Boolean, guid: String) {
        save(Preference.SHOW_MEAL_BALANCE, guid, shouldShow)
        postChange(Preference.SHOW_MEAL_BALANCE, guid, shouldShow)
    }

    fun getShowFees(studentGuid: String?): Boolean {
        val key = makeKey(Preference.SHOW_FEES, studentGuid)
        return sharedPreferences.getBoolean(key, true)
    }

    fun setShowFees(shouldShow: Boolean, guid: String) {
        save(Preference.SHOW_FEES, guid, shouldShow)
        postChange(Preference.SHOW_FEES, guid, shouldShow)
    }

    fun getShowAnnouncements(studentGuid: String?): Boolean {
        val key = makeKey(Preference.SHOW_ANNOUNCEMENTS, studentGuid)
        return sharedPreferences.getBoolean(key, true)
    }

    fun setShowAnnouncements(shouldShow: Boolean, guid: String) {
        save(Preference.SHOW_ANNOUNCEMENTS, guid, shouldShow)
        postChange(Preference.SHOW_ANNOUNCEMENTS, guid, shouldShow)
    }

    fun getPreferredName(guid: String?): String? {
        val key = makeKey(Preference.PREFERRED_NAME, guid)
        return sharedPreferences.getString(key, null)
    }

    fun setPreferredName(name: String, guid: String) {
        save(Preference.PREFERRED_NAME, guid, name)
        postChange(Preference.PREFERRED_NAME, guid, name)
    }

    fun getLastSelectedTabAssignmentStatus(studentGuid: String?): String? {
        val key = makeKey(Preference.LAST_SELECTED_TAB_ASSIGNMENT_STATUS, studentGuid)
        return sharedPreferences.getString(key, null)
    }

    fun setLastSelectedTabAssignmentStatus(tabPosition: String, studentGuid: String) {
        save(Preference.LAST_SELECTED_TAB_ASSIGNMENT_STATUS, studentGuid, tabPosition)
        postChange(Preference.LAST_SELECTED_TAB_ASSIGNMENT_STATUS, studentGuid, tabPosition)
    }

    fun clearByPreference(preference: Preference) {
        val sp = sharedPreferences.edit()
        val keysList = ArrayList<String>()
        // matches needs the whole key to fit, so the trailing ".*" turns this into a prefix test:
        // SHOW_FEES matches "SHOW_FEES-abc" and removes the flag for every student.
        val regex = Regex(preference.name + ".*")

        // Keys are collected first and removed through one editor, so a single apply commits all
        // removals; no Change is posted.
        for (key in sharedPreferences.all.keys) {
            if (key.matches(regex))
                keysList.add(key)
        }

        for (key in keysList)
            sp.remove(key)

        sp.apply()
    }

    fun getUseDefaultPhoto(studentGuid: String?): Boolean {
        val key = makeKey(Preference.USE_DEFAULT_PHOTO, studentGuid)
        return sharedPreferences.getBoolean(key, true)
    }

    fun setUseDefaultPhoto(shouldShow: Boolean, guid: String) {
        save(Preference.USE_DEFAULT_PHOTO, guid, shouldShow)
        postChange(Preference.USE_DEFAULT_PHOTO, guid, shouldShow)
    }

    private fun <T> save(preference: Preference, guid: String, value: T) {
        val key = makeKey(preference, guid)

        sharedPreferences.edit().apply {
            // Values of any other type match no branch and are not stored, though apply still
            // runs.
            when (value) {
                is String -> putString(key, value)
                is Boolean -> putBoolean(key, value)
                is Date -> putString(key, value.toHttpDateString())
            }

            // Inside the scope function this resolves to Editor.apply, which commits in memory at
            // once and writes to disk asynchronously.
            apply()
        }
    }

    /**
     * For example, SELECTED_TERM with guid "42" gives the key "SELECTED_TERM-42".
     */
    private fun makeKey(preference: Preference, guid: String?) = "${preference.name}-$guid"

    private fun <T> postChange(
        preference: Preference,
        guid: String,
        value: T
    ) {
        // A subscriber may receive the Change only after the setter has returned, since the
        // emission is queued on the executor.
        backgroundExecutor.execute {
            observable.onNext(Change(preference, guid, value))
        }
    }
}
