/*
 * Models the club communications option: hidden, or shown with its current selected flag.
 */
package com.gardator.modules.payment.view

sealed class PaymentConfigurationClubCommunicationsState {
    data class show(val selected: Boolean) : PaymentConfigurationClubCommunicationsState()
    data object hidden : PaymentConfigurationClubCommunicationsState()
}
