/*
 * Serves the tenant module a mix of global switches, per-tenant checks keyed by tenantId, a
 * priority alert entry point configuration and an A/B test, all read from remote configuration
 * when each method runs. Per-tenant methods forward the id unchanged. Several extensions here are
 * shared with other providers, so a remote change to them also reaches those modules.
 */
package com.gardator.general.remoteconfig.providers

import com.gardator.foundation.remoteconfig.ABTest
import com.gardator.general.remoteconfig.IRemoteConfiguration
import com.gardator.general.remoteconfig.values.experimentMatchesHiddenInTenantDetail
import com.gardator.general.remoteconfig.values.notificationMaximumFreePriorityAlertsCount
import com.gardator.general.remoteconfig.values.priorityAlertEntrypointConfiguration
import com.gardator.general.remoteconfig.values.isPlayerActivitiesEnabled
import com.gardator.general.remoteconfig.values.showTenantPhone
import com.gardator.general.remoteconfig.values.membershipsEnabled
import com.gardator.general.remoteconfig.values.isTenantAvailabilityNotificationEnabled
import com.gardator.general.remoteconfig.values.isTenantPocPrivateClassesEnabled
import com.gardator.general.remoteconfig.values.isTenantHyperlinkToMatchesEnabled
import com.gardator.general.remoteconfig.values.isTenantPlayPublicMatchesExpandedCustomBehaviourEnabled
import com.gardator.modules.notification.model.PriorityAlertEntryPointConfiguration
import com.gardator.modules.tenant.remoteConfig.ITenantRemoteConfigurationProvider

class TenantRemoteConfigurationProvider(private val remoteConfig: IRemoteConfiguration):
    ITenantRemoteConfigurationProvider {

    /**
     * Shares isPlayerActivitiesEnabled with the player activity provider.
     */
    override fun isFeatureEnabled(): Boolean =
        remoteConfig.isPlayerActivitiesEnabled()

    override fun isTenantEligible(tenantId: String): Boolean =
        remoteConfig.isTenantHyperlinkToMatchesEnabled(tenantId)

    override fun getEntryPointConfiguration(): PriorityAlertEntryPointConfiguration =
        remoteConfig.priorityAlertEntrypointConfiguration

    override fun isTenantWhitelisted(tenantId: String): Boolean =
        remoteConfig.isTenantAvailabilityNotificationEnabled(tenantId)

    override fun getABTest(): ABTest =
        remoteConfig.experimentMatchesHiddenInTenantDetail()

    /**
     * Uses isTenantPocPrivateClassesEnabled like the academy provider, but requires a non-null id
     * instead of mapping null to false.
     */
    override fun isTenantOnboarded(tenantId: String): Boolean =
        remoteConfig.isTenantPocPrivateClassesEnabled(tenantId)

    /**
     * Returns the Int from notificationMaximumFreePriorityAlertsCount, the same value
     * NotificationRemoteConfigurationProvider exposes as maxFreeAlertsCount.
     */
    override fun getCacheDuration(): Int =
        remoteConfig.notificationMaximumFreePriorityAlertsCount

    override fun isPriorityAlertEnabled(): Boolean =
        remoteConfig.showTenantPhone

    override fun isTenantOptedIn(tenantId: String): Boolean =
        remoteConfig.isTenantPlayPublicMatchesExpandedCustomBehaviourEnabled(tenantId)

    /**
     * Backed by membershipsEnabled, which the profile provider also exposes.
     */
    override fun isAcademyTabEnabled(): Boolean =
        remoteConfig.membershipsEnabled()


}
