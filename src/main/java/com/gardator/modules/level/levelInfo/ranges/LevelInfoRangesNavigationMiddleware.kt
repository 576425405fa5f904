/*
 * Turns the feedback action on the level info ranges screen into navigation. It builds a URL
 * intent from a string resource and passes it to the navigation manager. It ignores other actions
 * and never uses the presenter, so no state or result changes here.
 */
package com.gardator.modules.level.levelInfo.ranges

import com.gardator.modules.level.R
import com.gardator.modules.level.coordinator.LevelIntentProvider
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.utils.getString

internal class LevelInfoRangesNavigationMiddleware(
    private val intentProvider: LevelIntentProvider.External,
    private val navigationManager: INavigationManager,
) : MVIMiddleware<LevelInfoRangesViewState, LevelInfoRangesViewAction, LevelInfoRangesActionResult>() {
    override fun onAction(
        action: LevelInfoRangesViewAction,
        presenter: MVIPresenter<LevelInfoRangesViewState, LevelInfoRangesViewAction, LevelInfoRangesActionResult>,
    ) {
        when (action) {
            is LevelInfoRangesViewAction.additionalFeedback -> {
                // If createUrlIntent returns null, the let block is skipped and nothing is shown.
                intentProvider.createUrlIntent(getString(R.string.contact_link_3))
                    ?.let { intent ->
                        navigationManager.show(intent)
                    }
            }

            else -> { }
        }
    }
}
