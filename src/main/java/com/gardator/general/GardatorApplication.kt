package com.gardator.general

import android.app.Application

/**
 * Builds the dependencies on create and reports the app's foreground and background to them.
 */
open class GardatorApplication : Application() {

    private lateinit var dependencyLifecycleHandler: DependencyLifecycleHandler

    override fun onCreate() {
        super.onCreate()
        dependencyLifecycleHandler = DependencyLifecycleHandler(this)
        registerActivityLifecycleCallbacks(object : AppStateListener() {
            override fun onAppForeground() = dependencyLifecycleHandler.onEnterForeground()
            override fun onAppBackground() = dependencyLifecycleHandler.onEnterBackground()
        })
    }
}
