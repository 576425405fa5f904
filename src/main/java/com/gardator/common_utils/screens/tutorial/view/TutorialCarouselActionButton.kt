/*
 * Main button state for the carousel: next, or done on the last page.
 */
package com.gardator.common_utils.screens.tutorial.view

sealed class TutorialCarouselActionButton {
    object next: TutorialCarouselActionButton()
    object done: TutorialCarouselActionButton()
}
