/*
 * Moves the carousel to a chosen page and picks the action button that fits that page.
 */
package com.gardator.common_utils.screens.tutorial.presenter

import com.gardator.common_utils.screens.tutorial.view.TutorialCarouselActionButton
import com.gardator.common_utils.screens.tutorial.view.TutorialCarouselViewState

internal fun TutorialCarouselViewState.selectPage(index: Int): TutorialCarouselViewState {
    return this.selectPageIfChanged(index)
}

private fun TutorialCarouselViewState.selectPageIfChanged(selection: Int): TutorialCarouselViewState {
    // size is set only for a valid, changed selection; otherwise the same instance returns. With 4
    // pages, selecting 3 gives done and selecting 1 gives next.
    val size = pages.size.takeIf { selection >= 0 && selection < it && selection != currentPage } ?: return this
    return copy(
        currentPage = selection, actionButton = when {
            selection == size - 1 -> TutorialCarouselActionButton.done
            else -> TutorialCarouselActionButton.next
        }
    )
}
