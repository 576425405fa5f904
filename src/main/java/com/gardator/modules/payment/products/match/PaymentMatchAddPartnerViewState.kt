/*
 * Sealed states for the add-partner section: loading, hidden, or shown with an item.
 */
package com.gardator.modules.payment.products.match

import com.gardator.mozart.architecture.mvi.ViewState

sealed class PaymentMatchAddPartnerViewState : ViewState {
    data object loading : PaymentMatchAddPartnerViewState()
    data object notShown : PaymentMatchAddPartnerViewState()
    data class shown(val value: PaymentMatchAddPartnerItem) : PaymentMatchAddPartnerViewState()

    /**
     * Returns the item only for shown, and null for loading and notShown.
     */
    val shownItem: PaymentMatchAddPartnerItem?
        get() = (this as? shown)?.value
}
