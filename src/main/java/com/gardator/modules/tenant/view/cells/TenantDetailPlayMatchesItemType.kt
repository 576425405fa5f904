/*
 * Wraps the two kinds of cards in the horizontal match list: an existing match, or a proposal with
 * a withProfiles flag that the section cell sets to true only when there are no matches.
 */
package com.gardator.modules.tenant.view.cells

import com.gardator.modules.tenant.model.TenantDetailMatchItem
import com.gardator.modules.tenant.model.TenantDetailMatchProposalItem

sealed class TenantDetailPlayMatchesItemType() {

    data class match(val item: TenantDetailMatchItem): TenantDetailPlayMatchesItemType()
    data class proposal(val item: TenantDetailMatchProposalItem, val withProfiles: Boolean): TenantDetailPlayMatchesItemType()
}
