/*
 * Damped-cosine interpolator that overshoots and oscillates around 1 before settling.
 */
package com.synedor.animations

import android.view.animation.Interpolator
import kotlin.math.E
import kotlin.math.cos
import kotlin.math.pow

class AmplitudeBounceInterpolator(
        private var amplitude: Double = 0.2,
        private var frequency: Double = 20.0
) : Interpolator {
    /**
     * At t=0 yields 0; at t=1 with defaults, 1 − e^−5·cos(20) ≈ 0.997.
     */
    override fun getInterpolation(time: Float) = (-1.0 *
            E.pow(-time / amplitude) *
            cos(frequency * time) + 1).toFloat()
}
