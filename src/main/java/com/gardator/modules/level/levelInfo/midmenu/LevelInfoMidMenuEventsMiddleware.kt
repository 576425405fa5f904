/*
 * Turns mid-menu metrics actions into level analytics events tagged with the current sport. The
 * middleware sits in the MVI presenter's action flow. Each action first goes through the base
 * onAction. Anything that is not a MidMenuMetricsViewAction is then ignored, and each of the four
 * level-info actions posts its matching LevelEvent to the app event manager. This override only
 * posts events and produces no state or results itself.
 */
package com.gardator.modules.level.levelInfo.midmenu

import com.dalsatia.model.config.SportId
import com.gardator.common_utils.midemnu.model.MidMenuActionResult
import com.gardator.common_utils.midemnu.model.MidMenuMetricsViewAction
import com.gardator.common_utils.midemnu.model.MidMenuViewAction
import com.gardator.common_utils.midemnu.model.MidMenuViewState
import com.gardator.modules.level.event.LevelEvent
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.event.IAppEventManager

internal class LevelInfoMidMenuEventsMiddleware(
    private val appEventManager: IAppEventManager,
    private val selectedSportId: SportId
) : MVIMiddleware<MidMenuViewState, MidMenuViewAction, MidMenuActionResult>() {

    override fun onAction(action: MidMenuViewAction, presenter: MVIPresenter<MidMenuViewState, MidMenuViewAction, MidMenuActionResult>) {
        // Base handling runs before the type check, so actions that are not metrics actions still
        // reach it.
        super.onAction(action, presenter)
        (action as? MidMenuMetricsViewAction ?: return).apply {
            when (this) {
                MidMenuViewAction.levelInfoRanges -> {
                    appEventManager.post(
                        LevelEvent.levelInfoRanges(sport = selectedSportId.value)
                    )
                }

                MidMenuViewAction.levelInfoVariation -> {
                    appEventManager.post(
                        LevelEvent.levelInfoVariation(sport = selectedSportId.value)
                    )
                }

                MidMenuViewAction.levelInfoLoweringLevel -> {
                    appEventManager.post(
                        LevelEvent.levelInfoLoweringLevel(sport = selectedSportId.value)
                    )
                }

                MidMenuViewAction.levelInfoRaisingLevel -> {
                    appEventManager.post(
                        LevelEvent.levelInfoRaisingLevel(sport = selectedSportId.value)
                    )
                }
            }
        }
    }
}
