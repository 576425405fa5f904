package com.gardator.modules.payment.products.league

import com.synedor.core.IView

/**
 * [IPaymentLeagueInfoView] represents a view that should present information about a league
 */
interface IPaymentLeagueInfoView : IView {

    /**
     * Receives the PaymentLeagueInfoState to render on this view.
     */
    fun showState(state: PaymentLeagueInfoState)
}
