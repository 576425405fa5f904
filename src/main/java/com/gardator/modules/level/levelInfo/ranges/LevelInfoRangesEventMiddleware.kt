/*
 * Watches each view action that passes through the presenter and acts only on survey answers. For
 * those, it posts a level-info-ranges survey event carrying the answer's key to the app event
 * manager. Every other action, including additional-feedback taps, passes through with no event.
 * The presenter is not called here, so no result or state change comes from this middleware.
 */
package com.gardator.modules.level.levelInfo.ranges

import com.gardator.modules.level.event.LevelEvent
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.event.IAppEventManager

internal class LevelInfoRangesEventMiddleware(
    private val appEventManager: IAppEventManager
) : MVIMiddleware<LevelInfoRangesViewState,
    LevelInfoRangesViewAction,
    LevelInfoRangesActionResult>
() {

    override fun onAction(
        action: LevelInfoRangesViewAction,
        presenter: MVIPresenter<LevelInfoRangesViewState, LevelInfoRangesViewAction, LevelInfoRangesActionResult>
    ) {
        when (action) {
            is LevelInfoRangesViewAction.survey -> {
                appEventManager.post(
                    LevelEvent.levelInfoRangesSurvey(action.answer.key())
                )
            }
            else -> {}
        }
    }
}
