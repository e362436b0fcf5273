/*
 * Fixes ResponseVO as the response type that this TypeBase subclass carries.
 */
package com.galrator.home.service.api.pearsonrest.service

import com.galrator.home.service.api.pearsonrest.vo.ResponseVO

import io.ktor.client.call.TypeBase

public class PublicPortalApiV2LoginType : TypeBase<ResponseVO>()
