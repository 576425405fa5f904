/*
 * Reports when the app as a whole goes to the background or comes back, using only the activity
 * pause and resume callbacks. A pause queues a delayed check on the main thread, and a resume
 * cancels that check. So moving between activities, where the next one resumes within the delay,
 * reports nothing. Subclasses implement the two abstract hooks.
 */
package com.gardator.general

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper

abstract class AppStateListener : Application.ActivityLifecycleCallbacks {
    companion object {
        /**
         * Grace period in milliseconds between a pause and the background report.
         */
        val CHECK_DELAY = 500L
    }

    private var paused = true
    private var foreground = false
    private val handler = Handler(Looper.getMainLooper())
    private var check: Runnable? = null

    override fun onActivityPaused(activity: Activity) {
        paused = true

        check?.also { handler.removeCallbacks(it) }

        check = Runnable {
            if (foreground && paused) {
                foreground = false
                onAppBackground()
            }
        }.also { handler.postDelayed(it, CHECK_DELAY) }
    }

    override fun onActivityResumed(activity: Activity) {
        paused = false
        // Only the first resume after a background report also reports foreground.
        val wasBackground = !foreground
        foreground = true

        check?.also { handler.removeCallbacks(it) }

        if (wasBackground) {
            onAppForeground()
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    abstract fun onAppForeground()
    abstract fun onAppBackground()
}
