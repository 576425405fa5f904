package com.gardator.modules.payment.products.cart

import com.dalsatia.model.payment.PaymentIntentCartMatchRegistrationItem
import com.gardator.modules.payment.model.PaymentContactSelection

/**
 * Split-payment operations for the cart info. splitItems and splitCount are nullable, so callers
 * must handle the absent case.
 */
interface IPaymentCartInfoSplitDelegate {
    val splitItems: List<PaymentIntentCartMatchRegistrationItem>?
    val splitCount: Int?
    fun hasSplitPayment(): Boolean
    fun updateSplit()
    fun clearSplit()
    val isSplittable: Boolean
    fun canSplit(): Boolean
    val title: String?
    fun refreshSplits()
    fun contactSelectionFor(splitItem: PaymentIntentCartMatchRegistrationItem): PaymentContactSelection?
}
