/*
 * Holds one meeting's optional start and stop times for a section, keyed by the section's GUID;
 * the secondary constructor copies the times from a StartStopDateVO and keeps the SectionCO.
 */
package com.galrator.home.model

import com.galrator.home.service.api.pearsonrest.vo.StartStopDateVO
import io.ktor.util.date.GMTDate

data class SectionMeetingCO(
	val sectionGUID : String,
	val start : GMTDate? = null,
	val stop : GMTDate? = null,
) : BaseModelCO() {

	//--- Contained class ------------------------------
	var sectionCO : SectionCO? = null


	//--- Constructors ---------------------------------
	constructor(startStopDateVO: StartStopDateVO, sectionCO: SectionCO) : this(sectionCO.guid, startStopDateVO.start,  startStopDateVO.stop) {
		// Being declared in the body, sectionCO is left out of the data-class equals, hashCode,
		// copy and toString.
		this.sectionCO = sectionCO
	}

	override fun inners(): String = reflectInners(arrayOf("", "", "", "", "", "", "", "", "", "", "", "", "", ""))

}
