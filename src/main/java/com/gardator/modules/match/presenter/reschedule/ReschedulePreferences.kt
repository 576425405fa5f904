/*
 * Keeps a single flag in key-value storage. clear sets it, and isEnabled is true only while the
 * flag is not set.
 */
package com.gardator.modules.match.presenter.reschedule

import com.dalsatia.general.storage.IKeyValueStorage
import com.gardator.foundation.extension.orDefault

class ReschedulePreferences(private val keyValueStorage: IKeyValueStorage) : IReschedulePreferences {

    override fun clear() {
        keyValueStorage.putBoolean("first_reschedule_created", true)
    }

    override val isEnabled: Boolean
        get() {
            // If no stored value exists, it falls back to false through orDefault, so isEnabled
            // starts out true.
            val cached = keyValueStorage.getBoolean("first_reschedule_created").orDefault(false)
            return !cached
        }

    companion object
}
