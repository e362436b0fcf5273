package com.galrator.common

/**
 * The letters A to Z, in order: district codes are made of them, and district lists are grouped
 * by them.
 */
val alphabetCharArray: CharArray = ('A'..'Z').toList().toCharArray()
