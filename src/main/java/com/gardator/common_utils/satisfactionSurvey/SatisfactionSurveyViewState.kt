/*
 * Models the survey screen as one of three states: collecting answers under a title, asking for
 * extra feedback with an enabled flag, or collected with the chosen answer kept.
 */
package com.gardator.common_utils.satisfactionSurvey

import androidx.annotation.StringRes
import com.gardator.mozart.architecture.mvi.ViewState

sealed class SatisfactionSurveyViewState : ViewState {

    /**
     * True only for the collecting state; additional and collected both yield false.
     */
    val isCollecting: Boolean
        get() = this is collecting

    data class collecting(@StringRes val title: Int,
                          val answers: List<SatisfactionSurveyAnswer>) : SatisfactionSurveyViewState()

    data class additional(@StringRes val message: Int,
                          @StringRes val feedback: Int,
                          val enabled: Boolean) : SatisfactionSurveyViewState()

    data class collected(val title: Int,
                         val answers: List<SatisfactionSurveyAnswer>,
                         val selectedAnswer: SatisfactionSurveyAnswer) : SatisfactionSurveyViewState()
}
