/*
 * One migration step, run by the migration manager for a version.
 */
package com.gardator.general.manager.migrator

interface IVersionMigrator {
    fun migrate()
}
