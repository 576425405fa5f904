/*
 * Display state of a tutorial carousel: a title resource, its pages, the current page index, two
 * visibility flags and an optional action button, with create building the first state.
 */
package com.gardator.common_utils.screens.tutorial.view

import androidx.annotation.StringRes
import com.gardator.mozart.architecture.mvi.ViewState

data class TutorialCarouselViewState(
    @StringRes val title: Int,
    val pages: List<TutorialCarouselPage>,
    val currentPage: Int,
    val isPageIndicatorVisible: Boolean,
    val isSkipButtonVisible: Boolean,
    val actionButton: TutorialCarouselActionButton?
) : ViewState {
    companion object {
        /**
         * Starts on page 0 with the indicator and skip shown. Three pages give next, while one
         * page or an empty list give done.
         */
        fun create(pages: List<TutorialCarouselPage>, @StringRes title: Int) = TutorialCarouselViewState(
            title = title,
            pages = pages,
            currentPage = 0,
            isPageIndicatorVisible = true,
            isSkipButtonVisible = true,
            actionButton = if (pages.size > 1) TutorialCarouselActionButton.next else TutorialCarouselActionButton.done
        )
    }
}
