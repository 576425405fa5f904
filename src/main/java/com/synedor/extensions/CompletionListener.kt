/*
 * Animator listener that runs a completion callback when the given ObjectAnimator ends, then
 * detaches itself; start, cancel and repeat are ignored.
 */
package com.synedor.extensions

import android.animation.Animator
import android.animation.ObjectAnimator

class CompletionListener(
    private val animator: ObjectAnimator,
    private val completion: (Animator) -> Unit
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        // Detaching first keeps a restart of the animator from firing the callback again.
        animator.removeListener(this)
        completion(animation)
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
