/*
 * Holds server details built from a ServerInfoVO: API version, server time, time-zone names,
 * student and parent SAML endpoints, and a services-disabled flag with its message; inners passes
 * a list of field names to reflectInners.
 */
package com.galrator.home.model

import com.galrator.home.service.api.pearsonrest.vo.ServerInfoVO
import io.ktor.util.date.GMTDate

/**
 * The secondary constructor uses timeZoneName when longTimeZoneName is null (so both read "UTC" if
 * only the short name is "UTC"), and sets servicesDisabled to false when publicPortalDisabled is
 * null.
 */
data class ServerInfoCO(
	val apiVersion : String? = null,
	var serverTime : GMTDate? = GMTDate(),
	var timeZoneName : String? = "",
	var longTimeZoneName : String? = "",
	var studentSAMLEndPoint : String? = null,
	var parentSAMLEndPoint : String? = null,
	var studentSAMLV2EndPoint : String? = null,
	var parentSAMLV2EndPoint : String? = null,
	var servicesDisabled: Boolean? = false,
	var servicesDisabledMessage: String? = null,
) : BaseModelCO() {

	//--- Constructors -----------------------------------
	constructor(serverInfoVO: ServerInfoVO) : this(serverInfoVO.apiVersion, serverInfoVO.serverTime, serverInfoVO.timeZoneName, serverInfoVO.longTimeZoneName ?: serverInfoVO.timeZoneName,
			serverInfoVO.studentSAMLEndPoint, serverInfoVO.parentSAMLEndPoint, serverInfoVO.studentSAMLV2EndPoint, serverInfoVO.parentSAMLV2EndPoint,
			serverInfoVO.publicPortalDisabled ?: false, serverInfoVO.publicPortalDisabledMessage)

	override fun inners(): String {
		return reflectInners(arrayOf("apiVersion", "serverTime", "timeZoneName",
				"studentSAMLEndPoint", "parentSAMLEndPoint",
				"servicesDisabled", "servicesDisabledMessage",
				"studentSAMLV2EndPoint", "parentSAMLV2EndPoint"
		))
	}

}
