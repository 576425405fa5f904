/*
 * Builds the three onboarding slides as composable lambdas. Each public text lambda loads its
 * string resource and hands its private animation lambda to slideTextContent. The animation lambda
 * passes the same flag and callback on to its animation composable. The Boolean reaches the text
 * as visible and the animation as isCurrentPage, so one flag drives both at once. The callback is
 * forwarded both to slideTextContent and to the animation it wraps.
 */
package com.gardator.modules.onboarding.introLeveling.model

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.gardator.modules.onboarding.R
import com.gardator.modules.onboarding.introLeveling.view.SecondOnboardingAnimation
import com.gardator.modules.onboarding.introLeveling.view.ThirdOnboardingAnimation
import com.gardator.modules.onboarding.introLeveling.view.firstOnboardingAnimation
import com.gardator.modules.onboarding.introLeveling.view.slideTextContent

/**
 * Private, so it is only reached through firstSlideText.
 */
private val firstSlideAnimation =
    @Composable { levelingStarted: Boolean, onAnimationEndedCallback: () -> Unit ->
        firstOnboardingAnimation(
            isCurrentPage = levelingStarted,
            animationCallback = onAnimationEndedCallback
        )
    }
/**
 * Its parameter order matches CarouselContent.content, so it can be stored there as is.
 */
internal val firstSlideText = @Composable { levelingStarted: Boolean, onAnimationEndedCallback: () -> Unit ->
    slideTextContent(
        text = stringResource(id = R.string.onboarding_intro_level_text_1),
        content = firstSlideAnimation,
        visible = levelingStarted,
        onAnimationEnded = onAnimationEndedCallback
    )
}

/**
 * Same shape as firstSlideAnimation, and only reached through secondSlideText.
 */
private val secondSlideAnimation = @Composable { levelingStarted: Boolean, onAnimationEndedCallback: () -> Unit ->
    SecondOnboardingAnimation(
        isCurrentPage = levelingStarted,
        animationCallback = onAnimationEndedCallback
    )
}
internal val secondSlideText = @Composable { levelingStarted: Boolean, onAnimationEndedCallback: () -> Unit ->
    slideTextContent(
        text = stringResource(id = R.string.onboarding_intro_level_text_2),
        content = secondSlideAnimation,
        visible = levelingStarted,
        onAnimationEnded = onAnimationEndedCallback
    )
}

/**
 * Same shape as the other two, and only reached through thirdSlideText.
 */
private val thirdSlideAnimation = @Composable { levelingStarted: Boolean, onAnimationEndedCallback: () -> Unit ->
    ThirdOnboardingAnimation(
        isCurrentPage = levelingStarted,
        animationCallback = onAnimationEndedCallback
    )
}
internal val thirdSlideText = @Composable { levelingStarted: Boolean, onAnimationEndedCallback: () -> Unit ->
    slideTextContent(
        text = stringResource(id = R.string.onboarding_intro_level_text_3),
        content = thirdSlideAnimation,
        visible = levelingStarted,
        onAnimationEnded = onAnimationEndedCallback
    )
}
