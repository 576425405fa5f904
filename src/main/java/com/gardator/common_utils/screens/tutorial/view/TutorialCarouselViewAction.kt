/*
 * User inputs from the carousel: a swipe to a page index, the next button, and finishing or
 * skipping the tutorial. The presenter maps each of these to a result.
 */
package com.gardator.common_utils.screens.tutorial.view

import com.gardator.mozart.architecture.mvi.ViewAction

sealed class TutorialCarouselViewAction : ViewAction {
    data class pageSwipe(val index: Int) : TutorialCarouselViewAction()
    object showNextPage : TutorialCarouselViewAction()
    object tutorialCompleted : TutorialCarouselViewAction()
    object tutorialSkipped : TutorialCarouselViewAction()
}
