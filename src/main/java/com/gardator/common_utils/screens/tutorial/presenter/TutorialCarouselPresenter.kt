/*
 * Drives the tutorial carousel in two stages: performAction turns each view action into exactly
 * one result, and reduce folds page results into a new view state. The first state is built from
 * the given pages and title. Swipes map to page(index), the next button maps to nextPage, and
 * skipping or completing maps to close with completed false or true. reduce returns the state
 * unchanged for close results, which TutorialCarouselNavigator reacts to instead.
 */
package com.gardator.common_utils.screens.tutorial.presenter

import com.gardator.common_utils.screens.tutorial.view.TutorialCarouselPage
import com.gardator.common_utils.screens.tutorial.view.TutorialCarouselViewAction
import com.gardator.common_utils.screens.tutorial.view.TutorialCarouselViewState
import com.gardator.mozart.architecture.mvi.MVIPresenter

class TutorialCarouselPresenter(title: Int, pages: List<TutorialCarouselPage>
) : MVIPresenter<TutorialCarouselViewState, TutorialCarouselViewAction, TutorialCarouselActionResult>(
    TutorialCarouselViewState.create(pages, title)
) {

    private fun emitPage(index: Int, results: (TutorialCarouselActionResult) -> Unit) {
        results(TutorialCarouselActionResult.page(index))
    }

    private fun emitNextPage(results: (TutorialCarouselActionResult) -> Unit) {
        results(TutorialCarouselActionResult.nextPage)
    }

    private fun emitSkipped(results: (TutorialCarouselActionResult) -> Unit) {
        results(TutorialCarouselActionResult.close(completed = false))
    }

    private fun emitCompleted(results: (TutorialCarouselActionResult) -> Unit) {
        results(TutorialCarouselActionResult.close(completed = true))
    }

    override fun performAction(action: TutorialCarouselViewAction, results: (TutorialCarouselActionResult) -> Unit) {
        when (action) {
            is TutorialCarouselViewAction.pageSwipe -> emitPage(action.index, results)
            TutorialCarouselViewAction.showNextPage -> emitNextPage(results)
            TutorialCarouselViewAction.tutorialSkipped -> emitSkipped(results)
            TutorialCarouselViewAction.tutorialCompleted -> emitCompleted(results)
        }
    }

    override fun reduce(currentViewState: TutorialCarouselViewState, result: TutorialCarouselActionResult
    ): TutorialCarouselViewState = when (result) {
            is TutorialCarouselActionResult.page -> currentViewState.selectPage(index = result.index)
            // The target is derived from the current state. With 3 pages on page 2, the last one,
            // the target 3 is out of range and the state stays as it is.
            TutorialCarouselActionResult.nextPage -> currentViewState.selectPage(currentViewState.currentPage + 1)
            else -> currentViewState
        }
}
