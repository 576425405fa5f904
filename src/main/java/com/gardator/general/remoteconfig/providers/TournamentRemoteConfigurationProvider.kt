/*
 * Answers the tournament module's per-tenant enablement query by forwarding the tenant id to an
 * extension function imported from package unnamed.
 */
package com.gardator.general.remoteconfig.providers

import com.gardator.general.remoteconfig.IRemoteConfiguration
import com.gardator.modules.tournament.remoteConfig.ITournamentRemoteConfigurationProvider
import unnamed.isActivitiesPropertyEnabled

class TournamentRemoteConfigurationProvider(private val remoteConfiguration: IRemoteConfiguration):
    ITournamentRemoteConfigurationProvider {

    override fun isTournamentEnabled(tenantId: String): Boolean {
        return remoteConfiguration.isActivitiesPropertyEnabled(tenantId)
    }
}
