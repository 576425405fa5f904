/*
 * Turns a Fragment's lifecycle into RUM startView/stopView calls, using a screen name from
 * AnalyticsNameHelper. The isTracking flag collapses onCreate, onStart and onResume into one
 * startView. onPause stops the view once, and the next resume opens a new one. onStop and
 * onDestroy are not overridden, so pause is the only point where a view stops.
 */
package com.gardator.general.manager.analytics.datadog

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.datadog.android.rum.GlobalRumMonitor
import com.gardator.general.manager.analytics.helpers.AnalyticsNameHelper

internal class LifecycleDatadogListener(private val view: Fragment) : DefaultLifecycleObserver {
    /**
     * Computed once at construction and reused for every view this fragment starts.
     */
    private val screenName: String = AnalyticsNameHelper.screenNameOf(view)
    /**
     * True between a startView and its matching stopView; it prevents duplicate starts and stops.
     */
    private var isTracking = false

    private fun startTracking() {
        if (!isTracking) {
            isTracking = true
            GlobalRumMonitor.get().startView(view, screenName)
        }
    }

    private fun stopTracking() {
        if (isTracking) {
            isTracking = false
            GlobalRumMonitor.get().stopView(view)
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        startTracking()
    }

    override fun onPause(owner: LifecycleOwner) {
        stopTracking()
    }

    override fun onResume(owner: LifecycleOwner) {
        startTracking()
    }

    override fun onStart(owner: LifecycleOwner) {
        startTracking()
    }

}
