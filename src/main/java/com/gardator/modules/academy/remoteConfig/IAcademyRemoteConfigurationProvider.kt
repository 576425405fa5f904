/*
 * Reports, per tenant id (which may be null), whether private class booking is enabled.
 */
package com.gardator.modules.academy.remoteConfig

fun interface IAcademyRemoteConfigurationProvider {
    fun isBookPrivateClassesEnabled(tenantId: String?): Boolean
}
