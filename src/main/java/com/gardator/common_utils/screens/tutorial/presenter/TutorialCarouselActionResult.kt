/*
 * Results the tutorial presenter emits: a relative step forward, an absolute page index, or
 * closing with a completed flag.
 */
package com.gardator.common_utils.screens.tutorial.presenter

import com.gardator.mozart.architecture.mvi.ActionResult

sealed class TutorialCarouselActionResult: ActionResult {
    object nextPage: TutorialCarouselActionResult()
    data class page(val index: Int): TutorialCarouselActionResult()
    data class close(val completed: Boolean): TutorialCarouselActionResult()
}
