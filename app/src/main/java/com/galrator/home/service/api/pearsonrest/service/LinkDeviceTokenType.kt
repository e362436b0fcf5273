package com.galrator.home.service.api.pearsonrest.service

import com.galrator.home.service.api.pearsonrest.vo.ResponseVO

/**
 * Result type for [PublicPortalApi.linkDeviceToken].
 */
public typealias LinkDeviceTokenType = ResponseVO
