/*
 * Builds a JSON string from device token, app version and build number once at construction, and
 * returns that same string on every call. A companion helper turns any string-keyed map into JSON
 * text.
 */
package com.galrator.portal

import org.json.JSONObject

class NativeCallBackAppInfoModule(private val deviceToken: String,
                                  private val appVersion: String,
                                  private val appBuildNumber: String)  {

    private val nativeCallBackAppInfoModule: JSONObject = JSONObject()

    private val appInfo: String

    init {
        nativeCallBackAppInfoModule.put("deviceToken", deviceToken)
        nativeCallBackAppInfoModule.put("appVersion", appVersion)
        nativeCallBackAppInfoModule.put("appBuildNumber", appBuildNumber)
        // Serialized only once; the getter returns this cached string.
        this.appInfo = nativeCallBackAppInfoModule.toString()
    }

    fun getNativeCallBackAppsInfo(): String {
        return appInfo
    }

    companion object {
        fun  convertToString( dictionary : Map<String, Any> ): String {
            var jsonString = "{}"
            // If building or serializing the JSON throws, the trace is printed and "{}" is
            // returned.
            try {
                val json = JSONObject(dictionary)
                jsonString = json.toString();
            } catch (e: Exception) {
                e.printStackTrace();
            }
            return jsonString
        }
    }
}
