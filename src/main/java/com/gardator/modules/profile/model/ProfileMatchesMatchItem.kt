/*
 * Groups what one match entry shows: teams, state and display flags, while the untyped payload
 * needs a type check or cast wherever it is read.
 */
package com.gardator.modules.profile.model

data class ProfileMatchesMatchItem(val data: Any,
                                   val isOwnProfile: Boolean,
                                   val showBadge: Boolean,
                                   val moreThan4Players: Boolean,
                                   val teams: List<ProfileMatchesMatchTeamItem>,
                                   val state: ProfileMatchesMatchState)
