package com.synedor.behavior

import android.app.Activity
import android.view.Window
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import java.lang.ref.WeakReference

/**
 * A behavior that can be attached to an Activity to make it enter fullscreen.
 * Hidden bars are shown transiently when the user swipes from the edges.
 */
class FullscreenBehavior(activity: Activity) {

    /**
     * Held weakly so this behavior never keeps a finished activity alive; each use must handle a
     * cleared reference.
     */
    private val activity = WeakReference(activity)

    private fun getActivityWindow(): Window? {
        return activity.get()?.window
    }

    /** Enters fullscreen on the activity's window, if the activity is still alive. */
    fun enterFullscreen() {
        // Does nothing once the activity is gone or has no window.
        val window = getActivityWindow() ?: return

        // Let the content draw behind the system bars
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // Hide the bars through the controller, showing them transiently on swipe
        val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)
        windowInsetsController.hide(WindowInsetsCompat.Type.systemBars())
        windowInsetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }
}
