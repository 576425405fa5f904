/*
 * Reports foreground changes to Adjust. Every resumed activity calls Adjust.onResume and every
 * paused one calls Adjust.onPause, while the other lifecycle callbacks do nothing. The object is
 * stateless, so a single shared instance serves every activity.
 */
package com.gardator.general.manager.analytics.adjust

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.adjust.sdk.Adjust

internal object AdjustLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityPaused(activity: Activity) {
        Adjust.onPause()
    }

    override fun onActivityResumed(activity: Activity) {
        Adjust.onResume()
    }

    override fun onActivityStarted(activity: Activity) {
        // No-op
    }

    override fun onActivityDestroyed(activity: Activity) {
        // No-op
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        // No-op
    }

    override fun onActivityStopped(activity: Activity) {
        // No-op
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // No-op
    }
}
