package com.galrator.home.service.api.pearsonrest.service

import com.galrator.home.service.api.pearsonrest.vo.ReturnMessageVO

/**
 * Result type for [PublicPortalApi.sendPasswordRecoveryEmail].
 */
public typealias SendPasswordRecoveryEmailType = ReturnMessageVO
