/*
 * Declares the wallet module's navigation entry points as an ICoordinator, each returning an
 * INavigationIntent for a wallet screen or a handoff to another module.
 */
package com.gardator.modules.wallet.coordinator

import com.dalsatia.model.generic.Id
import com.dalsatia.model.match.MatchId
import com.dalsatia.model.generic.Price
import com.dalsatia.model.payment.Wallet
import com.dalsatia.model.payment.WalletPromotion
import com.gardator.mozart.coordinator.ICoordinator
import com.gardator.mozart.managers.navigation.intent.INavigationIntent

interface IWalletCoordinator: ICoordinator {

    fun walletDetail(wallet: Wallet): INavigationIntent
    fun walletRecharge(walletId: Id, wallet: Wallet?, onComplete: (() -> Unit)?, onCancel: (() -> Unit)?): INavigationIntent
    /**
     * The nullable return lets implementations signal that no payment intent can be built for this
     * recharge.
     */
    fun payWalletRecharge(wallet: Wallet, price: Price, promotion: WalletPromotion?, onComplete: (() -> Unit)?): INavigationIntent?

    fun matchDetailIntent(matchId: MatchId): INavigationIntent?
}
