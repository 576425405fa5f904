/*
 * Marker type for the migration manager; it declares no members.
 */
package com.gardator.general.manager.migrator

interface IMigratorManager
