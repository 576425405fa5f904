package com.gardator.modules.payment.products.cart

import com.dalsatia.model.payment.PaymentIntentCartMatchRegistrationItem
import com.gardator.modules.payment.model.PaymentContactSelection

/**
 * Split-payment operations for the cart info. getSplitItems and getSplitCount are nullable, so
 * callers must handle the absent case.
 */
interface IPaymentCartInfoSplitDelegate {
    fun getSplitItems(): List<PaymentIntentCartMatchRegistrationItem>?
    fun getSplitCount(): Int?
    fun hasSplitPayment(): Boolean
    fun updateSplit()
    fun clearSplit()
    fun isSplittable(): Boolean
    fun canSplit(): Boolean
    fun getTitle():String
    fun refreshSplits()
    fun getContactSelection(splitItem: PaymentIntentCartMatchRegistrationItem): PaymentContactSelection
}
