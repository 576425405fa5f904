/*
 * Holds the match list as loading, loaded or empty, where loaded also carries a pending-actions
 * count.
 */
package com.gardator.modules.profile.model

sealed class ProfileMatchesMatchesState {
    object loading : ProfileMatchesMatchesState()
    data class loaded(
        val items: List<ProfileMatchesMatchItem>,
        val pendingActionsCount: Int
    ) : ProfileMatchesMatchesState()
    object empty : ProfileMatchesMatchesState()
}
