/*
 * Runs a callback once when a Lottie animation ends, then removes itself from the view so later
 * plays do not fire it again. Start, repeat and cancel are ignored.
 */
package com.synedor.extensions

import android.animation.Animator
import com.airbnb.lottie.LottieAnimationView

class OnAnimationEndListener(val callback: () -> Unit, val animationView: LottieAnimationView) :
    Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        callback()
        animationView.removeAnimatorListener(this)
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationStart(animation: Animator) {}
}
