/*
 * The rankings section is disabled, loading, or loaded with items plus the own-profile flag.
 */
package com.gardator.modules.profile.model

sealed class ProfileRankingsState {
    object disabled : ProfileRankingsState()
    object loading : ProfileRankingsState()
    data class loaded(
        val isOwnProfile: Boolean,
        val items: List<ProfileRankingsStateItem>
    ) : ProfileRankingsState()
}
