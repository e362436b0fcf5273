/*
 * Declares a TypeBase subclass whose type argument records ResponseVO for decoding.
 */
package com.galrator.home.service.api.pearsonrest.service

import com.galrator.home.service.api.pearsonrest.vo.ResponseVO

import io.ktor.client.call.TypeBase

public class PublicPortalApiV2SendPasswordRecoveryEmailType : TypeBase<ResponseVO>()
