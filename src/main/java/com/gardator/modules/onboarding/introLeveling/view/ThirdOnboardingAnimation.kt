/*
 * Plays a short timed image sequence over a static background while its page is current, then
 * calls animationCallback. A single remembered animatingStep value picks which overlay is visible.
 * The effect keyed on isCurrentPage writes to it in timed steps, and the AnimatedVisibility blocks
 * fade their images in and out as it changes. When the page stops being current, the sequence is
 * cancelled and reset.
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
import com.synedor.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
internal fun ThirdOnboardingAnimation(
    modifier: Modifier = Modifier,
    isCurrentPage: Boolean,
    animationCallback: () -> Unit
) {
    // Starts at EmptyGraph, so only the background shows until the effect advances the step.
    var animatingStep by remember { mutableStateOf(ThirdAnimationState.EmptyGraph) }

    Box(
        modifier = modifier
    ) {
        Image(
            painter = painterResource(id = R.drawable.third_onboarding_animation_background),
            contentDescription = null
        )
        // Each overlay is visible for exactly one step value. Moving between LevelGraph and
        // LevelGraphHalo fades one out over 370 ms while the other fades in over 350 ms, which
        // gives a crossfade.
        AnimatedVisibility(
            visible = animatingStep == ThirdAnimationState.LevelGraph,
            enter = fadeIn(animationSpec = tween(durationMillis = 350)),
            exit = fadeOut(animationSpec = tween(durationMillis = 370))
        ) {
            Image(
                painter = painterResource(id = R.drawable.third_onboarding_animation_level_graph),
                contentDescription = null
            )
        }
        AnimatedVisibility(
            visible = animatingStep == ThirdAnimationState.LevelGraphHalo,
            enter = fadeIn(animationSpec = tween(durationMillis = 350)),
            exit = fadeOut(animationSpec = tween(durationMillis = 370))
        ) {
            Image(
                painter = painterResource(id = R.drawable.third_onboarding_animation_level_graph_halo),
                contentDescription = null
            )
        }
    }
    // A change of isCurrentPage cancels the previous effect and its launched child. Leaving the
    // page mid-sequence therefore stops the steps and skips the callback.
    LaunchedEffect(key1 = isCurrentPage) {
        when (isCurrentPage) {
            true -> {
                // Steps through the graph states, then notifies the caller
                launch {
                    // Resets first, so a replay always starts from an empty graph.
                    animatingStep = ThirdAnimationState.EmptyGraph
                    delay(400)
                    animatingStep = ThirdAnimationState.LevelGraph
                    delay(600)
                    animatingStep = ThirdAnimationState.LevelGraphHalo
                    delay(400)
                    animatingStep = ThirdAnimationState.LevelGraph
                    delay(400)

                    // Runs only after the full 400 + 600 + 400 + 400 = 1800 ms sequence completes.
                    animationCallback()
                }
            }
            false -> {
                // Hides both overlays, so the page shows only the background while it is not
                // current.
                animatingStep = ThirdAnimationState.EmptyGraph
            }
        }
    }
}
