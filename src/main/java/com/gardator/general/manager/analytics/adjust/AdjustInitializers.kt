/*
 * Starts the Adjust SDK for the application. It builds a config from the app's Adjust token and
 * environment, mirrors the app logger's level onto it, and forwards attribution changes to
 * Mixpanel as super properties. It then starts Adjust and registers activity callbacks that report
 * pause and resume.
 */
package com.gardator.general.manager.analytics.adjust

import android.app.Application
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAttribution
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.LogLevel
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.gardator.foundation.logger.Log
import com.gardator.general.Constants
import org.json.JSONObject

fun Application.setupAdjust() {
    val variables = AdjustConfig(
            this,
            Constants.getAdjustToken(),
            Constants.adjustEnvironment()
    )

    applyLogLevel(variables, Log.level)

    // Keeps the config's log level in step with later changes to the app logger's level.
    Log.levelListeners.add {
        onLogLevelChanged(variables, it)
    }

    variables.setOnAttributionChangedListener {
        reportAttribution(this, it)
    }
    Adjust.onCreate(variables)
    registerActivityLifecycleCallbacks(AdjustLifecycleCallbacks)
}

private fun applyLogLevel(variables: AdjustConfig, logLevel: Log.Level) {
    val level = when (logLevel) {
        Log.Level.Debug -> LogLevel.DEBUG
        Log.Level.Info -> LogLevel.INFO
        Log.Level.Warn -> LogLevel.WARN
        Log.Level.Error -> LogLevel.ERROR
    }
    variables.setLogLevel(level)
}

private fun onLogLevelChanged(variables: AdjustConfig, level: Log.Level) {
    applyLogLevel(variables, level)
}

/**
 * Adds the pair only when the value is non-null. A failure from put is swallowed, so one bad field
 * does not stop the others.
 */
private fun JSONObject.putIfNotNull(name: String, value: String?) {
    value?.let {
        try {
            put(name, it)
        } catch (e: Exception) {
        }
    }
}

private fun reportAttribution(app: Application, attribution: AdjustAttribution) {
    val mixpanelApi = MixpanelAPI.getInstance(
            app,
            Constants.getMixpanelToken(),
            true
    )

    val json = JSONObject()

    json.putIfNotNull("[Adjust]Network", attribution.network)
    json.putIfNotNull("[Adjust]Campaign", attribution.campaign)
    json.putIfNotNull("[Adjust]Adgroup", attribution.adgroup)
    json.putIfNotNull("[Adjust]Creative", attribution.creative)

    // Registers only when at least one attribution field was present; for example, a network and
    // campaign with a null adgroup and creative give two properties.
    if (json.length() > 0) {
        mixpanelApi.registerSuperProperties(json)
    }
}
