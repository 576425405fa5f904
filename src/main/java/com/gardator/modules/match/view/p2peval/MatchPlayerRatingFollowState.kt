/*
 * Four states for a follow control: hidden, loading, or following or not following, the last two
 * each carrying an isLoading flag.
 */
package com.gardator.modules.match.view.p2peval

sealed class MatchPlayerRatingFollowState {

    object hidden : MatchPlayerRatingFollowState()

    object loading : MatchPlayerRatingFollowState()

    data class following(
        val isLoading: Boolean
    ) : MatchPlayerRatingFollowState()

    data class notFollowing(
        val isLoading: Boolean
    ) : MatchPlayerRatingFollowState()
}
