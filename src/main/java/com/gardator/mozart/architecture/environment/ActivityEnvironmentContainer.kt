/*
 * Keeps a per-activity key-value environment in a ViewModel, so it outlives configuration changes,
 * and can park it in a process-wide map so a recreated activity gets it back. The link is an id
 * kept in the SavedStateHandle. On construction, a saved id claims and absorbs any container
 * parked under it. With no saved id, a random one is created and saved. All reads and writes go to
 * an inner LocalEnvironmentContainer.
 */
package com.gardator.mozart.architecture.environment

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.gardator.foundation.logger.Log
import java.util.UUID

class ActivityEnvironmentContainer(stateHandle: SavedStateHandle) : ViewModel(), EnvironmentContainerInternal {
    private val localContainer = LocalEnvironmentContainer()

    /**
     * Shared by every instance in the process and lost when the process ends; each entry is
     * removed as soon as it is restored.
     */
    private object Persisted {
        val store = mutableMapOf<String, Any?>()
    }

    private val environmentId: String
    override val items: MutableMap<String, Any?>
        get() = localContainer.items

    fun persistInMemory() {
        // Empty containers are never parked. A parked entry stays in the store until a new
        // container built with the same saved id claims it.
        if (!isEmpty()) {
            Log.info(LogTag, "Persisting in memory the environment for $environmentId with ${items.size} items")
            Persisted.store[environmentId] = this
        }
    }

    companion object {
        fun from(activity: FragmentActivity): ActivityEnvironmentContainer {
            val viewModelProvider = ViewModelProvider(activity)
            return viewModelProvider[ActivityEnvironmentContainer::class.java]
        }
    }

    init {
        environmentId = stateHandle.get("activityEnvironmentId") ?: UUID.randomUUID().toString()

        // Restoring needs a previously saved id. When there is none, the fresh random id is
        // written so a later recreation can find what this instance parks.
        if (stateHandle.contains("activityEnvironmentId")) {
            (Persisted.store.remove(environmentId) as EnvironmentContainerInternal?)?.let {
                Log.info(LogTag, "Restored persisted environment for $environmentId")
                inherit(it)
            }
        } else {
            stateHandle["activityEnvironmentId"] = environmentId
        }
    }

}
