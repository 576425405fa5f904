/*
 * Bounce interpolator: |cos| ripples scaled by a falling envelope, starting at 0 and ending at 1.
 */
package com.synedor.animations

import android.view.animation.Interpolator
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos

class EnergyBounceInterpolator @JvmOverloads constructor(
        private val bounces: Int = 3,
        energyFactor: Double = 0.3
) : Interpolator {
    private val energy = 0.5 + energyFactor

    /**
     * Envelope: 1 at 0 and 0 at 1, so 0.35 at 0.5 with default energy 0.8.
     */
    private fun Double.bounceCurve() = -((1 - this) * 2.0 * this * energy + this * this) + 1

    override fun getInterpolation(x: Float): Float {
        return (-1 * abs(cos(10f * x * this.bounces / PI)) * x.toDouble().bounceCurve() + 1).toFloat()
    }
}
