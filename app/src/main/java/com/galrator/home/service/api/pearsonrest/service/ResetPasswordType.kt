package com.galrator.home.service.api.pearsonrest.service

import com.galrator.home.service.api.pearsonrest.vo.ReturnPasswordResetVO

/**
 * Result type for [PublicPortalApi.resetPassword].
 */
public typealias ResetPasswordType = ReturnPasswordResetVO
