/*
 * Declares what the wallet detail screen must display: movement sections grouped with their filter
 * mode, a screen state, and title plus balance text.
 */
package com.gardator.modules.wallet.view

import com.gardator.general.model.ItemGroup
import com.gardator.modules.wallet.model.WalletDetailMode
import com.gardator.modules.wallet.model.WalletMovementItem
import com.gardator.modules.wallet.model.WalletMovementsListMode
import com.synedor.core.IView

interface IWalletDetailView : IView {

    fun setMovements(sections: List<ItemGroup<WalletMovementItem>>, mode: WalletMovementsListMode)

    fun setMode(mode: WalletDetailMode)

    fun setInfo(title: String, balanceAmount: String)

}
