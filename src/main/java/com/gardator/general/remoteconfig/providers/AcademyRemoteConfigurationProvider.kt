/*
 * Exposes one tenant-scoped flag from the shared remote configuration to the academy module.
 */
package com.gardator.general.remoteconfig.providers

import com.gardator.general.remoteconfig.IRemoteConfiguration
import com.gardator.general.remoteconfig.values.isTenantPocPrivateClassesEnabled
import com.gardator.modules.academy.remoteConfig.IAcademyRemoteConfigurationProvider

class AcademyRemoteConfigurationProvider(private val remoteConfig: IRemoteConfiguration): IAcademyRemoteConfigurationProvider {
    /**
     * A null tenantId short-circuits to false without touching remote configuration, and a
     * non-null id returns the tenant lookup.
     */
    override fun isBookPrivateClassesEnabled(tenantId: String?): Boolean =
        tenantId != null && remoteConfig.isTenantPocPrivateClassesEnabled(tenantId)
}
