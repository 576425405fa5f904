/*
 * Holds a partner entry's value, its rules text and an enabled flag.
 */
package com.gardator.modules.payment.products.match

data class PaymentMatchAddPartnerInfo(
    val value: String,
    val rules: String,
    val enabled: Boolean
)
