package com.galrator.home.service.api.pearsonrest.descriptor

import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor

/**
 * The descriptors of the built-in String and Double serializers, under the names the serializers
 * of this package use.
 */
internal val StringDescriptor: SerialDescriptor = String.serializer().descriptor
internal val DoubleDescriptor: SerialDescriptor = Double.serializer().descriptor
