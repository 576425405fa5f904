/*
 * Answers the payment module's global and per-tenant payment questions by delegating each to a
 * remote configuration extension function evaluated per call.
 */
package com.gardator.general.remoteconfig.providers

import com.gardator.general.remoteconfig.IRemoteConfiguration
import com.gardator.general.remoteconfig.values.paymentSummaryZeroCommissionBannerEnabled
import com.gardator.general.remoteconfig.values.isPaymentsEnabledForTenant
import com.gardator.general.remoteconfig.values.hideGardatorWalletTopUpButton
import com.gardator.modules.payment.remoteConfig.IPaymentRemoteConfigurationProvider

class PaymentRemoteConfigurationProvider(private val remoteConfig: IRemoteConfiguration):
    IPaymentRemoteConfigurationProvider {

    override fun isPaymentsEnabled(): Boolean =
        remoteConfig.hideGardatorWalletTopUpButton()

    override fun isCardPaymentsEnabled(): Boolean =
        remoteConfig.paymentSummaryZeroCommissionBannerEnabled()

    /**
     * Tenant-scoped: the result depends on the id passed in, which is forwarded unchanged with no
     * blank handling here.
     */
    override fun isEnabledForTenant(tenantId: String): Boolean =
        remoteConfig.isPaymentsEnabledForTenant(tenantId)

}
