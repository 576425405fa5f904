/*
 * Defines the ranges screen's two inputs: a chosen survey answer, and a tap asking for additional
 * feedback.
 */
package com.gardator.modules.level.levelInfo.ranges

import com.gardator.common_utils.satisfactionSurvey.SatisfactionSurveyAnswer
import com.gardator.mozart.architecture.mvi.ViewAction

sealed class LevelInfoRangesViewAction : ViewAction {
    object additionalFeedback : LevelInfoRangesViewAction()
    data class survey(val answer: SatisfactionSurveyAnswer) : LevelInfoRangesViewAction()
}
