/*
 * Models every kind of row a tenant matches list can hold as one sealed type, so an exhaustive
 * when must cover each kind.
 */
package com.gardator.modules.tenant.view

import com.gardator.modules.tenant.model.TenantDetailFilter
import com.gardator.modules.tenant.model.TenantDetailInfo
import com.gardator.modules.tenant.model.TenantDetailMatchItem
import com.gardator.modules.tenant.model.TenantDetailMatchProposalItem
import com.gardator.modules.tenant.model.TenantDetailWeatherState

sealed class TenantDetailMatchesRow {

    /**
     * Objects are single shared instances, so these rows carry no data and compare equal by
     * identity.
     */
    object loading : TenantDetailMatchesRow()

    object empty : TenantDetailMatchesRow()

    object noVisibleMatches : TenantDetailMatchesRow()

    object tenantPrivate : TenantDetailMatchesRow()

    data class filter(val filter: TenantDetailFilter) : TenantDetailMatchesRow()

    data class title(val name: String, val isTime: Boolean) : TenantDetailMatchesRow()

    /**
     * Whoever builds the row list supplies the last flag; nothing here computes it.
     */
    data class match(val match: TenantDetailMatchItem, val last: Boolean) : TenantDetailMatchesRow()

    data class proposal(val proposal: TenantDetailMatchProposalItem, val last: Boolean) : TenantDetailMatchesRow()

    data class weather(
        val state: TenantDetailWeatherState
    ) : TenantDetailMatchesRow()

    data class tenantInfo(val info: TenantDetailInfo) : TenantDetailMatchesRow()
}
