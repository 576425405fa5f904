/*
 * Plays the first intro slide as a timed sequence: animatingStep holds the current
 * FirstAnimationState, its flags pick which overlay images show over a fixed background, and a
 * LaunchedEffect keyed on isCurrentPage advances through the states and then calls
 * animationCallback.
 */
package com.gardator.modules.onboarding.introLeveling.view

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.gardator.modules.onboarding.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * First intro slide: a question card appears, its answer is selected, then the level card takes
 * its place. The flags of each FirstAnimationState say which overlays show.
 */
@Composable
internal fun firstOnboardingAnimation(
    modifier: Modifier = Modifier,
    isCurrentPage: Boolean,
    animationCallback: () -> Unit
) {
    // Remembered across recompositions but not saved, so it starts again from Idle if the
    // composable leaves the composition.
    var animatingStep by remember { mutableStateOf(FirstAnimationState.Idle) }

    Box(modifier = modifier) {
        Image(
            painter = painterResource(id = R.drawable.first_onboarding_animation_background),
            contentDescription = null
        )
        // Fading in over 350 ms and out over 370 ms, both shorter than a 400 ms step, lets each
        // fade finish before the next state.
        AnimatedVisibility(
            visible = animatingStep.qRelated,
            enter = fadeIn(animationSpec = tween(durationMillis = 350)),
            exit = fadeOut(animationSpec = tween(durationMillis = 370))
        ) {
            // Swapping the drawable inside the visible overlay changes the question image at once,
            // with no fade.
            Image(
                painter = painterResource(
                    id = if (animatingStep.qSelected) R.drawable.first_onboarding_animation_question_selected
                    else R.drawable.first_onboarding_animation_question
                ),
                contentDescription = null
            )
        }
        AnimatedVisibility(
            visible = animatingStep.lRelated,
            enter = fadeIn(animationSpec = tween(durationMillis = 350)),
            exit = fadeOut(animationSpec = tween(durationMillis = 370))
        ) {
            Image(
                painter = painterResource(id = R.drawable.first_onboarding_animation_level),
                contentDescription = null
            )
        }
    }
    // Keyed on isCurrentPage like the other slides: leaving the page cancels the sequence.
    LaunchedEffect(key1 = isCurrentPage) {
        if (isCurrentPage) {
            launch {
                // Walks every entry in declaration order, 400 ms each, so with 4 entries the
                // callback fires 1600 ms after the page becomes current.
                for (step in FirstAnimationState.entries) {
                    animatingStep = step
                    delay(400)
                }
                animationCallback()
            }
        } else {
            // Resetting here makes the sequence replay from the start the next time the page
            // becomes current.
            animatingStep = FirstAnimationState.Idle
        }
    }
}
