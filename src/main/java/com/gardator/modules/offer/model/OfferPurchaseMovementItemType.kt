/*
 * Marks a movement amount as a credit or a debit for display.
 */
package com.gardator.modules.offer.model

enum class OfferPurchaseMovementItemType {
    positive, negative
}
