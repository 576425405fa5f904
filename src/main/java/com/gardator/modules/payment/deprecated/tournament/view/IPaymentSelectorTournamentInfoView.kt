/*
 * Receives the fully formatted tournament payment summary from the presenter in a single call.
 */
package com.gardator.modules.payment.deprecated.tournament.view

import com.synedor.core.IView

interface IPaymentSelectorTournamentInfoView : IView {
    fun setInfo(item: PaymentTournamentInfoItem)
}
