/*
 * One transaction row; a tap sends the whole item, then its id and product-type description.
 */
package com.gardator.modules.payment.transactions

import java.util.Date

data class TransactionItem(
    val id: String,
    val date: Date,
    val title: String,
    val price: String,
    val productType: TransactionProductType,
    val productId: String,
    val description: String?,
    val isRefund: Boolean
)
