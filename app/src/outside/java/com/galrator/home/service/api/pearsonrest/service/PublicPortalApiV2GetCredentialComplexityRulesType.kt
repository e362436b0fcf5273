/*
 * Fixes ResponseVO as the generic type that this TypeBase subclass carries for decoding.
 */
package com.galrator.home.service.api.pearsonrest.service

import com.galrator.home.service.api.pearsonrest.vo.ResponseVO

import io.ktor.client.call.TypeBase

public class PublicPortalApiV2GetCredentialComplexityRulesType : TypeBase<ResponseVO>()
