package com.galrator.common.extensions

/**
 * @return 1 for true, 0 for false
 */
fun Boolean.toInt(): Int = if (this) 1 else 0
