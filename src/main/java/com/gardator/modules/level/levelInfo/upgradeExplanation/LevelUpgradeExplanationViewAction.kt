/*
 * Defines the two actions the upgrade explanation view can emit: a singleton for the additional
 * feedback step, and a survey choice carrying its answer.
 */
package com.gardator.modules.level.levelInfo.upgradeExplanation

import com.gardator.common_utils.satisfactionSurvey.SatisfactionSurveyAnswer
import com.gardator.mozart.architecture.mvi.ViewAction

sealed class LevelUpgradeExplanationViewAction : ViewAction {
    object additionalFeedback : LevelUpgradeExplanationViewAction()
    data class survey(val answer: SatisfactionSurveyAnswer) : LevelUpgradeExplanationViewAction()
}
