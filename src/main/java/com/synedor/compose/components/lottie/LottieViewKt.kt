/*
 * Plays a Lottie animation from an app asset in Compose. LottieViewWithState turns a
 * LottiePlayState into speed, iteration count, clip range and an optional fixed position, and
 * passes them to LottieView. LottieView loads the composition and draws it. It tints the animation
 * when a color is given, and starts or resumes playback in an effect keyed on those inputs. Two
 * further effects report play and completion changes to the listener.
 */
package com.synedor.compose.components.lottie

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieClipSpec
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieAnimatable
import com.airbnb.lottie.compose.rememberLottieComposition
import com.airbnb.lottie.compose.rememberLottieDynamicProperties
import com.airbnb.lottie.compose.rememberLottieDynamicProperty

@Composable
fun LottieView(
    modifier: Modifier = Modifier,
    fileName: String,
    scaleType: LottieScaleType,
    speed: Float,
    iterations: Int,
    clipSpec: LottieClipSpec,
    moveTo: Float?,
    background: Color?,
    animationListener: ((animationCompleted: Boolean, isPlaying: Boolean) -> Unit)?
) {
    // The result is null until the asset has loaded, and the first effect is keyed on it, so
    // playback starts once it arrives.
    val composition by rememberLottieComposition(LottieCompositionSpec.Asset(fileName))
    val lottieAnimatable = rememberLottieAnimatable()

    // The key path "**" matches every layer, so the color applies across the whole animation; with
    // no background no dynamic properties are passed.
    val resolvedDynamicProperties = background?.let {
        rememberLottieDynamicProperties(
            rememberLottieDynamicProperty(
                property = LottieProperty.COLOR,
                value = it.toArgb(),
                keyPath = arrayOf("**")
            )
        )
    }

    // This draws the animatable's composition rather than the loaded one, so nothing appears until
    // animate has run. A non-null moveTo pins the drawn frame and overrides playback progress.
    LottieAnimation(
        composition = lottieAnimatable.composition,
        progress = { moveTo ?: lottieAnimatable.progress },
        modifier = modifier,
        contentScale = scaleType.toContentScale(),
        dynamicProperties = resolvedDynamicProperties,
    )

    // Restarts playback from the clip start whenever the loaded composition, clip, iteration count
    // or speed changes, except that pausing (speed zero) and resuming keep the current progress.
    LaunchedEffect(composition, clipSpec, iterations, speed) {
        // Suppose speed goes from 1 to 0 with the same clip and iterations, at progress 0.4. The
        // check is true, so progress stays at 0.4 instead of jumping to the clip start. Going back
        // from 0 to 1 also resumes, because the animatable's speed is still 0.
        val resume = (speed == 0f || lottieAnimatable.speed == 0f) &&
            lottieAnimatable.composition == composition &&
            lottieAnimatable.clipSpec == clipSpec &&
            lottieAnimatable.iterations == iterations
        if (resume) {
            lottieAnimatable.animate(
                composition = composition,
                iterations = iterations,
                speed = speed,
                clipSpec = clipSpec,
                initialProgress = lottieAnimatable.progress,
                continueFromPreviousAnimate = true
            )
        } else {
            lottieAnimatable.animate(
                composition = composition,
                iterations = iterations,
                speed = speed,
                clipSpec = clipSpec
            )
        }
    }
    // This runs on first composition and on each flip of the playing flag, always reporting
    // completed as false.
    LaunchedEffect(lottieAnimatable.isPlaying) {
        animationListener?.invoke(false, lottieAnimatable.isPlaying)
    }
    // End changes are reported only while playback drives the frame. With moveTo set they go
    // unreported.
    LaunchedEffect(lottieAnimatable.isAtEnd) {
        if (moveTo == null)
            animationListener?.invoke(
                lottieAnimatable.isAtEnd,
                lottieAnimatable.isPlaying
            )
    }
}

@Composable
fun LottieViewWithState(
    modifier: Modifier = Modifier,
    name: String,
    folder: String = "media",
    scaleType: LottieScaleType = LottieScaleType.scaleToFit,
    state: LottiePlayState = LottiePlayState(),
    color: Color? = null,
    animationListener: ((animationCompleted: Boolean, isPlaying: Boolean) -> Unit)? = null
) {
    // For example, name "intro.json" in the default folder gives "media/intro.json".
    val fileName = "$folder/$name"
    // Equal range ends, such as (0.5, 0.5), become moveTo 0.5 and freeze the frame there. The
    // listener is always passed as a non-null wrapper that forwards when one is set.
    LottieView(
        modifier = modifier,
        fileName = fileName,
        scaleType = scaleType,
        speed = state.signedSpeed,
        iterations = state.loopMode.toIterationCount(),
        clipSpec = LottieClipSpec.Progress(
            state.progressRange.first,
            state.progressRange.second
        ),
        moveTo = if (state.progressRange.first == state.progressRange.second)
            state.progressRange.first else null,
        background = color,
        animationListener = { animationCompleted, isPlaying ->
            animationListener?.invoke(animationCompleted, isPlaying)
        }
    )
}

//region Extensions
private fun LottieLoopMode.toIterationCount(): Int = when (this) {
    // playOnce maps to a single pass, loop to endless iteration, and repeat to its own count.
    LottieLoopMode.playOnce -> 1
    LottieLoopMode.loop -> LottieConstants.IterateForever
    is LottieLoopMode.repeat -> times
}

/**
 * scaleToFill stretches to the bounds without keeping the aspect ratio, while scaleToFit keeps the
 * ratio inside them.
 */
private fun LottieScaleType.toContentScale(): ContentScale {
    return when (this) {
        LottieScaleType.scaleToFill -> ContentScale.FillBounds
        LottieScaleType.scaleToFit -> ContentScale.Fit
    }
}
//endregion
