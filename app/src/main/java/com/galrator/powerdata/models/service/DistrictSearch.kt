/*
 * Holds one page of district search results, built from a query response.
 */
package com.galrator.powerdata.models.service

import com.galrator.webservices.global.DistrictsBySearchQuery

data class DistrictSearch(val total: Int = 0,
                          val count: Int = 0,
                          var districts: List<District> = emptyList()) {

    /**
     * Null totals or counts become 0, null list entries are dropped, and a null list becomes
     * empty.
     */
    constructor(data: DistrictsBySearchQuery.Districts) : this(
            total = data.total?.toInt() ?: 0,
            count = data.count?.toInt() ?: 0,
            districts = data.districts?.mapNotNull{ it?.let { district -> District(district.districtData) } } ?: emptyList()
    )
}
