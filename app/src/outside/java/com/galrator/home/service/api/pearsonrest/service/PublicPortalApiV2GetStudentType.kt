/*
 * Captures ResponseVO as the generic type argument of a TypeBase subclass.
 */
package com.galrator.home.service.api.pearsonrest.service

import com.galrator.home.service.api.pearsonrest.vo.ResponseVO

import io.ktor.client.call.TypeBase

public class PublicPortalApiV2GetStudentType : TypeBase<ResponseVO>()
