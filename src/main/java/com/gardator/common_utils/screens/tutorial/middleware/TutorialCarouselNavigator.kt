/*
 * Closes the tutorial screen when the presenter reports a close result. It reacts to results
 * rather than raw view actions, so skipping and completing both reach dismiss, since completed is
 * not read. Page results are ignored. Closing asks the navigation manager to dismiss the entry
 * registered under navigationId, so that id has to be the one the carousel was shown under.
 */
package com.gardator.common_utils.screens.tutorial.middleware

import com.gardator.common_utils.screens.tutorial.presenter.TutorialCarouselActionResult
import com.gardator.common_utils.screens.tutorial.view.TutorialCarouselViewAction
import com.gardator.common_utils.screens.tutorial.view.TutorialCarouselViewState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

class TutorialCarouselNavigator(private val navigationId: String, private val navigationManager: INavigationManager
) : MVIMiddleware<TutorialCarouselViewState, TutorialCarouselViewAction, TutorialCarouselActionResult>() {

    private fun dismiss() {
        navigationManager.dismissById(navigationId)
    }

    override fun onActionResult(result: TutorialCarouselActionResult, presenter: MVIPresenter<TutorialCarouselViewState, TutorialCarouselViewAction, TutorialCarouselActionResult>) {
        when (result) {
            is TutorialCarouselActionResult.close -> dismiss()
            else -> Unit
        }
    }

}
