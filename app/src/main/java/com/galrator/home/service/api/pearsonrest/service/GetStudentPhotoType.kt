package com.galrator.home.service.api.pearsonrest.service

import com.galrator.home.service.api.pearsonrest.vo.ReturnBinaryVO

/**
 * Result type for [PublicPortalApi.getStudentPhoto].
 */
public typealias GetStudentPhotoType = ReturnBinaryVO
