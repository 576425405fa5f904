/*
 * Wraps one onboarding slide as a composable taking a button-state flag and an animation-ended
 * callback, and lists the three slides in fixed order.
 */
package com.gardator.modules.onboarding.introLeveling.model

import androidx.compose.runtime.Composable

data class CarouselContent(
    val content: @Composable (buttonState: Boolean, onAnimationEndedCallback: () -> Unit)->Unit
) {

    companion object{
        /**
         * List order is the slide order; each entry holds a text lambda from the models file whose
         * parameters match content.
         */
        val contents: List<CarouselContent> = listOf(
            CarouselContent(
                firstSlideText
            ),
            CarouselContent(
                secondSlideText
            ),
            CarouselContent(
                thirdSlideText
            )
        )
    }
}
