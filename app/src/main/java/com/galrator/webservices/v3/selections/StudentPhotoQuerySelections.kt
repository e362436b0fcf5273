/*
 * Describes the studentPhoto query selections: one field looked up by the guid variable that
 * returns only an image string, with no fragment involved.
 */
package com.galrator.webservices.v3.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.galrator.webservices.v3.type.GraphQLString
import com.galrator.webservices.v3.type.StudentPhotoTypeV3

public object StudentPhotoQuerySelections {
  /**
   * image is a nullable string. These selections do not fix how the image is encoded.
   */
  private val __studentPhoto: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "image",
      type = GraphQLString.type
    ).build()
  )

  /**
   * Both studentPhoto and image may be null, so callers face two distinct empty cases.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "studentPhoto",
      type = StudentPhotoTypeV3.type
    )
      .arguments(listOf(
        CompiledArgument.Builder(
          name = "guid",
          value = CompiledVariable("guid")
        ).build()
      ))
      .selections(__studentPhoto)
      .build()
  )
}
