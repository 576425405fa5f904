package com.synedor.behavior.animations

import android.view.View
import android.view.ViewGroup
import com.synedor.extensions.doWhenLaidOut
import com.synedor.extensions.getChildViews

/**
 * A behavior that can be attached to a view to animate its contents.
 *
 * @property contentView the view whose contents should be animated
 *
 * @property initialAlpha the child view's initial alpha, before the animation starts
 * @property initialTranslationX the child view's initial X translation offset, before the animation starts
 * @property initialTranslationY the child view's initial Y translation offset, before the animation starts
 * @property finalAlpha the child view's alpha when the animation is finished
 * @property finalTranslationX the child view's X translation when the animation is finished
 * @property finalTranslationY the child view's Y translation when the animation is finished
 * @property minY the min Y coordinate to animate
 * @property duration the animation duration per child view
 * @property staggerDelay the delay between each view animation
 */

class AnimateViewContentBehavior(var contentView: View? = null) {

    var enabled = true
    var initialAlpha: Float = 0f
    var initialTranslationX: Float = 0f
    var initialTranslationY: Float = 30f
    var finalAlpha: Float = 1f
    var finalTranslationX: Float = 0f
    var finalTranslationY: Float = 0f
    var minY: Float = 0f
    var staggerDelay = 0.1f
    var duration = 0.3f

    /**
     * Only children at or below minY animate, ordered top to bottom. Each starts staggerDelay
     * seconds after the previous one: delays 0, 100 and 200 ms with the defaults.
     */
    private fun animateChildren(contentView: ViewGroup, behavior: AnimateViewContentBehavior) {
        contentView.getChildViews()
            .filter { it.y >= behavior.minY }
            .sortedBy { it.y }
            .fold(0f) { iterationDelay, child ->
                child.alpha = behavior.initialAlpha
                // The start values are applied before animating, so each child always moves from
                // them to the final values.
                child.translationY = behavior.initialTranslationY
                child.translationX = behavior.initialTranslationX
                // duration and staggerDelay are in seconds; the animator takes milliseconds.
                child.animate()
                        .alpha(behavior.finalAlpha)
                        .translationX(behavior.finalTranslationX)
                        .translationY(behavior.finalTranslationY)
                        .setDuration((behavior.duration * 1000).toLong())
                        .setStartDelay((iterationDelay * 1000).toLong())
                        .start()

                iterationDelay + behavior.staggerDelay
            }
    }

    fun animate() {
        val contentViewAux = contentView ?: return
        // A view that is not a ViewGroup has no children, so nothing is animated.
        if (enabled && contentViewAux is ViewGroup) {
            // Waits for layout because the filter and sort depend on child y positions.
            contentViewAux.doWhenLaidOut({
                animateChildren(contentViewAux, this)
            })
        }
    }
}
