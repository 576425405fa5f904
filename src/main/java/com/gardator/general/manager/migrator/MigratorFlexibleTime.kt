/*
 * Migration that resets an existing flexible-time flag to the configured default.
 */
package com.gardator.general.manager.migrator

import com.dalsatia.general.storage.IKeyValueStorage
import com.gardator.general.Constants

class MigratorFlexibleTime(
    val storage: IKeyValueStorage
): IVersionMigrator {
    override fun migrate() {

        // Runs only when a value is already stored, and overwrites it whether it is true or false.
        storage.getBoolean("flexibleTimeKey")?.let {
            storage.putBoolean("flexibleTimeKey", Constants.spanMinutesDefaultFlexible)
        }
    }
}
