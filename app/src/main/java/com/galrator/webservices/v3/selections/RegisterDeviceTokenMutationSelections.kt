/*
 * Describes the registerDeviceToken mutation's selections: one field that takes the token variable
 * and returns only a success flag. No fragment or __typename is selected, so the result is read
 * field by field.
 */
package com.galrator.webservices.v3.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.galrator.webservices.v3.type.DeviceTokenType
import com.galrator.webservices.v3.type.GraphQLBoolean

public object RegisterDeviceTokenMutationSelections {
  /**
   * success is GraphQLBoolean without notNull, so a response may carry null here as well as true
   * or false.
   */
  private val __registerDeviceToken: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "success",
      type = GraphQLBoolean.type
    ).build()
  )

  /**
   * __registerDeviceToken must stay declared above this property, because object properties
   * initialize in order.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "registerDeviceToken",
      type = DeviceTokenType.type
    )
      .arguments(listOf(
        CompiledArgument.Builder(
          name = "token",
          value = CompiledVariable("token")
        ).build()
      ))
      .selections(__registerDeviceToken)
      .build()
  )
}
