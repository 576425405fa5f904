package com.gardator.modules.match.view.p2peval

import com.gardator.modules.match.R
import com.synedor.utils.getString

/**
 * A rater's answer on another player's level: below, at or above the level the player holds.
 */
enum class LevelRating {
    LOWER,
    CORRECT,
    HIGHER;

    val stringValue: String
        get() = when (this) {
            LOWER -> getString(R.string.match_p2p_eval_level_lower)
            CORRECT -> getString(R.string.match_p2p_eval_level_correct)
            HIGHER -> getString(R.string.match_p2p_eval_level_higher)
        }
}
