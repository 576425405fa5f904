/*
 * Turns clicks into either a single-click or a double-click callback. Each first click is held for
 * 200 ms on the main thread, and that pending click is cancelled if a second click arrives in
 * time.
 */
package com.synedor.components.listeners

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View

abstract class DoubleClickListener : View.OnClickListener {
    private var lastClickTime: Long = 0
    private val delayMillis: Long = 200
    private var pendingClick: Boolean = false
    private val handler = Handler(Looper.getMainLooper())
    private val delayedRunnable = Runnable {
        if (pendingClick) {
            onSingleClick()
        }
    }

    override fun onClick(v: View) {
        val clickTime = SystemClock.elapsedRealtime()
        // For example, clicks at 1000 and 1150 ms give 150 < 200, so the queued single click is
        // cancelled and only onDoubleClick runs. A lone click at 1000 runs onSingleClick at about
        // 1200.
        if (clickTime - lastClickTime < delayMillis) {
            pendingClick = false
            handler.removeCallbacks(delayedRunnable)
            onDoubleClick()
        } else {
            pendingClick = true
            handler.postDelayed(delayedRunnable, delayMillis)
            // Only a click that starts a new pending single click resets the reference time
            lastClickTime = SystemClock.elapsedRealtime()
        }
    }

    abstract fun onDoubleClick()
    abstract fun onSingleClick()
}
