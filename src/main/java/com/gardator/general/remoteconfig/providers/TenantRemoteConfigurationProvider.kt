package com.gardator.general.remoteconfig.providers

import com.gardator.foundation.remoteconfig.ABTest
import com.gardator.general.remoteconfig.IRemoteConfiguration
import com.gardator.general.remoteconfig.values.experimentMatchesHiddenInTenantDetail
import com.gardator.general.remoteconfig.values.getNotificationMaximumFreePriorityAlertsCount
import com.gardator.general.remoteconfig.values.getPriorityAlertEntrypointConfiguration
import com.gardator.general.remoteconfig.values.isPlayerActivitiesEnabled
import com.gardator.general.remoteconfig.values.isShowTenantPhone
import com.gardator.general.remoteconfig.values.membershipsEnabled
import com.gardator.general.remoteconfig.values.tenantHasFlagC
import com.gardator.general.remoteconfig.values.tenantHasFlagD
import com.gardator.general.remoteconfig.values.tenantHasFlagE
import com.gardator.general.remoteconfig.values.tenantHasFlagF
import com.gardator.modules.notification.model.PriorityAlertEntryPointConfiguration
import com.gardator.modules.tenant.remoteConfig.ITenantRemoteConfigurationProvider

/**
 * Tenant module adapter. Methods that take tenantId check a per-tenant flag, and the rest are
 * global.
 */
class TenantRemoteConfigurationProvider(private val remoteConfig: IRemoteConfiguration):
    ITenantRemoteConfigurationProvider {

    /**
     * Reads the same flag as PlayerActivityRemoteConfigurationProvider.isPlayerActivityEnabled.
     */
    override fun isFeatureEnabled(): Boolean =
        isPlayerActivitiesEnabled(remoteConfig)

    override fun isTenantEligible(tenantId: String): Boolean =
        tenantHasFlagE(remoteConfig, tenantId)

    override fun getEntryPointConfiguration(): PriorityAlertEntryPointConfiguration =
        getPriorityAlertEntrypointConfiguration(remoteConfig)

    override fun isTenantWhitelisted(tenantId: String): Boolean =
        tenantHasFlagC(remoteConfig, tenantId)

    override fun getABTest(): ABTest =
        experimentMatchesHiddenInTenantDetail(remoteConfig)

    /**
     * Uses the same per-tenant flag as
     * AcademyRemoteConfigurationProvider.isBookPrivateClassesEnabled, so both give the same answer
     * for a given tenant.
     */
    override fun isTenantOnboarded(tenantId: String): Boolean =
        tenantHasFlagD(remoteConfig, tenantId)

    /**
     * Shares its value with NotificationRemoteConfigurationProvider.getMaxFreeAlertsCount, and the
     * number is returned without any conversion.
     */
    override fun getCacheDuration(): Int =
        getNotificationMaximumFreePriorityAlertsCount(remoteConfig)

    override fun isPriorityAlertEnabled(): Boolean =
        isShowTenantPhone(remoteConfig)

    override fun isTenantOptedIn(tenantId: String): Boolean =
        tenantHasFlagF(remoteConfig, tenantId)

    override fun isAcademyTabEnabled(): Boolean =
        membershipsEnabled(remoteConfig)


}
