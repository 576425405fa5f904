/*
 * Declares three yes-or-no checks: whether payments are enabled, whether card payments are
 * enabled, and whether a given tenant id is enabled.
 */
package com.gardator.modules.payment.remoteConfig

interface IPaymentRemoteConfigurationProvider {
    fun isPaymentsEnabled(): Boolean
    fun isCardPaymentsEnabled(): Boolean
    fun isEnabledForTenant(tenantId: String): Boolean
}
