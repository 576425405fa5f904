package com.gardator.general.manager.analytics.braze

import android.app.Application
import android.util.Log as AndroidLog
import com.braze.BrazeActivityLifecycleCallbackListener
import com.braze.support.BrazeLogger
import com.gardator.foundation.logger.Log

/**
 * Braze setup helper
 *
 */
fun Application.brazeSetup() {
    // Apply the current level once, then follow later changes through the listener so Braze
    // logging always mirrors the app logger.
    updateLogLevel(Log.level)
    Log.levelListeners.add(::updateLogLevel)
    registerActivityLifecycleCallbacks(
        BrazeActivityLifecycleCallbackListener(
            sessionHandlingEnabled = true,
            registerInAppMessageManager = true
        )
    )
}

/**
 * Set Braze log level from the app logger log level
 *
 * @param level The log level to be set in Braze
 */
private fun updateLogLevel(level: Log.Level) {
    // This when has no else branch, so a new Log.Level value must be mapped here before it
    // compiles.
    val brazeLevel = when (level) {
        Log.Level.Debug -> AndroidLog.DEBUG
        Log.Level.Info -> AndroidLog.INFO
        Log.Level.Warn -> AndroidLog.WARN
        Log.Level.Error -> AndroidLog.ERROR
    }
    BrazeLogger.logLevel = brazeLevel
}
