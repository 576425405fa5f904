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
    val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    com.synedor.utils.Context.contextProvider = object : IContextProvider {
        override fun getContext(): Context = RuntimeEnvironment.getApplication()
        override fun getActivity(): Activity = activity
        override fun getContextList(): List<Context> = listOf(activity)
    }
}
