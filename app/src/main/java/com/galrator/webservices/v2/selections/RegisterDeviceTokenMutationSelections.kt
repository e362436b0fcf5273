/*
 * Describes to the Apollo runtime the response shape of the registerDeviceToken mutation: one
 * field that takes the token variable and selects only a nullable success flag.
 */
package com.galrator.webservices.v2.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.galrator.webservices.v2.type.DeviceToken
import com.galrator.webservices.v2.type.GraphQLBoolean

public object RegisterDeviceTokenMutationSelections {
  /**
   * Must stay above __root, because object properties initialize top to bottom and __root reads
   * this list.
   */
  private val __registerDeviceToken: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "success",
      type = GraphQLBoolean.type
    ).build()
  )

  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "registerDeviceToken",
      type = DeviceToken.type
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
