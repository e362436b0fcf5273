/*
 * Converts a session between a JSON object and its fields, using the same keys in both directions,
 * with "expires" feeding expiresValue. The nested user and account objects, and each entry of the
 * "mfes" array, are read and written through their own JSON converters.
 */
package com.galrator.webservices.webobjects

import org.json.JSONArray
import org.json.JSONObject

data class MFESessionWO(
    var status:String? = null,
    var sessionId:String? = null,
    var frontEndDomain:String? = null,
    var cookieDomain:String? = null,
    var expiresValue:String? = null,
    var userInfoWO: UserInfoWO? = null,
    var accountUserinfo: AccountUserInfoWO? = null,
    var mfes: MutableList<MFEPagesWO>? = mutableListOf()
) : BaseWO() {

    constructor(jsonObject: JSONObject) : this() {
        status = jsonObject.optString("status")
        sessionId = jsonObject.optString("sessionId")
        frontEndDomain = jsonObject.optString("frontEndDomain")
        cookieDomain = jsonObject.optString("cookieDomain")
        expiresValue = jsonObject.optString("expires")

        // optString returns the nested object as text, so an absent key gives "" and an empty
        // object gives "{}"; both leave userInfoWO null.
        jsonObject.optString("userInfo").let { s->
            userInfoWO = if(s.isNotEmpty() && s != "{}" ) UserInfoWO(JSONObject(s)) else null
        }

        jsonObject.optString("account_userinfo").let {s->
            accountUserinfo = if(s.isNotEmpty() && s != "{}" ) AccountUserInfoWO(JSONObject(s)) else null
        }

      // A missing "mfes" key gives an empty string, which is read as an empty array.
      jsonObject.optString("mfes").let {s->

          val jsonArray = if (s.isNotEmpty()) JSONArray(s) else JSONArray()
          // An empty or absent array sets mfes to null instead of leaving an empty list.
          if(jsonArray.length() >0){

              for (I in 0 until jsonArray.length()){
                  // Entries that are not objects are skipped, so ["x", {...}] adds only one page.
                  if(jsonArray.optJSONObject(I) != null){
                      mfes?.add(MFEPagesWO(jsonArray.optJSONObject(I)))
                  }
              }

          }else{
              mfes = null
          }

      }

    }

    fun toJSON(): JSONObject {

        return JSONObject().apply {
            put("status", status)
            put("sessionId", sessionId)
            put("frontEndDomain", frontEndDomain)
            put("cookieDomain", cookieDomain)
            put("expires", expiresValue)
            put("userInfo",  userInfoWO?.toJSON())
            put("account_userinfo",  accountUserinfo?.toJSON())

            // A null list and an empty list both write [], so parsing [] gives null mfes, but
            // writing that back gives [] again.
            val  array = JSONArray()
            mfes?.apply {
                if(size >0){

                    for(I in 0 until  size){
                        array.put(get(I).toJSON())
                    }

                }

            }
            put("mfes", array)
        }
    }

}
