package com.gardator.general.remoteconfig.providers

import com.gardator.general.remoteconfig.IRemoteConfiguration
import com.gardator.general.remoteconfig.values.isPaymentSummaryZeroCommissionBannerEnabled
import com.gardator.general.remoteconfig.values.isPaymentsEnabledForTenant
import com.gardator.general.remoteconfig.values.isGardatorWalletTopUpButtonHidden
import com.gardator.modules.payment.remoteConfig.IPaymentRemoteConfigurationProvider

/**
 * Payment module adapter. Only isEnabledForTenant depends on the tenant, and the other two flags
 * are global.
 */
class PaymentRemoteConfigurationProvider(private val remoteConfig: IRemoteConfiguration):
    IPaymentRemoteConfigurationProvider {

    override fun isPaymentsEnabled(): Boolean =
        isGardatorWalletTopUpButtonHidden(remoteConfig)

    override fun isCardPaymentsEnabled(): Boolean =
        isPaymentSummaryZeroCommissionBannerEnabled(remoteConfig)

    /**
     * The tenant id is forwarded unchanged to the per-tenant lookup.
     */
    override fun isEnabledForTenant(tenantId: String): Boolean =
        isPaymentsEnabledForTenant(remoteConfig, tenantId)

}
