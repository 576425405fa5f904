/*
 * Contract for a view that renders tournament payment info states.
 */
package com.gardator.modules.payment.products.tournament

import com.synedor.core.IView

interface IPaymentTournamentInfoView : IView {

    fun showState(state: PaymentTournamentInfoState)
}
