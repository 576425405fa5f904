/*
 * Declares the tenant remote configuration contract. It covers an A/B test and cache duration, a
 * global feature switch, and per-tenant checks keyed by tenant id for opt-in, eligibility,
 * whitelist and onboarding. It also has priority alert and academy tab settings.
 */
package com.gardator.modules.tenant.remoteConfig

import com.gardator.foundation.remoteconfig.ABTest
import com.gardator.modules.notification.model.PriorityAlertEntryPointConfiguration

interface ITenantRemoteConfigurationProvider {
    fun getABTest(): ABTest
    fun getCacheDuration(): Int

    fun isFeatureEnabled(): Boolean
    fun isTenantOptedIn(tenantId: String): Boolean
    fun isTenantEligible(tenantId: String): Boolean
    fun isTenantWhitelisted(tenantId: String): Boolean
    fun isTenantOnboarded(tenantId: String): Boolean

    fun isPriorityAlertEnabled(): Boolean

    fun getEntryPointConfiguration(): PriorityAlertEntryPointConfiguration

    fun isAcademyTabEnabled(): Boolean
}
