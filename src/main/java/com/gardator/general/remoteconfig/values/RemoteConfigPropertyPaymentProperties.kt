/*
 * Holds three remote-config values for payments: two booleans defaulting to false and one string
 * defaulting to empty. Each is passed through register() when the object initializes, and all
 * three are public.
 */
package com.gardator.general.remoteconfig.values

import com.gardator.general.remoteconfig.RemoteConfigProperty

object RemoteConfigPropertyPaymentProperties {

    ///
    /// Payments summary
    ///

    val paymentSummaryZeroCommissionBannerEnabled =
        RemoteConfigProperty("payment_summary_zero_commission_banner_enabled", false).register()

    ///
    /// Split payments
    ///

    val tenantSplitPaymentFree =
        RemoteConfigProperty("tenant_split_payment_free", "").register()

    ///
    /// TPV Payments
    ///

    val hideGardatorWalletTopUpButton =
        RemoteConfigProperty("hide_gardator_wallet_top_up_button", false).register()
}
