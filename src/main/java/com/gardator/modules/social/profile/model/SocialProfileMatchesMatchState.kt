/*
 * Sealed set of display states for a single match, where each case carries only the strings, rows
 * or sub-state its layout needs. Every case includes a date string, so a `when` over the class can
 * read the date in every branch. Only `results` and `joinRequested` nest further state types.
 */
package com.gardator.modules.social.profile.model

sealed class SocialProfileMatchesMatchState {
	data class canceled(val date: String, val subtitle: String) : SocialProfileMatchesMatchState()
	data class completed(val date: String, val title: String, val subtitle: String) : SocialProfileMatchesMatchState()
	data class pendingPayment(val date: String, val subtitle: String, val courtName: String, val courtDescription: String) : SocialProfileMatchesMatchState()
	data class emptyPlaces(val date: String, val subtitle: String, val places: String) : SocialProfileMatchesMatchState()
	data class addResult(val date: String) : SocialProfileMatchesMatchState()
	data class results(val date: String, val rows: List<SocialProfileMatchesMatchRowItem>, val state: SocialProfileMatchesResultState) : SocialProfileMatchesMatchState()
	data class joinRequested(val date: String, val title: String, val state: SocialProfileMatchesJoinRequestState) : SocialProfileMatchesMatchState()
}
