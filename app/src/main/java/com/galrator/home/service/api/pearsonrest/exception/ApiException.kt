/*
 * Exception that carries the HTTP response so callers can inspect it.
 */
package com.galrator.home.service.api.pearsonrest.exception

import io.ktor.client.statement.HttpResponse

class ApiException(val response: HttpResponse) : Throwable() {

}
