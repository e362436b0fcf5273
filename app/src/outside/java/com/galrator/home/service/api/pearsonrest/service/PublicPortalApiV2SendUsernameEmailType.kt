/*
 * Subclasses Ktor's TypeBase to keep ResponseVO as the captured response type.
 */
package com.galrator.home.service.api.pearsonrest.service

import com.galrator.home.service.api.pearsonrest.vo.ResponseVO

import io.ktor.client.call.TypeBase

public class PublicPortalApiV2SendUsernameEmailType : TypeBase<ResponseVO>()
