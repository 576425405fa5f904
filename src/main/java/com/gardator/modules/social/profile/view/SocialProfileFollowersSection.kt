/*
 * Tags a section state as the followers or following tab; state returns the wrapped state from
 * either case, so callers need no switch.
 */
package com.gardator.modules.social.profile.view

sealed class SocialProfileFollowersSection {
    val state: SocialProfileFollowersSectionState
        get() = when (this) {
            is followers -> sectionState
            is following -> sectionState
        }

    data class followers(val sectionState: SocialProfileFollowersSectionState) : SocialProfileFollowersSection()

    data class following(val sectionState: SocialProfileFollowersSectionState) : SocialProfileFollowersSection()
}
