/*
 * Holds whether the shown profile is the user's own, together with its matches state.
 */
package com.gardator.modules.social.profile.model

data class SocialProfileMatchesState(
    val isOwnProfile: Boolean,
    val matchesState: SocialProfileMatchesMatchesState,
)
