// Stand-in for Datadog's logs feature (com.datadoghq:dd-sdk-android-logs): only its 3.x line is
// served, and it doesn't fit the 2.x SDK core the app uses. No Datadog intake can be reached from
// here, so enabling the feature only records that it is on; loggers write to logcat where asked.
package com.datadog.android.log

object Logs {
    internal var configuration: LogsConfiguration? = null

    fun enable(logsConfiguration: LogsConfiguration) {
        configuration = logsConfiguration
    }

    fun isEnabled(): Boolean = configuration != null
}

class LogsConfiguration private constructor() {
    class Builder {
        fun build() = LogsConfiguration()
    }
}
