/*
 * Declares the navigation intents the voucher module can build, plus, through
 * IDeepLinkHandlerProvider, a deep link handler. The offer purchase and wallet intents may come
 * back null, while the list, invite-friends and code-redemption intents are always returned.
 */
package com.gardator.modules.voucher.coordinator

import com.dalsatia.model.payment.OfferPurchase
import com.dalsatia.model.payment.CodeRedemption
import com.dalsatia.model.payment.Wallet
import com.gardator.mozart.coordinator.ICoordinator
import com.gardator.mozart.managers.deeplink.IDeepLinkHandlerProvider
import com.gardator.mozart.managers.navigation.intent.INavigationIntent

interface IVoucherCoordinator : ICoordinator, IDeepLinkHandlerProvider {
    fun voucherListIntent(): INavigationIntent
    fun offerPurchaseIntent(offerPurchase: OfferPurchase): INavigationIntent?
    fun walletIntent(wallet: Wallet): INavigationIntent?
    fun inviteFriendsIntent(): INavigationIntent
    /**
     * The callback is optional and may be null.
     */
    fun codeRedemptionIntent(callback: ((CodeRedemption) -> Unit)?): INavigationIntent
}
