/*
 * Fires onHide when the list has scrolled down far enough past a top margin and onShow when it has
 * scrolled back up far enough or reaches that margin. Distances are measured from the offset saved
 * at the last hide or show call, and active tracks the hidden state so that each callback fires
 * once per change.
 */
package com.synedor.behavior.triggers

import androidx.recyclerview.widget.RecyclerView
import java.lang.ref.WeakReference

open class ScrollingTriggerBehavior : RecyclerView.OnScrollListener() {

    /**
     * True after onHide has fired and until onShow fires.
     */
    open var active: Boolean = false

    /**
     * Minimum scroll offset for hiding
     */
    open var topOffset: Int = 100

    /**
     * Scroll down distance that triggers hiding
     */
    open var hideDistance: Int = 200

    /**
     * Scroll up distance that triggers showing
     */
    open var showDistance: Int = 300

    var onHide: (() -> Unit)? = null
    var onShow: (() -> Unit)? = null

    open var enabled: Boolean = true

    /**
     * Offset at the last hide or show call; each scroll's distance is measured from here.
     */
    private var lastOffset: Int = 0

    var recyclerViewRef: WeakReference<RecyclerView>? = null

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Scroll events from any list other than the one in recyclerViewRef are ignored.
        if (recyclerView != recyclerViewRef?.get()) return
        if (enabled) {
            val distance = recyclerView.computeVerticalScrollOffset() - lastOffset
            when {
                // A zero dy falls through to the show branch.
                dy > 0 -> {
                    if (distance > hideDistance && recyclerView.computeVerticalScrollOffset() > topOffset) {
                        hide()
                    }
                }
                -distance > showDistance || recyclerView.computeVerticalScrollOffset() < topOffset -> show()
            }
        }
    }

    open fun hide() {
        // Saved before the active check, so the distance resets even when nothing is invoked.
        lastOffset = recyclerViewRef?.get()?.computeVerticalScrollOffset() ?: 0
        if (active) return
        onHide?.invoke()
        active = true
    }

    open fun show() {
        lastOffset = recyclerViewRef?.get()?.computeVerticalScrollOffset() ?: 0
        if (!active) return
        onShow?.invoke()
        active = false
    }
}
