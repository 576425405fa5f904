/*
 * Derives the tenant header's view state from a TournamentDetailState, which stays loading until
 * the tournament is present and its tenant has loaded.
 */
package com.gardator.modules.tournament.model

sealed class TenantInfoState {

    data object isLoading : TenantInfoState()

    data class loaded(
        val tenantName: String,
        val tenantAddress: String,
        val tenantImage: String?,
    ) : TenantInfoState()

    companion object {
        fun fromDetailState(state: TournamentDetailState): TenantInfoState {

            // Either condition yields isLoading, and the null check lets the else branch read the
            // tournament's fields directly.
            return if (state.tournament == null || state.loadingTenant) {
                isLoading
            } else {
                loaded(
                    state.tournament.tenantName,
                    state.tournament.tenantAddress,
                    state.tournament.tenantImage,
                )
            }
        }
    }
}
