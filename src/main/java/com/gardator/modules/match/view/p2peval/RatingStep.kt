/*
 * Maps each of the two rating steps to the action its button dispatches and to the string
 * resources for its button title, subtitle and title, so a screen can drive either step from the
 * current value alone.
 */
package com.gardator.modules.match.view.p2peval

import com.gardator.modules.match.R
import com.synedor.utils.Context

enum class RatingStep {
    LEVEL_RATING,
    EXPERIENCE_RATING;

    val buttonAction: MatchP2PEvalViewAction
        get() = when(this) {
            LEVEL_RATING -> MatchP2PEvalViewAction.next
            EXPERIENCE_RATING -> MatchP2PEvalViewAction.send
        }

    /**
     * Computed in a getter, so the string is looked up again on every read.
     */
    val buttonTitle: String
        get() = when(this) {
            LEVEL_RATING ->
                Context.getString2(R.string.J7)
            EXPERIENCE_RATING ->
                Context.getString2(R.string.A7)
        }

    val subtitle: String
        get() = when(this) {
            LEVEL_RATING ->
                Context.getString2(R.string.K7)
            EXPERIENCE_RATING ->
                Context.getString2(R.string.D7)
        }

    val title: String
        get() = when(this) {
            LEVEL_RATING ->
                Context.getString2(R.string.L7)
            EXPERIENCE_RATING ->
                Context.getString2(R.string.E7)
        }
}
