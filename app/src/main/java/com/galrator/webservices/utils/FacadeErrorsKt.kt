/*
 * Wraps a GraphQL error's message in a plain Exception; a null error stays null.
 */
package com.galrator.webservices.utils

import com.apollographql.apollo3.api.Error

internal fun Error?.toException() : Exception? {
    return this?.let { Exception(it.message) }
}
