package com.galrator.home.model

/**
 * Shared property keys for start and end values.
 */
const val endProperty = "END"
const val startProperty = "START"
