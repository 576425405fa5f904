package com.gardator.general.manager.migrator

import com.dalsatia.general.storage.IKeyValueStorage
import com.gardator.general.Constants

class MigratorFlexibleTime(
    val storage: IKeyValueStorage
): IVersionMigrator {
    override fun migrate() {

        // Only overwrites when a value is already stored; absent keys stay unset.
        storage.getBool("flexibleTimeKey")?.let {
            storage.setBool("flexibleTimeKey", Constants.spanMinutesDefaultFlexible)
        }
    }
}
