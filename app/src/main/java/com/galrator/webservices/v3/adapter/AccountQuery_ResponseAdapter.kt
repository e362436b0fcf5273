/*
 * Converts the account query's response between JSON and AccountQuery objects. Data reads the
 * optional account field and hands it to Account. Account first picks out __typename, then rewinds
 * to the start of the same object so the AccountData fragment adapter can parse its fields from
 * the beginning. Writing mirrors this: __typename is written first, then the fragment adds its
 * fields to the same JSON object.
 */
package com.galrator.webservices.v3.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.galrator.webservices.v3.AccountQuery
import com.galrator.webservices.v3.fragment.AccountDataImpl_ResponseAdapter

object AccountQuery_ResponseAdapter {
  object Account : Adapter<AccountQuery.Account> {
    val RESPONSE_NAMES: List<String> = listOf(
      "__typename",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AccountQuery.Account {
      var __typename: String? = null
      // selectName returns the index of a listed name and skips names not in the list; it returns
      // -1 once the object has no more names, which ends the loop.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Rewinding works because Data reads this object through obj(true), which buffers it.
      // Without the rewind, the fragment adapter would start after the last field and find nothing
      // to parse.
      reader.rewind()
      val __accountData = AccountDataImpl_ResponseAdapter.AccountData.fromJson(reader,
          customScalarAdapters)
      // If the response had no __typename, the !! throws here and the parse fails.
      return AccountQuery.Account(
        __typename = __typename!!,
        accountData = __accountData
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: AccountQuery.Account) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      AccountDataImpl_ResponseAdapter.AccountData.toJson(writer, customScalarAdapters, value.accountData)
    }
  }

  object Data : Adapter<AccountQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf(
      "account",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AccountQuery.Data {
      var _account: AccountQuery.Account? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _account = Account.obj(true).nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return AccountQuery.Data(
        account = _account
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: AccountQuery.Data) {
      writer.name("account")
      Account.obj(true).nullable().toJson(writer, customScalarAdapters,
          value.account)
    }
  }
}
