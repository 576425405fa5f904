/*
 * Exposes six player-activity switches to their module, each a one-line call to a remote
 * configuration extension function made fresh on every invocation. The getters are independent:
 * none reads another, and no call order is required.
 */
package com.gardator.general.remoteconfig.providers

import com.gardator.general.remoteconfig.IRemoteConfiguration
import com.gardator.general.remoteconfig.values.isAddOrganizerAsPlayerEnabled
import com.gardator.general.remoteconfig.values.isEditActivityEnabled
import com.gardator.general.remoteconfig.values.isPlayerActivitiesEnabled
import com.gardator.general.remoteconfig.values.isPlayerActivityAddPlayersEnabled
import com.gardator.general.remoteconfig.values.isPublicPhoneNumberAcceptanceEnabled
import com.gardator.general.remoteconfig.values.isPublicPlayerActivityEnabled
import com.gardator.modules.player_activity.remoteConfig.IPlayerActivityRemoteConfigurationProvider

class PlayerActivityRemoteConfigurationProvider(private val remoteConfiguration: IRemoteConfiguration):
    IPlayerActivityRemoteConfigurationProvider {

    /**
     * Reads isPlayerActivitiesEnabled, the same extension
     * TenantRemoteConfigurationProvider.isFeatureEnabled uses, so both change together.
     */
    override fun isPlayerActivityEnabled(): Boolean {
        return remoteConfiguration.isPlayerActivitiesEnabled()
    }

    override fun isPlayerActivityVisible(): Boolean {
        return remoteConfiguration.isPublicPhoneNumberAcceptanceEnabled()
    }

    override fun isPlayerActivityFlagEnabled(): Boolean {
        return remoteConfiguration.isEditActivityEnabled()
    }
    override fun isPlayerActivityHidden(): Boolean {
        return remoteConfiguration.isPublicPlayerActivityEnabled()
    }
    override fun isPlayerActivityLimited(): Boolean {
        return remoteConfiguration.isAddOrganizerAsPlayerEnabled()
    }
    /**
     * Backed by isPlayerActivityAddPlayersEnabled; the value is returned without being combined
     * with isPlayerActivityEnabled.
     */
    override fun isPlayerActivityOptional(): Boolean {
        return remoteConfiguration.isPlayerActivityAddPlayersEnabled()
    }


}
