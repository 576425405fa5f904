package com.gardator.modules.ranking.view

import androidx.recyclerview.widget.RecyclerView

import java.lang.ref.WeakReference

/**
 * Fires onTrigger once after a long enough downward scroll and onRelease once back at the top;
 * triggered keeps the two callbacks alternating.
 */
open class RankingScrollingTriggerBehavior : RecyclerView.OnScrollListener() {

    private var lastScrollOffset = 0
    open var triggered = false
    open val offsetThreshold = 100
    open val scrollDeltaThreshold = 200
    open var enabled = true
    private var recyclerView: WeakReference<RecyclerView>? = null
    var onRelease: (() -> Unit)? = null
    var onTrigger: (() -> Unit)? = null

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Only the RecyclerView set through setRecyclerView is tracked; events are ignored when
        // none is set or it has been collected.
        if (recyclerView != this.recyclerView?.get()) {
            return
        }
        // Measured from the offset saved on the last upward scroll or fire, not the previous
        // event: saved 50, now 300 gives 250, which passes the 200 threshold.
        val delta = recyclerView.computeVerticalScrollOffset() - lastScrollOffset
        if (enabled) {
            when {
                // Scrolling down
                dy > 0 ->  when {
                    // Trigger animation when delta threshold is passed
                    delta > scrollDeltaThreshold
                            && recyclerView.computeVerticalScrollOffset() > offsetThreshold -> {
                        fireTrigger()
                    }
                }
                // Scrolling up
                else -> when {
                    // Release animation when vertical offset reaches 0
                    recyclerView.computeVerticalScrollOffset() <= 0 -> {
                        fireRelease()
                    }
                    // Otherwise save vertical scroll offset
                    else -> {
                        lastScrollOffset = recyclerView.computeVerticalScrollOffset()
                    }
                }
            }
        }
    }

    fun setLastScrollOffset(value: Int) {
        lastScrollOffset = value
    }

    fun setRecyclerView(value: WeakReference<RecyclerView>?) {
        // This removes only this listener from the previous view.
        recyclerView?.get()?.removeOnScrollListener(this)
        recyclerView = value
        value?.get()?.addOnScrollListener(this)
    }

    open fun fireTrigger() {
        // Saved before the guard, so even a suppressed trigger restarts delta from here.
        lastScrollOffset = recyclerView?.get()?.computeVerticalScrollOffset() ?: 0

        // Prevent firing triggered events when triggered already set
        if (triggered) {
            return
        }
        onTrigger?.invoke()
        triggered = true
    }

    open fun fireRelease() {
        // Saved before the guard, so even a suppressed release resets the baseline.
        lastScrollOffset = recyclerView?.get()?.computeVerticalScrollOffset() ?: 0

        // Prevent firing release events when triggered function is not fired
        if (!triggered) {
            return
        }
        onRelease?.invoke()
        triggered = false
    }
}
