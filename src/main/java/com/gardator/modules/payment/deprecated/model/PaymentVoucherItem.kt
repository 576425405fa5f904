/*
 * Holds one voucher row's display state: an opaque payload, name, discount text, selection, info
 * message and enabled flag.
 */
package com.gardator.modules.payment.deprecated.model

data class PaymentVoucherItem(
        val data: Any,
        val name: String,
        val discount: String,
        val selected: Boolean,
        val infoMessage: String?,
        val enabled: Boolean)
