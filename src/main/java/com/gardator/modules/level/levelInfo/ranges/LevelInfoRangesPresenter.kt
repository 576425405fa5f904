/*
 * Drives the level ranges screen as an MVI presenter. The initial state is built once, with level
 * sections for the selected sport and a survey in its collecting step. performAction maps each
 * view action to exactly one result and does nothing else. reduce then moves the survey to its
 * additional-feedback step: enabled after an answer, disabled after the feedback tap.
 */
package com.gardator.modules.level.levelInfo.ranges

import com.dalsatia.model.config.SportId
import com.gardator.common_utils.satisfactionSurvey.SatisfactionSurveyAnswer
import com.gardator.common_utils.satisfactionSurvey.SatisfactionSurveyViewState
import com.gardator.modules.level.R
import com.gardator.modules.level.levelInfo.model.LevelInfoSection
import com.gardator.mozart.architecture.mvi.MVIPresenter
import java.math.BigDecimal

internal class LevelInfoRangesPresenter constructor(
    private val selectedSportId: SportId
) : MVIPresenter<LevelInfoRangesViewState, LevelInfoRangesViewAction, LevelInfoRangesActionResult>(
    LevelInfoRangesViewState(
        levelRanges = LevelInfoSection.createSectionsWithLabels(
            sportId = selectedSportId,
            sectionGap = BigDecimal(1.0),
            levelGap = BigDecimal(1.0),
            maxValue = BigDecimal(7.0)
        ),
        surveyState = SatisfactionSurveyViewState.collecting(
            title = R.string.v,
            answers = SatisfactionSurveyAnswer.values()
        ),
    )
) {

    override fun performAction(
        action: LevelInfoRangesViewAction,
        results: (LevelInfoRangesActionResult) -> Unit
    ) {
        when (action) {
            is LevelInfoRangesViewAction.survey -> {
                // The answer carried by the action is not read here; every answer leads to the
                // same result.
                results(LevelInfoRangesActionResult.surveyCollected)
            }
            is LevelInfoRangesViewAction.additionalFeedback -> {
                results(LevelInfoRangesActionResult.additionalFeedbackCollected)
            }
        }
    }

    override fun reduce(
        currentViewState: LevelInfoRangesViewState,
        result: LevelInfoRangesActionResult
    ): LevelInfoRangesViewState =
        when (result) {
            is LevelInfoRangesActionResult.surveyCollected -> {
                // copy keeps levelRanges and swaps in the feedback step with its control enabled.
                currentViewState.copy(
                    surveyState = SatisfactionSurveyViewState.additional(
                        message = R.string.w,
                        feedback = R.string.u,
                        enabled = true
                    )
                )
            }
            is LevelInfoRangesActionResult.additionalFeedbackCollected -> {
                // The same feedback step is used, but disabled, so it is shown without accepting
                // further taps.
                currentViewState.copy(
                    surveyState = SatisfactionSurveyViewState.additional(
                        message = R.string.w,
                        feedback = R.string.u,
                        enabled = false
                    )
                )
            }
        }
}
