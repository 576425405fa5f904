/*
 * Models a time group's match area as loading, as loaded with matches, proposals and display
 * flags, or as having no visible matches.
 */
package com.gardator.modules.tenant.model

sealed class TenantDetailPlayMatchState {

    data class loaded(
        val matches: kotlin.collections.List<TenantDetailMatchItem>,
        val proposals: kotlin.collections.List<TenantDetailMatchProposalItem>,
        val collapsed: Boolean,
        val showLink: Boolean
    ) : TenantDetailPlayMatchState()

    object noVisibleMatches : TenantDetailPlayMatchState()

    object loading : TenantDetailPlayMatchState()

}
