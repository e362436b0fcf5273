package com.galrator.home.service.api.pearsonrest.service

import com.galrator.home.service.api.pearsonrest.vo.ReturnVO

/**
 * Result type for [PublicPortalApi.storeNotificationSettings].
 */
public typealias StoreNotificationSettingsType = ReturnVO
