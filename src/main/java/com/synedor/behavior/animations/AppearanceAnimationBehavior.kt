package com.synedor.behavior.animations

import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import com.synedor.extensions.dpToPxInt

/**
 * A behavior that can be attached to a view to animate its appearance.
 *
 * @property views the list of views to animate
 */
class AppearanceAnimationBehavior(private val views: List<View>) {

    private var enabled = true

    constructor(view: View) : this(listOf(view))

    /** The alpha to start the animation from. */
    var initialAlpha = 0f

    /** If set, the alpha to animate to instead of the view's current alpha. */
    var alphaOverride: Float? = null

    /** The final X position to translate the view to. */
    private var finalTranslationX = 0

    /** The initial X position to translate the view from. */
    private var initialTranslationX = 0

    /** The final Y position to translate the view to. */
    var finalTranslationY = 0

    /** The initial Y position to translate the view from. */
    var initialTranslationY = (-80).dpToPxInt()

    /** Decelerate or accelerate the animation */
    var decelerate = true

    /** Speed multiplier for the animation. i.e. speed of 2 means the animation will be double as fast */
    private var speed = 1f

    /** the animation duration per view */
    var duration = 0.3f

    /** the delay before starting the animation */
    var startDelay = 0f

    /** the delay between each view animation. only makes sense if this behavior has multiple views */
    var staggerDelay = 0.1f

    /** number of times to execute the animation. If left to 0, the animation will not run. */
    private var remainingRuns = 1

    fun play() {
        // remainingRuns starts at 1, so the first play animates and later calls do nothing.
        if (enabled && views.isNotEmpty() && remainingRuns > 0) {
            remainingRuns -= 1

            // Seconds become milliseconds and are divided by speed: duration 0.3 gives 300 ms at
            // speed 1 and 150 ms at speed 2.
            val duration = (duration * 1000 / speed).toLong()
            var startDelay = (startDelay * 1000 / speed).toLong()

            for (view in views) {
                // The target alpha is read before the view is reset to initialAlpha. Reading it
                // later would animate to initialAlpha.
                val finalAlpha = alphaOverride ?: view.alpha
                view.alpha = initialAlpha
                view.translationX = initialTranslationX.toFloat()
                view.translationY = initialTranslationY.toFloat()
                view.animate()
                        .alpha(finalAlpha)
                        .translationX(finalTranslationX.toFloat())
                        .translationY(finalTranslationY.toFloat())
                        .setDuration(duration)
                        .setStartDelay(startDelay)
                        .apply {
                            if (decelerate) interpolator = DecelerateInterpolator()
                            else interpolator = AccelerateInterpolator()
                        }
                        .start()
                // Each following view starts one staggerDelay later: 0, 100 and 200 ms with the
                // defaults.
                startDelay += (staggerDelay * 1000 / speed).toLong()
            }
        }
    }
}
