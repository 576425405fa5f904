package com.gardator.modules.match.view.p2peval

import androidx.annotation.StringRes
import com.gardator.modules.match.R

/**
 * The rater's face for the match experience. NONE is the state before a face is picked.
 */
enum class ExperienceEvaluation {
    NONE,
    ANGRY,
    NEUTRAL,
    HAPPY;

    companion object {
        /** The reasons offered once a face is picked; none while no face is picked. */
        fun motives(evaluation: ExperienceEvaluation?): List<ExpEvalMotive> = when (evaluation) {
            ANGRY -> ExpEvalMotive.values().toList()
            NEUTRAL, HAPPY -> listOf(ExpEvalMotive.PLAYER_LEVEL, ExpEvalMotive.CLUB_AMENITIES, ExpEvalMotive.OTHER)
            NONE, null -> emptyList()
        }

        /** Asset name of the face animation, under the lottie folder. */
        fun lottieResource(evaluation: ExperienceEvaluation): String = "p2p_eval_${evaluation.name.lowercase()}.json"
    }
}

/**
 * A reason for the experience face. The name is sent as the survey reason; OTHER takes a message.
 */
enum class ExpEvalMotive(@StringRes val title: Int) {
    PLAYER_LEVEL(R.string.match_survey_experience_detractor_level_answer),
    CLUB_AMENITIES(R.string.match_survey_experience_detractor_amenities_club_answer),
    PLAYER_NO_SHOW(R.string.match_survey_experience_detractor_no_show_answer),
    PLAYER_LATE(R.string.match_survey_experience_detractor_late_answer),
    OTHER(R.string.match_survey_experience_improvement_other_answer);
}

/**
 * The experience step's answer: the face, the reason and the free text given with OTHER.
 */
data class ExpRatingEvaluation(
    val experienceEvaluation: ExperienceEvaluation?,
    val motive: ExpEvalMotive?,
    val otherMessage: String?
)
