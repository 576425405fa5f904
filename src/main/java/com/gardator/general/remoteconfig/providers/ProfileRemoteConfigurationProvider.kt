/*
 * Provides profile settings from remote configuration: most go through typed extensions, while two
 * flags are read by literal key with getBoolean. All are evaluated on access.
 */
package com.gardator.general.remoteconfig.providers

import com.gardator.foundation.remoteconfig.ABTest
import com.gardator.general.remoteconfig.IRemoteConfiguration
import com.gardator.general.remoteconfig.values.onboardingSportsEnabled
import com.gardator.general.remoteconfig.values.readProfileTest
import com.gardator.general.remoteconfig.values.priorityAlertGeneralConfiguration
import com.gardator.general.remoteconfig.values.membershipsEnabled
import com.gardator.modules.profile.remoteConfig.IProfileRemoteConfigurationProvider

class ProfileRemoteConfigurationProvider(private val remoteConfiguration: IRemoteConfiguration): IProfileRemoteConfigurationProvider {
    override val aBTest: ABTest get() {
        return remoteConfiguration.readProfileTest()
    }

    /**
     * Carries the String from onboardingSportsEnabled, which the onboarding provider also exposes
     * as configName.
     */
    override val configKey: String get() {
        return  remoteConfiguration.onboardingSportsEnabled()
    }

    /**
     * Reads a field of the priorityAlertGeneralConfiguration object, so the value follows what
     * that object holds at access time.
     */
    override val showLinkToPriorityAlertsInPrivacyScreen: Boolean get() = remoteConfiguration.priorityAlertGeneralConfiguration.showPriorityAlertsLinkInProfile

    /**
     * The == true check maps a null result to false, so only an explicit true enables it; the same
     * rule applies to referalProgramVisible below.
     */
    override val profileMenuV2: Boolean get() = remoteConfiguration.getBoolean("profile_menu_v2") == true

    override val referalProgramVisible: Boolean get() = remoteConfiguration.getBoolean("referal_program_visible") == true

    override val membershipsEnabled: Boolean get() = remoteConfiguration.membershipsEnabled()
}
