/*
 * Declares a TypeBase subclass whose supertype records ResponseVO as the body type.
 */
package com.galrator.home.service.api.pearsonrest.service

import com.galrator.home.service.api.pearsonrest.vo.ResponseVO

import io.ktor.client.call.TypeBase

public class PublicPortalApiV2GetStartStopTimeForAllSectionsType : TypeBase<ResponseVO>()
