/*
 * Screen state with two variants carrying the same four sub-states; only the variant itself
 * decides whether the screen counts as busy.
 */
package com.gardator.modules.payment.view

sealed class PaymentConfigurationState {
    /**
     * canceling is always busy; loaded is busy only while its price is updating. For example,
     * loaded with an updating price gives true, so the pay button animates.
     */
    val isBusy: Boolean
        get() = when (this) {
            is canceling -> true
            is loaded -> priceState.isUpdating
        }

    data class loaded(
        val extrasState: PaymentConfigurationExtrasState,
        val priceState: PaymentConfigurationPriceState,
        val cancellationPolicy: PaymentConfigurationCancellationPolicyState,
        val clubCommunications: PaymentConfigurationClubCommunicationsState,
    ) : PaymentConfigurationState()

    data class canceling(
        val extrasState: PaymentConfigurationExtrasState,
        val priceState: PaymentConfigurationPriceState,
        val cancellationPolicy: PaymentConfigurationCancellationPolicyState,
        val clubCommunications: PaymentConfigurationClubCommunicationsState,
    ) : PaymentConfigurationState()
}
