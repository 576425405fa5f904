/*
 * Bundles one match's teams, state and display flags with an untyped payload held as Any.
 */
package com.gardator.modules.social.profile.model

data class SocialProfileMatchesMatchItem(
    val data: Any,
    val isOwnProfile: Boolean,
    val showBadge: Boolean,
    val moreThan4Players: Boolean,
    val teams: List<SocialProfileMatchesMatchTeamItem>,
    val state: SocialProfileMatchesMatchState,
)
