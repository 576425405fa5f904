/*
 * Defines three kinds of voucher discount, with helpers that turn each one into a price or display
 * text.
 */
package com.dalsatia.model

import com.dalsatia.general.json.JSONMappable

sealed class VoucherDiscount : JSONMappable() {
    data class amount(val off: Price) : VoucherDiscount()
    data class percentage(val off: Double) : VoucherDiscount()
    data class gift(val off: Double) : VoucherDiscount()

    /**
     * An amount discount returns its fixed off price whatever the input price is. A percentage
     * discount passes off/100 to price.times, so 20 becomes 0.2. A gift discount yields zero in
     * the input price's currency.
     */
    fun discountPrice(price: Price): Price {
        return when (this) {
            is amount -> this.off
            is percentage -> price.times(this.off / 100.0)
            else -> Price(0.0, price.currency)
        }
    }

    fun discountDescription(currency: String = "EUR"): String = when (this) {
        is amount -> this.off.formattedDescription()
        is percentage -> "${this.off}%"
        else -> Price(0.0, currency).formattedDescription()
    }

    fun discountAmountOff(): Price? = (this as? amount)?.off
}
