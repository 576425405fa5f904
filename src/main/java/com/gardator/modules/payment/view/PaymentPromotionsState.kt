/*
 * An immutable snapshot of the promotions screen: total price text, promotion rows, loading flag
 * and whether the code form is shown. Equality and hash combine all four fields, which lets the
 * fragment skip an identical state.
 */
package com.gardator.modules.payment.view

import com.gardator.modules.payment.model.PaymentPromotionItem

class PaymentPromotionsState(
    val totalPrice: String,
    val promotions: List<PaymentPromotionItem>,
    val isLoading: Boolean,
    val isShowAddCode: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PaymentPromotionsState

        if (totalPrice != other.totalPrice) return false
        // List equality compares elements in order using PaymentPromotionItem.equals.
        if (promotions != other.promotions) return false
        if (isLoading != other.isLoading) return false
        if (isShowAddCode != other.isShowAddCode) return false

        return true
    }

    override fun hashCode(): Int {
        var result = totalPrice.hashCode()
        // Each step multiplies by 31 and adds the next field's hash, so equal states always give
        // equal hashes.
        result = 31 * result + promotions.hashCode()
        result = 31 * result + isLoading.hashCode()
        result = 31 * result + isShowAddCode.hashCode()
        return result
    }

    override fun toString(): String {
        return "PaymentPromotionsState(" +
                "totalPrice=$totalPrice, " +
                "promotions=$promotions, " +
                "isLoading=$isLoading, " +
                "showAddCode=$isShowAddCode" +
                ")"
    }
}
