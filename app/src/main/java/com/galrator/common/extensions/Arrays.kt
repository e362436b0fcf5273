package com.galrator.common.extensions

/**
 * @return the index of the largest value (the first one on a tie), or -1 when the array is empty
 */
fun FloatArray.indexOfMax(): Int = indices.maxByOrNull { this[it] } ?: -1
