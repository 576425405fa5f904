/*
 * Snapshot the fragment renders: toolbar title plus sections shown as tabs.
 */
package com.gardator.modules.social.profile.view

data class SocialProfileFollowersListState(
    val userName: String,
    val sections: List<SocialProfileFollowersSection>
)
