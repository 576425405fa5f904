/*
 * Plays a Lottie asset inside Compose by hosting a LottieAnimationView through AndroidView.
 * Private helpers turn the optional tint into a color filter on every layer and map the local
 * scale type enum to an ImageView scale type.
 */
package com.synedor.compose.components

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.ColorFilter
import android.widget.ImageView
import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.viewinterop.AndroidView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.SimpleColorFilter
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieValueCallback
import com.synedor.R

@Composable
public fun LottieView(
    modifier: Modifier = Modifier,
    name: String,
    subdirectory: String = "media",
    speed: Float = 1f,
    repeatCount: Int = 1,
    tintColor: Color? = null,
    animationListener: Animator.AnimatorListener? = null,
    updateListener: ValueAnimator.AnimatorUpdateListener? = null,
    scaleType: LottieScaleType? = null,
) {

    // With the defaults, name "a.json" becomes "media/a.json", which setAnimation loads as an
    // asset path.
    val fileName = "$subdirectory/$name"

    AndroidView(
        factory = { context ->
            LottieAnimationView(context).apply {
                this.speed = speed
                // Repeat count follows ValueAnimator semantics, so the default of 1 plays the
                // animation once and then repeats it once.
                setRepeatCount(repeatCount)
                setAnimation(fileName)
                setBackgroundResource(R.color.transparent)
                animationListener?.let { addAnimatorListener(it) }
                updateListener?.let { addAnimatorUpdateListener(it) }
                playAnimation()
                scaleType?.let { this.scaleType = it.toNativeScaleType() }
                tintColor?.let { changeLayersColor(it.toArgb()) }
                isClickable = false
                isFocusable = false
            }
        },
        modifier = modifier.background(Color.Transparent),
    )
}

/**
 * Change layers color
 * @param color color
 * **/
private fun LottieAnimationView.changeLayersColor(color: Int) {
    val filter = SimpleColorFilter(color)
    // The "**" key path matches layers at any depth, so every layer gets the filter.
    val keyPath = KeyPath("**")
    val callback = LottieValueCallback<ColorFilter>(filter)
    addValueCallback(
        keyPath,
        LottieProperty.COLOR_FILTER,
        callback,
    )
}

private fun LottieScaleType.toNativeScaleType(): ImageView.ScaleType {
    return when (this) {
        // Both keep the aspect ratio: fill crops to cover the view, while fit shows the whole
        // frame centered.
        LottieScaleType.scaleToFill -> ImageView.ScaleType.CENTER_CROP
        LottieScaleType.scaleToFit -> ImageView.ScaleType.FIT_CENTER
    }
}
