package com.gardator.modules

import android.app.Activity
import android.content.Context
import com.gardator.foundation.model.IContextProvider
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/**
 * Points synedor's Context at the test application, as the app's start does.
 */
fun useTestContext() {
    enableDebouncedClicks()
    com.gardator.general.resetComposeDispatcher()
    val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    com.synedor.utils.Context.contextProvider = object : IContextProvider {
        override fun getContext(): Context = RuntimeEnvironment.getApplication()
        override fun getActivity(): Activity = activity
        override fun getContextList(): List<Context> = listOf(activity)
    }
}

/**
 * Butterknife's click listeners drop a tap while a static flag is off; a tap turns it off and a post to the main
 * looper turns it back on. A test that ends before that post runs leaves it off for every later test in the JVM
 * (the next test's looper starts empty), so each test starts with it on.
 */
fun enableDebouncedClicks() {
    butterknife.internal.DebouncingOnClickListener::class.java.getDeclaredField("enabled").run { isAccessible = true; setBoolean(null, true) }
}
