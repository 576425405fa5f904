/*
 * What the profile screen shows: the viewer's own profile with an unread chat count, another
 * user's profile, or a login prompt.
 */
package com.gardator.modules.social.profile.view

sealed class SocialProfileViewState {
    data class ownProfile(
            val userData: SocialProfileViewUser,
            val availableSports: List<String>,
            val selectedSport: String,
            val unreadChats: Int
    ) : SocialProfileViewState()

    data class userProfile(
            val userData: SocialProfileViewUser,
            val availableSports: List<String>,
            val selectedSport: String
    ) : SocialProfileViewState()

    object needsLogin : SocialProfileViewState()
}
