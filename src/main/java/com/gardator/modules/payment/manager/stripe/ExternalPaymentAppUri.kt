/*
 * Lists each external payment app with the identifier used to open it.
 */
package com.gardator.modules.payment.manager.stripe

enum class ExternalPaymentAppUri(val uri: String) {
    swish("se.bankgirot.swish")
}
