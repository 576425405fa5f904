/*
 * Lists the states a profile screen can be in: a login prompt, the signed-in user's own profile
 * with an unread chat count, or another user's profile.
 */
package com.gardator.modules.profile.view

sealed class ProfileViewState {

    object needsLogin : ProfileViewState()

    data class ownProfile(
            val user: ProfileViewUser,
            val availableSports: List<String>,
            val selectedSport: String,
            val unreadChats: Int
    ): ProfileViewState()

    data class userProfile(
            val user: ProfileViewUser,
            val availableSports: List<String>,
            val selectedSport: String
    ): ProfileViewState()
}
