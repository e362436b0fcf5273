/*
 * Subclasses Ktor's TypeBase so that ResponseVO is kept as the captured response type.
 */
package com.galrator.home.service.api.pearsonrest.service

import com.galrator.home.service.api.pearsonrest.vo.ResponseVO

import io.ktor.client.call.TypeBase

public class PublicPortalApiV2GetAllStudentsType : TypeBase<ResponseVO>()
