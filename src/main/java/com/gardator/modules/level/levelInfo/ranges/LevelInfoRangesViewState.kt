/*
 * Holds the ranges screen's state: the level sections listed and the current survey step, which is
 * the only part reduce replaces.
 */
package com.gardator.modules.level.levelInfo.ranges

import com.gardator.common_utils.satisfactionSurvey.SatisfactionSurveyViewState
import com.gardator.modules.level.levelInfo.model.LevelInfoSection
import com.gardator.mozart.architecture.mvi.ViewState

data class LevelInfoRangesViewState(
    val levelRanges: List<LevelInfoSection>,
    val surveyState: SatisfactionSurveyViewState
) : ViewState
