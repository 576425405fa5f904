/*
 * Shows a base image and, after the page becomes current, fades a joined overlay in on top of it
 * and then reports completion through animationCallback. The remembered animatingStep is the only
 * state: AnimatedVisibility reads it, and the LaunchedEffect sets it on a timed sequence. Leaving
 * the page sets it back to Join.
 */
package com.gardator.modules.onboarding.introLeveling.view

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.synedor.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun SecondOnboardingAnimation(
    modifier: Modifier = Modifier,
    isCurrentPage: Boolean,
    animationCallback: () -> Unit,
) {
    // Starts at Join, so the overlay stays hidden until the timed sequence advances it.
    var animatingStep by remember { mutableStateOf(SecondAnimationState.Join) }

    Box(
        modifier = modifier.wrapContentSize(),
        contentAlignment = Alignment.Center
    ) {
        Box(modifier = Modifier) {
            Image(
                painter = painterResource(id = R.drawable.t6),
                contentDescription = null
            )

            // Visible only at Joined; with ExitTransition.None a reset to Join removes the overlay
            // at once.
            AnimatedVisibility(
                visible = animatingStep == SecondAnimationState.Joined,
                enter = fadeIn(animationSpec = tween(durationMillis = 500)),
                exit = ExitTransition.None
            ) {
                SecondAnimationContent()
            }
        }
    }

    // Keyed on isCurrentPage, so a change cancels a running sequence; leaving within 1.8 s means
    // the callback never fires.
    LaunchedEffect(isCurrentPage) {
        if (isCurrentPage) {
            launch {
                // Reset first so a revisit replays the fade from hidden.
                animatingStep = SecondAnimationState.Join
                delay(1_000L)
                animatingStep = SecondAnimationState.Joined
                delay(800L)
                // Runs 1,000 + 800 = 1,800 ms after the page becomes current.
                animationCallback()
            }
        } else {
            animatingStep = SecondAnimationState.Join
        }
    }
}

/**
 * The joined-players card shown over the base image once the join step has run.
 */
@Composable
private fun SecondAnimationContent() {
    Image(
        painter = painterResource(id = com.gardator.modules.onboarding.R.drawable.second_onboarding_animation_joined),
        contentDescription = null
    )
}
