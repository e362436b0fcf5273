package com.galrator.home.service.api.pearsonrest.service

import com.galrator.home.service.api.pearsonrest.vo.ReturnVO

/**
 * Result type for [PublicPortalApi.getStartStopTimeForAllSections].
 */
public typealias GetStartStopTimeForAllSectionsType = ReturnVO
