/*
 * Models the states a single match entry in the profile can be in, as a sealed hierarchy of seven
 * variants. Every variant carries a date, and the other fields are what that state adds. Adding a
 * variant makes each exhaustive `when` over this type fail to compile until it handles the new
 * case.
 */
package com.gardator.modules.profile.model

sealed class ProfileMatchesMatchState {
    data class joinRequested(
        val date: String,
        val title: String,
        val state: ProfileMatchesJoinRequestState
    ) : ProfileMatchesMatchState()

    data class completed(
        val date: String,
        val title: String,
        val subtitle: String
    ) : ProfileMatchesMatchState()

    data class canceled(
        val date: String,
        val subtitle: String
    ) : ProfileMatchesMatchState()

    data class pendingPayment(
        val date: String,
        val subtitle: String,
        val courtName: String,
        val courtDescription: String
    ) : ProfileMatchesMatchState()

    /**
     * This is the only variant that holds a list of rows. It pairs them with the status of the
     * result.
     */
    data class results(
        val date: String,
        val rows: List<ProfileMatchesMatchRowItem>,
        val state: ProfileMatchesResultState
    ) : ProfileMatchesMatchState()

    data class emptyPlaces(
        val date: String,
        val subtitle: String,
        val places: String
    ) : ProfileMatchesMatchState()

    /**
     * Holds nothing but the date.
     */
    data class addResult(
        val date: String
    ) : ProfileMatchesMatchState()
}
