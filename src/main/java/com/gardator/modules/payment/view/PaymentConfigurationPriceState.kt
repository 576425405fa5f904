/*
 * Models the price display: loaded always carries price text, while updating may lack it.
 * isUpdating lets callers check for updating without a when over the variants.
 */
package com.gardator.modules.payment.view

sealed class PaymentConfigurationPriceState {
    val isUpdating: Boolean
        get() = this is updating

    data class loaded(
        val price: String,
        val showCommissionInfo: Boolean,
        val showPriceInButton: Boolean,
    ) : PaymentConfigurationPriceState()

    data class updating(
        val price: String?,
        val showCommissionInfo: Boolean,
        val showPriceInButton: Boolean,
    ) : PaymentConfigurationPriceState()
}
