/*
 * Snaps a RecyclerView to an item after a fling. A decelerating Scroller estimates how far the
 * fling travels, with each axis clamped to between -2000 and 2000 pixels, and a short decelerating
 * smooth scroll then moves to the snap target. attachToRecyclerView stores the context and
 * scroller that the other methods read. Without an attached view, the fling distance is zero and
 * no snap scroller is created.
 */
package com.gardator.modules.ranking.view

import android.content.Context
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.util.DisplayMetrics
import android.widget.Scroller

import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

import kotlin.math.abs

class RankingSnapHelper : LinearSnapHelper() {
    private var context: Context? = null
    private var scroller: Scroller? = null

    override fun attachToRecyclerView(recyclerView: RecyclerView?) {
        context = recyclerView?.context
        scroller = recyclerView?.let { Scroller(it.context, DecelerateInterpolator()) }
        super.attachToRecyclerView(recyclerView)
    }

    override fun calculateScrollDistance(velocityX: Int, velocityY: Int): IntArray {
        // The fling starts at the origin, so finalX and finalY are the travel distances
        // themselves, already clamped to the limits; a fast fling that would pass 2000 reports
        // 2000.
        scroller?.fling(0, 0, velocityX, velocityY,
            MIN_FLING_X, MAX_FLING_X, MIN_FLING_Y, MAX_FLING_Y)
        val finalX = scroller?.finalX ?: 0
        val finalY = scroller?.finalY ?: 0
        return intArrayOf(finalX, finalY)
    }

    override fun createSnapScroller(layoutManager: RecyclerView.LayoutManager): LinearSmoothScroller? {
        val context = context ?: return null
        if (layoutManager !is RecyclerView.SmoothScroller.ScrollVectorProvider) {
            return null
        }
        return object : LinearSmoothScroller(context) {
            override fun onTargetFound(targetView: View, state: RecyclerView.State, action: Action) {
                val snapDistances = calculateDistanceToFinalSnap(
                    layoutManager, targetView) ?: return
                val dx = snapDistances[0]
                val dy = snapDistances[1]
                val deceleratingSteps = Math.max(abs(dx), abs(dy))
                val time = calculateTimeForDeceleration(deceleratingSteps)
                if (time > 0) {
                    action.update(dx, dy, time, mDecelerateInterpolator)
                }
            }

            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics?): Float {
                // Gives 100 ms per inch, converted to ms per pixel through the screen density. At
                // 400 dpi, for example, each pixel takes 0.25 ms.
                return 100f / (displayMetrics?.densityDpi ?: 1)
            }

            override fun calculateTimeForScrolling(dx: Int): Int {
                // No scroll segment may take longer than 50 ms.
                return Math.min(50, super.calculateTimeForScrolling(dx))
            }
        }
    }

    companion object {
        private val MIN_FLING_X = -2000
        private val MAX_FLING_X = 2000
        private val MIN_FLING_Y = -2000
        private val MAX_FLING_Y = 2000
    }
}
