/*
 * Defines the four states of the level card: loading, empty (with whether the profile is the
 * user's own), disabled, and loaded with the level, its history and a maximum value.
 */
package com.gardator.modules.social.profile.view

sealed class SocialProfileLevelState {
    object loading : SocialProfileLevelState()
    data class loaded(
        val level: SocialProfileLevelStateItem,
        val history: List<SocialProfileLevelStateItem>,
        val maxLevelValue: Double,
    ) : SocialProfileLevelState()
    data class empty(val isOwnProfile: Boolean) : SocialProfileLevelState()
    object disabled : SocialProfileLevelState()
}
