package com.gardator.modules.payment.view

import com.synedor.core.IView

interface IWalletDetailView : IView {
    fun showBalance(title: String, balanceAmount: String)
    fun setMode(mode: WalletDetailMode)
    /**
     * The list mode comes with the sections, separate from setMode.
     */
    fun renderSections(
        sections: List<WalletDetailSection>,
        mode: WalletMovementsListMode
    )
    fun setHidden(hidden: Boolean)
}
