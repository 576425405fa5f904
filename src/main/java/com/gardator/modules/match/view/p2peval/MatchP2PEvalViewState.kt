/*
 * Holds the immutable state of the evaluation screen: the current step, the players being rated,
 * the experience rating, and whether the button is enabled, which is true unless set.
 */
package com.gardator.modules.match.view.p2peval

import com.gardator.mozart.architecture.mvi.ViewState

data class MatchP2PEvalViewState(
    val ratingStep: RatingStep,
    val matchPlayerRatings: List<MatchPlayerRating>,
    val experienceRating: ExpRatingEvaluation,
    val buttonEnabled: Boolean = true
) : ViewState {
    companion object {
        /**
         * Starts at level rating with no players and no experience evaluation.
         */
        private val defaultState = MatchP2PEvalViewState(
            RatingStep.LEVEL_RATING,
            emptyList(),
            ExpRatingEvaluation(ExperienceEvaluation.NONE, null, null),
        )
    }
}
