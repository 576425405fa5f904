/*
 * Models the top-players section as loading, empty, or loaded with a title, the player items and a
 * ranking flag.
 */
package com.gardator.modules.tenant.model

sealed class TenantDetailTopPlayersState {
    object loading : TenantDetailTopPlayersState()
    object empty : TenantDetailTopPlayersState()
    data class loaded(val title: String, val players: List<TenantDetailTopPlayerItem>, val isRanking: Boolean) : TenantDetailTopPlayersState()
}
