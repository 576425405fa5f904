/*
 * Runs version-keyed migration steps: it reads the last migrated version from storage, runs the
 * steps for registered versions above it and up to the app version in ascending order, then
 * records the app version.
 */
package com.gardator.general.manager.migrator

import com.dalsatia.general.storage.IKeyValueStorage
import com.dalsatia.general.storage.get
import com.dalsatia.general.storage.set
import com.gardator.foundation.extension.toVersionNumber

class MigratorManager(
    private val appVersion: String,
    private val storage: IKeyValueStorage,
    private val migrators: Map<String, List<IVersionMigrator>>,
) : IMigratorManager {

    // region Private Functions

    private fun compareVersions(left: String, right: String?): Int {
        // An unparsable left side gives 0, meaning equal; a null or unparsable right side counts
        // as 0.
        val l: Int? = left.toVersionNumber()
        return if (l != null) l.compareTo(right?.toVersionNumber() ?: 0) else 0
    }

    // endregion

    // region Public Functions

    fun runMigrations() {
        val lastVersionMigrated = storage["lastVersionMigrated"] ?: "0.0.0"
        // Plain string equality, so a version that is already recorded skips all work.
        if (appVersion == lastVersionMigrated) return

        // A key is dropped if any of the three versions fails to parse.
        val versionsToMigrate = migrators.keys.filter { migrator ->
            val migratorVersion = migrator.toVersionNumber()
                ?: return@filter false
            val appVersion = appVersion.toVersionNumber()
                ?: return@filter false
            val lastVersionMigratedVersion = lastVersionMigrated.toVersionNumber()
                ?: return@filter false
            (lastVersionMigratedVersion + 1) <= migratorVersion && migratorVersion <= appVersion
        }.sortedWith(::compareVersions)

        versionsToMigrate
            .flatMap { version -> migrators[version] ?: emptyList() }
            .forEach { migrator -> migrator.migrate() }

        // Saved only after all steps return, so a throwing step makes them run again next time.
        this.storage["lastVersionMigrated"] = appVersion
    }

    // endregion
}
