/*
 * Shared TransitionAnimation presets; a 0 resource means no animation for that slot, so
 * noTransition disables every present and dismiss animation.
 */
package com.synedor.transitions

import com.synedor.R

object TransitionAnimations {
    private val presentTransition = TransitionAnimation(
        R.anim.c, R.anim.d, 0, R.anim.e
    )

    private val defaultTransition = TransitionAnimation(
        R.anim.a, R.anim.d, 0, R.anim.b
    )

    private val noTransition = TransitionAnimation(
        0, 0, 0, 0
    )

    /**
     * Each getter returns the same instance, and the fields are var, so changing one changes it
     * for every caller.
     */
    fun getPresentTransition() = presentTransition
    fun getDefaultTransition() = defaultTransition
    fun getNoTransition() = noTransition
}
