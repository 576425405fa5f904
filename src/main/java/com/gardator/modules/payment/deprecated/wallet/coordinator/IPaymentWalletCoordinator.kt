/*
 * Declares how to get a navigation intent that opens the wallet payment selector for a wallet,
 * price, optional promotion and optional completion callback.
 */
package com.gardator.modules.payment.deprecated.wallet.coordinator

import com.dalsatia.model.Price
import com.dalsatia.model.Wallet
import com.dalsatia.model.WalletPromotion
import com.gardator.mozart.coordinator.ICoordinator
import com.gardator.mozart.managers.navigation.intent.INavigationIntent

interface IPaymentWalletCoordinator : ICoordinator {

    fun paymentSelectorIntent(wallet: Wallet, price: Price, promotion: WalletPromotion?, onComplete: (() -> Unit)?): INavigationIntent

}
