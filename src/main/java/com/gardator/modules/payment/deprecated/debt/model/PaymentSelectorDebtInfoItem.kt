/*
 * Holds one name and price pair shown on the selector's debt info.
 */
package com.gardator.modules.payment.deprecated.debt.model

data class PaymentSelectorDebtInfoItem(
        val name: String,
        val price: String
)
