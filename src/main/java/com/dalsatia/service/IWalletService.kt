/*
 * Reads one wallet by id, all wallets, and the promotions of a given wallet.
 */
package com.dalsatia.service

import com.dalsatia.model.payment.WalletPromotion

import com.dalsatia.model.payment.Wallet

import com.dalsatia.model.generic.Id
import com.gardator.foundation.promise.Promise

interface IWalletService {
    fun fetchWallet(id: Id): Promise<Wallet>
    fun fetchWallets(): Promise<List<Wallet>>
    fun fetchWalletPromotions(walletId: Id): Promise<List<WalletPromotion>>
}
