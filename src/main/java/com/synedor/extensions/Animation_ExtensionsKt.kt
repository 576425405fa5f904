/*
 * Adds listener helpers to ValueAnimator: a one-shot end callback, and an update callback that is
 * dropped once the animation ends. updateAnimationListener builds on addCompletionListener, so its
 * update listener is removed at the first onAnimationEnd.
 */
package com.synedor.extensions

import android.animation.Animator
import android.animation.ValueAnimator

fun ValueAnimator.addCompletionListener(completion: (Animator) -> Unit) {
    addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
        }

        override fun onAnimationEnd(animation: Animator) {
            // Removing itself before the callback makes it fire only once, even if the animator is
            // restarted.
            removeListener(this)
            completion(animation)
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationRepeat(animation: Animator) {
        }
    })
}

fun ValueAnimator.updateAnimationListener(listener: (ValueAnimator) -> Unit) {
    val animator = this
    val animatorListener =
        ValueAnimator.AnimatorUpdateListener { animation ->
            listener(animation)
        }
    animator.addUpdateListener(animatorListener)
    // Without this, the update listener would stay on the animator after it ends.
    animator.addCompletionListener {
        animator.removeUpdateListener(animatorListener)
    }
}
