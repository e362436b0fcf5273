/*
 * Describes to the Apollo runtime the response shape of the unregisterDeviceToken mutation: one
 * field that takes the token variable and selects only a nullable success flag.
 */
package com.galrator.webservices.v2.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.galrator.webservices.v2.type.DeviceToken
import com.galrator.webservices.v2.type.GraphQLBoolean

public object UnregisterDeviceTokenMutationSelections {
  /**
   * Must stay above __root, because object properties initialize in declaration order and __root
   * reads this list.
   */
  private val __unregisterDeviceToken: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "success",
      type = GraphQLBoolean.type
    ).build()
  )

  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "unregisterDeviceToken",
      type = DeviceToken.type
    )
    .arguments(listOf(
      CompiledArgument.Builder(
        name = "token",
        value = CompiledVariable("token")
      ).build()
    ))
    .selections(__unregisterDeviceToken)
    .build()
  )
}
