/*
 * Subclasses Ktor's TypeBase with ResponseVO, so the response type is kept through erasure.
 */
package com.galrator.home.service.api.pearsonrest.service

import com.galrator.home.service.api.pearsonrest.vo.ResponseVO

import io.ktor.client.call.TypeBase

public class PublicPortalApiV2GetStudentPhotoType : TypeBase<ResponseVO>()
