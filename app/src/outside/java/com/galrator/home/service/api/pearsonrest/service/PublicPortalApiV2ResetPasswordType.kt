/*
 * Subclasses TypeBase so that ResponseVO stays available as the expected body type.
 */
package com.galrator.home.service.api.pearsonrest.service

import com.galrator.home.service.api.pearsonrest.vo.ResponseVO

import io.ktor.client.call.TypeBase

public class PublicPortalApiV2ResetPasswordType : TypeBase<ResponseVO>()
