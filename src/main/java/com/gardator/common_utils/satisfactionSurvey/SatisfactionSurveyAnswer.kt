/*
 * Defines the two survey answers, positive and negative, and maps each one to an icon, a text key
 * and a label string resource; values() returns them in positive, then negative order.
 */
package com.gardator.common_utils.satisfactionSurvey

import androidx.annotation.StringRes
import com.synedor.R
import com.synedor.compose.icons.GardatorIcon

sealed class SatisfactionSurveyAnswer {
    object positive: SatisfactionSurveyAnswer()
    object negative: SatisfactionSurveyAnswer()

    fun icon(): GardatorIcon {
        return when (this) {
            positive -> GardatorIcon.lifeLike16
            negative -> GardatorIcon.lifeDislike16
        }
    }

    /**
     * Each when here has no else branch, so adding a new subclass stops these functions from
     * compiling until the new case is handled.
     */
    fun key(): String {
        return when (this) {
            positive -> "like"
            negative -> "dislike"
        }
    }

    @StringRes
    fun getLabelRes(): Int {
        return when (this) {
            positive -> R.string.survey_answer_positive
            negative -> R.string.survey_answer_negative
        }
    }

    companion object {
        fun values(): List<SatisfactionSurveyAnswer> {
            return listOf(
                positive,
                negative
            )
        }
    }
}
