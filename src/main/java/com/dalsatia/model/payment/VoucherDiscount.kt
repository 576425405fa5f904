/*
 * Represents a voucher discount as exactly one of a fixed amount, a percentage or a gift. It turns
 * that discount into display text, or into a price for a given base price.
 */
package com.dalsatia.model.payment

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.model.generic.Price
import com.dalsatia.model.generic.scaleBy

sealed class VoucherDiscount : JSONMappable() {
    data class amount(val off: Price) : VoucherDiscount()    // These three have lowercase names
    data class percentage(val off: Double) : VoucherDiscount()
    data class gift(private val off: Double) : VoucherDiscount()

    fun getAmount(): Price? { return  (this as? amount)?.off }

    /**
     * A gift shows as zero in the given currency; a percentage of 15.0 shows as "15.0%".
     */
    fun discountDescription(currency: String = "EUR"): String {
        return when (this) {
            is amount     -> this.off.formatCurrency()
            is percentage -> "${this.off}%"
            is gift       -> Price(0.0, currency).formatCurrency()
        }
    }

    /**
     * A percentage of 20.0 reaches scaleBy as 0.2; amount returns its fixed off value whatever the
     * input price.
     */
    fun applyTo(price: Price): Price {
        return when (this) {
            is amount     -> this.off
            is percentage -> price.scaleBy(this.off / 100)
            is gift       -> Price(0.0, price.currency)
        }
    }
}
