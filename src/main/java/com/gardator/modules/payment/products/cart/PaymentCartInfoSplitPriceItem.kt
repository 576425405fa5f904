/*
 * Immutable row data for a split price option: price and message text, players and selection.
 */
package com.gardator.modules.payment.products.cart

import com.gardator.modules.payment.view.PaymentPlayerItem

data class PaymentCartInfoSplitPriceItem(
        val price: String?,
        val message: String?,
        val players: List<PaymentPlayerItem>,
        val isSelected: Boolean)
