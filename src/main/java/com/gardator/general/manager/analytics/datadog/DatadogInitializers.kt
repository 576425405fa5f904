/*
 * Sets up the Datadog SDK at application start and supplies OkHttp hooks for network tracing.
 * setupDatadog first initializes the core with PENDING consent, which DatadogAnalyticsManager
 * later changes. It then enables RUM, Trace, a global OpenTracing tracer and Logs, in that order,
 * since the features need the initialized SDK. Finally it bridges the app's Log listeners and log
 * level into Datadog. The DependencyProvider extensions build an event-listener factory and two
 * interceptors that share allowedTracingOrigins.
 */
package com.gardator.general.manager.analytics.datadog

import android.app.Application
import com.datadog.android.Datadog
import com.datadog.android.DatadogSite
import com.datadog.android.core.configuration.Configuration
import com.datadog.android.core.sampling.RateBasedSampler
import com.datadog.android.log.Logger
import com.datadog.android.log.Logs
import com.datadog.android.log.LogsConfiguration
import com.datadog.android.okhttp.DatadogEventListener
import com.datadog.android.okhttp.DatadogInterceptor
import com.datadog.android.okhttp.trace.TracingInterceptor
import com.datadog.android.privacy.TrackingConsent
import com.datadog.android.rum.Rum
import com.datadog.android.rum.RumConfiguration
import com.datadog.android.trace.AndroidTracer
import com.datadog.android.trace.Trace
import com.datadog.android.trace.TraceConfiguration
import com.gardator.foundation.logger.Log
import com.gardator.general.Constants
import com.gardator.general.DependencyProvider
import com.gardator.general.extension.getBuildNumber
import io.opentracing.util.GlobalTracer
import android.util.Log as AndroidLog

/**
 * Hosts for which the interceptors create traces and add tracing headers; requests to other hosts
 * are not traced.
 */
private val allowedTracingOrigins = listOf("sportsclub.example")

fun DependencyProvider.datadogEventListenerFactory(): DatadogEventListener.Factory {
    return DatadogEventListener.Factory()
}

fun DependencyProvider.datadogInterceptor(): DatadogInterceptor {
    // Null selects the default SDK instance. The 100.0f sampler traces every matching request.
    return DatadogInterceptor(
        null,
        allowedTracingOrigins,
        traceSampler = RateBasedSampler(100.0f)
    )
}

fun DependencyProvider.tracingInterceptor(): TracingInterceptor {
    return TracingInterceptor(
        null,
        allowedTracingOrigins,
        traceSampler = RateBasedSampler(100.0f)
    )
}

fun Application.setupDatadog() {
    // The environment is "pro" in production and "develop" otherwise, and data goes to the EU1
    // site.
    val config = Configuration.Builder(
        Constants.serviceName,
        if (Constants.isProduction) "pro" else "develop",
        Constants.getBuildNumber(),
        "com.gardator"
    ).useSite(DatadogSite.EU1).build()

    // With PENDING consent, collected data is held back until consent is granted, and dropped if
    // it is not.
    val consent = TrackingConsent.PENDING
    Datadog.initialize(this, config, consent)

    // Register RUM feature
    val rumConfig = RumConfiguration.Builder(Constants.applicationId)
        .trackUserInteractions()
        .trackLongTasks(250L)
        .useViewTrackingStrategy(null)
        .trackBackgroundEvents(true)
        .build()
    // Long tasks are main-thread work over 250 ms. A null view-tracking strategy turns off
    // automatic view tracking, so RUM views come from LifecycleDatadogListener.
    Rum.enable(rumConfig)

    // Register Trace feature
    val traceConfig = TraceConfiguration.Builder()
        .build()
    Trace.enable(traceConfig)

    // Register Tracer
    val tracer = AndroidTracer.Builder()
        .setSampleRate(if (Constants.isProduction) 0.2 else 1.0)
        .build()
    // Registers only if no global tracer exists yet; a tracer registered earlier is kept.
    GlobalTracer.registerIfAbsent(tracer)

    // Register Logs feature
    val logsConfig = LogsConfiguration.Builder()
        .build()
    Logs.enable(logsConfig)

    // Logs still reach logcat, but only INFO and above are sent to Datadog.
    val logger = Logger.Builder()
        .setLogcatLogsEnabled(true)
        .setRemoteLogThreshold(AndroidLog.INFO)
        .build()

    // Error, warning and debug messages from the app Log are forwarded as "tag: message", with the
    // throwable kept for errors.
    Log.errorListeners += { tag, message, tr -> logger.e("$tag: $message", tr) }
    Log.warningListeners += { tag, message -> logger.w("$tag: $message") }
    Log.debugListeners += { tag, message -> logger.d("$tag: $message") }
    // Keeps SDK verbosity in step with later app log-level changes.
    Log.levelListeners += ::updateLogLevel

    // Applies the level already set before the listener was registered.
    updateLogLevel(Log.level)
}

/**
 * Maps each app log level to the Android priority used for the SDK's own verbosity. The when is
 * exhaustive, so adding a Log.Level fails to compile until it is mapped here.
 */
private fun updateLogLevel(level: Log.Level) {
    val datadogLevel = when (level) {
        Log.Level.Info -> AndroidLog.INFO
        Log.Level.Warn -> AndroidLog.WARN
        Log.Level.Error -> AndroidLog.ERROR
        Log.Level.Debug -> AndroidLog.DEBUG
    }
    Datadog.setVerbosity(datadogLevel)
}
