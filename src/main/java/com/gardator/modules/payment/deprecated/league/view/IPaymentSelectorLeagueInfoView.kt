/*
 * View contract that receives the formatted league item from the presenter.
 */
package com.gardator.modules.payment.deprecated.league.view

import com.synedor.core.IView

interface IPaymentSelectorLeagueInfoView : IView {
    fun setInfo(item: PaymentLeagueInfoItem)
}
