/*
 * Wraps a satisfaction survey state and builds it through two factories, one for each survey
 * phase: collecting an answer, then the additional feedback step.
 */
package com.gardator.modules.level.levelInfo.upgradeExplanation

import com.gardator.common_utils.satisfactionSurvey.SatisfactionSurveyAnswer
import com.gardator.common_utils.satisfactionSurvey.SatisfactionSurveyViewState
import com.gardator.modules.level.R
import com.gardator.mozart.architecture.mvi.ViewState

data class LevelUpgradeExplanationViewState(
    val surveyState: SatisfactionSurveyViewState
) : ViewState {
    companion object {
        /**
         * Offers all values() of SatisfactionSurveyAnswer as choices, in their declared order.
         */
        fun createCollecting() =
            LevelUpgradeExplanationViewState(
                surveyState = SatisfactionSurveyViewState.collecting(
                    title = R.string.level_upgrade_explanation_instructions,
                    answers = SatisfactionSurveyAnswer.values()
                )
            )

        /**
         * enabled is the inverse of the flag: passing true disables the survey input while
         * submitting, and passing false enables it.
         */
        fun createAdditional(
            isSubmitButtonLoading: Boolean
        ) =
            LevelUpgradeExplanationViewState(
                surveyState = SatisfactionSurveyViewState.additional(
                    message = R.string.level_upgrade_explanation_additional_instructions,
                    feedback = R.string.level_upgrade_explanation_additional_placeholder,
                    enabled = !isSubmitButtonLoading
                )
            )
    }
}
