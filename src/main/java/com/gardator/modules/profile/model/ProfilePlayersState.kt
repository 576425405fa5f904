/*
 * The players section is loading, loaded with items, or empty, and every case carries whether the
 * profile is the user's own.
 */
package com.gardator.modules.profile.model

sealed class ProfilePlayersState {
    data class loading(val isOwnProfile: Boolean) : ProfilePlayersState()
    data class loaded(val isOwnProfile: Boolean, val items: List<ProfilePlayersStateItem>) :
        ProfilePlayersState()

    data class empty(val isOwnProfile: Boolean) : ProfilePlayersState()
}
