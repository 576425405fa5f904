// Stand-in for the RudderStack Android SDK (com.rudderstack.android.sdk:core, not served). No data
// plane can be reached from here: the client keeps who is identified and queues what is tracked,
// as the SDK does before it can flush.
package com.rudderstack.android.sdk.core

import android.content.Context

class RudderClient private constructor(val config: RudderConfig) {

    var userId: String? = null
        private set
    var traits: Map<String, Any?> = emptyMap()
        private set
    val queue = mutableListOf<Pair<String, Map<String, Any?>>>()

    /**
     * Unlike the SDK, which also queues an identify event, this only records the id, so track is
     * the only call that adds to the queue.
     */
    fun identify(userId: String) {
        this.userId = userId
    }

    fun identify(traits: RudderTraits) {
        this.traits = this.traits + traits.values
    }

    fun track(event: String, property: RudderProperty) {
        queue += event to property.values.toMap()
    }

    /**
     * The flag is ignored because this stub keeps no anonymous id, whereas the SDK makes a new one
     * when the flag is true.
     */
    fun reset(clearAnonymousId: Boolean) {
        userId = null
        traits = emptyMap()
    }

    companion object {
        private var instance: RudderClient? = null

        fun getInstance(context: Context, writeKey: String, config: RudderConfig): RudderClient =
            instance ?: RudderClient(config).also { instance = it }
    }
}

class RudderConfig private constructor(
    val dataPlaneUrl: String,
    val flushQueueSize: Int,
    val sleepCount: Int,
    val recordScreenViews: Boolean,
    val trackLifecycleEvents: Boolean,
) {
    class Builder {
        private var dataPlaneUrl = ""
        private var flushQueueSize = 30
        private var sleepCount = 10
        private var recordScreenViews = false
        private var trackLifecycleEvents = true

        fun withDataPlaneUrl(url: String) = apply { dataPlaneUrl = url }
        fun withFlushQueueSize(size: Int) = apply { flushQueueSize = size }
        fun withSleepCount(count: Int) = apply { sleepCount = count }
        fun withRecordScreenViews(record: Boolean) = apply { recordScreenViews = record }
        fun withTrackLifecycleEvents(track: Boolean) = apply { trackLifecycleEvents = track }
        fun build() = RudderConfig(dataPlaneUrl, flushQueueSize, sleepCount, recordScreenViews, trackLifecycleEvents)
    }
}

class RudderTraits {
    val values = mutableMapOf<String, Any?>()

    fun put(key: String, value: Any?): RudderTraits = apply { values[key] = value }
}

class RudderProperty {
    val values = mutableMapOf<String, Any?>()

    fun put(key: String, value: Any?) {
        values[key] = value
    }
}
