package com.gardator.modules.onboarding.introLeveling.model

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.gardator.modules.onboarding.R
import com.gardator.modules.onboarding.introLeveling.view.SecondOnboardingAnimation
import com.gardator.modules.onboarding.introLeveling.view.ThirdOnboardingAnimation
import com.gardator.modules.onboarding.introLeveling.view.firstOnboardingAnimation
import com.gardator.modules.onboarding.introLeveling.view.slideTextContent

/**
 * Private; slides reach each animation only through the text wrappers below, which add the string.
 */
private val firstSlideAnimation =
    @Composable { levelingStarted: Boolean, onAnimationEndedCallback: () -> Unit ->
        firstOnboardingAnimation(
            levelingStarted,
            onAnimationEndedCallback
        )
    }
/**
 * stringResource needs a composable scope, so the text is read when the slide composes, not when
 * the contents list is built.
 */
internal val firstSlideText = @Composable { levelingStarted: Boolean, onAnimationEndedCallback: () -> Unit ->
    slideTextContent(
        text = stringResource(id = R.string.onboarding_intro_level_text_1),
        animationContent = firstSlideAnimation,
        levelingStarted = levelingStarted,
        onAnimationEndedCallback = onAnimationEndedCallback
    )
}

/**
 * Same shape as the first slide pair; only the animation composable differs.
 */
private val secondSlideAnimation = @Composable { levelingStarted: Boolean, onAnimationEndedCallback: () -> Unit ->
    SecondOnboardingAnimation(
        levelingStarted,
        onAnimationEndedCallback
    )
}
internal val secondSlideText = @Composable { levelingStarted: Boolean, onAnimationEndedCallback: () -> Unit ->
    slideTextContent(
        text = stringResource(id = R.string.onboarding_intro_level_text_2),
        animationContent = secondSlideAnimation,
        levelingStarted = levelingStarted,
        onAnimationEndedCallback = onAnimationEndedCallback
    )
}

private val thirdSlideAnimation = @Composable { levelingStarted: Boolean, onAnimationEndedCallback: () -> Unit ->
    ThirdOnboardingAnimation(
        levelingStarted,
        onAnimationEndedCallback
    )
}
/**
 * The leveling flag and end callback pass unchanged to both slideTextContent and, through it, the
 * animation.
 */
internal val thirdSlideText = @Composable { levelingStarted: Boolean, onAnimationEndedCallback: () -> Unit ->
    slideTextContent(
        text = stringResource(id = R.string.onboarding_intro_level_text_3),
        animationContent = thirdSlideAnimation,
        levelingStarted = levelingStarted,
        onAnimationEndedCallback = onAnimationEndedCallback
    )
}
