/*
 * Subclasses TypeBase so that the ResponseVO type argument can be read at runtime.
 */
package com.galrator.home.service.api.pearsonrest.service

import com.galrator.home.service.api.pearsonrest.vo.ResponseVO

import io.ktor.client.call.TypeBase

public class PublicPortalApiV2GetServerInfoType : TypeBase<ResponseVO>()
