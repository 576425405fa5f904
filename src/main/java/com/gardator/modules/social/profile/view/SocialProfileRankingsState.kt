/*
 * Rankings area state: disabled, loading, or loaded with its items and whether the profile is the
 * viewer's own.
 */
package com.gardator.modules.social.profile.view

sealed class SocialProfileRankingsState {
    object disabled : SocialProfileRankingsState()
    object loading : SocialProfileRankingsState()
    data class loaded(val isOwnProfile: Boolean, val items: List<SocialProfileRankingsStateItem>) : SocialProfileRankingsState()
}
