/*
 * Models the extras section: filled with title, price and item labels, empty with only a title, or
 * hidden.
 */
package com.gardator.modules.payment.view

sealed class PaymentConfigurationExtrasState {
    data class filled(val title: String, val price: String, val items: List<String>) : PaymentConfigurationExtrasState()
    data class empty(val title: String) : PaymentConfigurationExtrasState()
    data object hidden : PaymentConfigurationExtrasState()
}
