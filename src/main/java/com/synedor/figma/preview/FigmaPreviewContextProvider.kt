package com.synedor.figma.preview

import android.app.Activity
import android.content.Context

import com.gardator.foundation.model.IContextProvider

/**
 * Context Provider class, provides Gardator foundation with the application context and the current activity
 */
class FigmaPreviewContextProvider(private val localContext: Context) : IContextProvider {

    /**
     * No activities are tracked, so this always returns an empty list.
     */
    override fun getContextList(): List<Activity> {
        return emptyList()
    }

    override fun getContext(): Context {
        // Always the application context, even when built from an Activity.
        return localContext.applicationContext
    }

    override fun getActivity(): Activity? {
        // Null when built from a non-Activity context.
        return if (localContext is Activity){
            localContext
        } else {
            null
        }
    }
}
