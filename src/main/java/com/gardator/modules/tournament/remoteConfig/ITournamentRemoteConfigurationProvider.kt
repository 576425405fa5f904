/*
 * Declares the check for whether tournaments are enabled for a given tenant.
 */
package com.gardator.modules.tournament.remoteConfig

interface ITournamentRemoteConfigurationProvider {
    fun isTournamentEnabled(tenantId: String): Boolean
}
