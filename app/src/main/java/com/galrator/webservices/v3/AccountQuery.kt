/*
 * Describes the Account GraphQL operation, which takes no variables and asks for the account's
 * type name and the accountData fragment: sn, uid, firstName, lastName, districtUid and
 * psProfileUri. serializeVariables therefore writes nothing. adapter() parses replies into Data,
 * whose account may be null. rootField attaches the selections to the RootQueryV3 root type.
 */
package com.galrator.webservices.v3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.galrator.webservices.v3.adapter.AccountQuery_ResponseAdapter
import com.galrator.webservices.v3.fragment.AccountData
import com.galrator.webservices.v3.selections.AccountQuerySelections
import com.galrator.webservices.v3.type.RootQueryV3

/**
 * With no properties to compare, equals treats any two instances of this exact class as equal, and
 * hashCode uses the class alone, so every AccountQuery is interchangeable as a map key.
 */
class AccountQuery : Query<AccountQuery.Data> {
  override fun equals(other: Any?): Boolean {
    return other != null && other::class == this::class
  }

  override fun hashCode(): Int {
    return this::class.hashCode()
  }

  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * The body is empty because the query declares no variables.
   */
  override fun serializeVariables(writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters): Unit {
  }

  override fun adapter(): Adapter<AccountQuery.Data> =
      AccountQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
      name = "data",
      type = RootQueryV3.type
  ).selections(AccountQuerySelections.__root).build()

  data class Data(
    val account: Account?
  ) : Query.Data

  data class Account(
    val __typename: String,
    val accountData: AccountData
  )

  companion object {
    const val OPERATION_ID: String =
        "7457d726296b07756f6d2ef7f7ed2b9f7d77192e3902fc3559b2ad820bf88443"

    val OPERATION_DOCUMENT: String
      get() =
          "query Account { account { __typename ...accountData } }  fragment accountData on AccountType { sn uid firstName lastName districtUid psProfileUri }"

    const val OPERATION_NAME: String = "Account"
  }
}
