package com.synedor.extensions

import android.animation.Animator
import com.airbnb.lottie.LottieAnimationView

/**
 * Runs the callback when an animation ends; start, repeat and cancel do nothing.
 */
class OnAnimationEndListener(val callback: () -> Unit, val animationView: LottieAnimationView) :
    Animator.AnimatorListener {
    override fun onAnimationRepeat(p0: Animator) {}

    override fun onAnimationEnd(p0: Animator) {
        callback()
        animationView.removeAnimatorListener(this)
    }

    override fun onAnimationCancel(p0: Animator) {}

    override fun onAnimationStart(p0: Animator) {}
}
