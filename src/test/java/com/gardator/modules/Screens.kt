package com.gardator.modules

import android.app.Activity
import android.app.Application
import com.gardator.foundation.idleMain
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Builds the container activity the navigation manager last started, as the system would.
 */
@Suppress("UNCHECKED_CAST")
fun openStartedScreen(app: Application): Activity {
    val started = shadowOf(app).nextStartedActivity
    val screen = Robolectric.buildActivity(Class.forName(started.component!!.className) as Class<Activity>, started).setup().get()
    idleMain()
    return screen
}

/**
 * Runs the main looper until the condition holds (network answers arrive on other threads).
 */
fun waitFor(condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 5_000
    while (!condition() && System.currentTimeMillis() < deadline) {
        idleMain(50)
        Thread.sleep(5)
    }
}
