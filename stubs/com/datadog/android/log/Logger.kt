// Stand-in for Datadog's Logger (dd-sdk-android-logs, see Logs.kt): messages at or above the
// remote threshold are written to logcat when the logger is built with logcat logs on.
package com.datadog.android.log

class Logger private constructor(
    private val name: String,
    private val logcatLogsEnabled: Boolean,
    private val remoteLogThreshold: Int,
) {
    fun d(message: String, throwable: Throwable? = null) = log(android.util.Log.DEBUG, message, throwable)
    fun i(message: String, throwable: Throwable? = null) = log(android.util.Log.INFO, message, throwable)
    fun w(message: String, throwable: Throwable? = null) = log(android.util.Log.WARN, message, throwable)
    fun e(message: String, throwable: Throwable? = null) = log(android.util.Log.ERROR, message, throwable)

    fun log(priority: Int, message: String, throwable: Throwable? = null) {
        // Here the remote threshold also filters logcat output; in the SDK's Logger it only limits
        // what is sent to Datadog.
        if (!logcatLogsEnabled || !Logs.isEnabled() || priority < remoteLogThreshold) return
        android.util.Log.println(priority, name, message + (throwable?.let { "\n" + android.util.Log.getStackTraceString(it) } ?: ""))
    }

    class Builder {
        private var name = "Datadog"
        private var logcatLogsEnabled = false
        private var remoteLogThreshold = android.util.Log.VERBOSE

        fun setName(name: String) = apply { this.name = name }
        fun setLogcatLogsEnabled(enabled: Boolean) = apply { logcatLogsEnabled = enabled }
        fun setRemoteLogThreshold(minLogThreshold: Int) = apply { remoteLogThreshold = minLogThreshold }
        fun build() = Logger(name, logcatLogsEnabled, remoteLogThreshold)
    }
}
