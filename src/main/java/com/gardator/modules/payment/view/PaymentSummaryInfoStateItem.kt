/*
 * A value holding summary info content: a title, optional item lines, a price and info texts, plus
 * whether payment is allowed. Equality, hash and toString are written out over all six fields.
 */
package com.gardator.modules.payment.view

class PaymentSummaryInfoStateItem(
    val title: String,
    val items: List<String>?,
    val itemPrice: String?,
    val infoDescriptionTitle: String?,
    val infoDescriptionMessage: String?,
    val canPay: Boolean,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PaymentSummaryInfoStateItem

        if (title != other.title) return false
        // A null list equals only another null list. An empty list is not equal to null.
        if (items != other.items) return false
        if (itemPrice != other.itemPrice) return false
        if (infoDescriptionTitle != other.infoDescriptionTitle) return false
        if (infoDescriptionMessage != other.infoDescriptionMessage) return false
        if (canPay != other.canPay) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        // Null optional fields add 0 to the hash, in line with the null-aware equality above. For
        // example, a null list hashes as 0, while an empty list hashes as 1.
        result = 31 * result + (items?.hashCode() ?: 0)
        result = 31 * result + (itemPrice?.hashCode() ?: 0)
        result = 31 * result + (infoDescriptionTitle?.hashCode() ?: 0)
        result = 31 * result + (infoDescriptionMessage?.hashCode() ?: 0)
        result = 31 * result + canPay.hashCode()
        return result
    }

    override fun toString(): String {
        return "PaymentSummaryInfoStateItem(title=$title, items=$items, itemPrice=$itemPrice, infoDescriptionTitle=$infoDescriptionTitle, infoDescriptionMessage=$infoDescriptionMessage, canPay=$canPay)"
    }
}
