/*
 * Models the matches list as loading, empty or loaded, where only loaded carries items and a
 * pending-actions count.
 */
package com.gardator.modules.social.profile.model

sealed class SocialProfileMatchesMatchesState {
	object loading : SocialProfileMatchesMatchesState()
	data class loaded(val items: List<SocialProfileMatchesMatchItem>, val pendingActionsCount: Int) : SocialProfileMatchesMatchesState()
	object empty : SocialProfileMatchesMatchesState()
}
