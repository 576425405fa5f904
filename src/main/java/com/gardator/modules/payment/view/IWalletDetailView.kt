/*
 * Declares the wallet detail view, which shows a titled balance, switches mode, renders grouped
 * movement sections and can be hidden.
 */
package com.gardator.modules.payment.view

import com.gardator.common_utils.model.ItemGroup
import com.synedor.core.IView

interface IWalletDetailView : IView {
    fun showBalance(title: String, balanceAmount: String)
    fun setMode(mode: WalletDetailMode)
    fun renderSections(
        sections: List<ItemGroup<Any>>,
        mode: WalletMovementsListMode
    )
    fun setHidden(hidden: Boolean)
}
