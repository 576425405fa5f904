/*
 * Three display states for the players section, each carrying whether the profile is the viewer's
 * own; only loaded carries items.
 */
package com.gardator.modules.social.profile.view

sealed class SocialProfilePlayersState {
    data class loading(val isOwnProfile: Boolean) : SocialProfilePlayersState()
    data class loaded(val isOwnProfile: Boolean, val items: List<SocialProfilePlayersStateItem>) : SocialProfilePlayersState()
    data class empty(val isOwnProfile: Boolean) : SocialProfilePlayersState()
}
