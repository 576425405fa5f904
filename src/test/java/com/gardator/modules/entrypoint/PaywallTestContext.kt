package com.gardator.modules.entrypoint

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

fun entryPointJson(slides: List<String> = emptyList(), type: String = "paywall", entryPointType: String = "intro") =
    org.json.JSONObject()
        .put("entrypoint_type", entryPointType)
        .put("title", "Go premium")
        .put("description", "All the features")
        .put("slides", org.json.JSONArray(slides))
        .put("revenue_cat_entitlement_id", "premium")
        .put("type", type)
        .put("location", "profile")
        .put("config", org.json.JSONObject().put("group_name", "plans"))
        .toString()
