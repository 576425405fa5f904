/*
 * Describes one promotion row with discount text, selection and enabled flags.
 */
package com.gardator.modules.payment.model

data class PaymentPromotionItem(val data: Any, val name: String, val discount: String, val selected: Boolean, val infoMessage: String?, val enabled: Boolean)
