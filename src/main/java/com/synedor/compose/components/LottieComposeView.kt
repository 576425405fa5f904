package com.synedor.compose.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieClipSpec
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieAnimatable
import com.airbnb.lottie.compose.rememberLottieComposition

@Composable
fun LottieComposeView(
    modifier: Modifier = Modifier,
    name: String,
    subdirectory: String = "media",
    playState: LottiePlayState = LottiePlayState(),
    animationListener: LottieAnimationListener? = null
) {
    // Assets are read from "subdirectory/name", so with the default subdirectory an animation
    // named "a.json" loads from "media/a.json".
    val composition = rememberLottieComposition(
        spec = LottieCompositionSpec.Asset("$subdirectory/$name")
    )

    // Lottie animatable, which is used to play the animation
    val lottieAnimatable = rememberLottieAnimatable()

    // Ranges for the animation (plays the whole animation by default)
    var clipSpec by remember { mutableStateOf<LottieClipSpec?>(null) }

    // progressRange is not observable state, so a new range is only picked up after something else
    // triggers recomposition.
    val updateClipSpec = remember(clipSpec, playState) {
        {
            clipSpec = LottieClipSpec.Progress(
                playState.progressRange.first,
                playState.progressRange.second
            )
        }
    }

    // Update the clipSpec from the playState's progress range
    SideEffect(updateClipSpec)

    // Animate the composition
    LottieAnimation(
        composition = lottieAnimatable.composition,
        progress = { lottieAnimatable.progress },
        modifier = modifier
    )

    // This restarts the animation whenever the composition finishes loading, the clip range
    // changes or playNow turns on, and stops it when playNow turns off. Reverse play uses a negated
    // speed, so speed 1.5 becomes -1.5.
    LaunchedEffect(composition.value, clipSpec, playState.playNow) {
        // Animate the animation
        if (playState.playNow) lottieAnimatable.animate(
            composition = composition.value,
            iterations = playState.iterations,
            speed = playState.speed * if (playState.reverseAnimation) -1 else 1,
            clipSpec = clipSpec,
        )
    }

    // Animation Ended Listener
    if (lottieAnimatable.progress == (if (playState.reverseAnimation) playState.progressRange.first else playState.progressRange.second) && lottieAnimatable.isAtEnd) {
        // The Unit key means this runs once each time the end condition enters composition. It
        // does not rerun while the condition stays true.
        LaunchedEffect(key1 = Unit) {
            playState.stop()
            animationListener?.onAnimationEnded()
        }
    }

    // Playing State Listener
    LaunchedEffect(key1 = lottieAnimatable.isPlaying) {
        // This reports the playing state on first composition and again whenever it changes.
        animationListener?.isPlaying(lottieAnimatable.isPlaying)
    }
}
