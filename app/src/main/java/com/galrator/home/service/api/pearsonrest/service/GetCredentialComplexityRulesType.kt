package com.galrator.home.service.api.pearsonrest.service

import com.galrator.home.service.api.pearsonrest.vo.ReturnComplexityRulesVO

/**
 * Result type for [PublicPortalApi.getCredentialComplexityRules].
 */
public typealias GetCredentialComplexityRulesType = ReturnComplexityRulesVO
