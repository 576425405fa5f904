/*
 * Loads wallets and their promotions from the /v2/wallets endpoints. Each method builds query
 * parameters and a path, sends a GET through the injected HTTP client, and flatMaps the returned
 * promise through a JSONTransformer built around a model constructor. The methods share no state
 * beyond the client, so they can be called in any order.
 */
package com.dalsatia.service

import com.dalsatia.general.client.IHttpClient
import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.model.generic.Id
import com.dalsatia.model.payment.Wallet
import com.dalsatia.model.payment.WalletPromotion
import com.dalsatia.model.payment.WalletType
import com.dalsatia.model.people.User
import com.gardator.foundation.promise.Promise

class WalletService(private val httpClient: IHttpClient ) : IWalletService {

    override fun fetchWalletPromotions(walletId: Id): Promise<List<WalletPromotion>> {
        // Only active promotions are requested for the given wallet.
        val parameters = mapOf("active" to true )
        val endpoint = "/v2/wallets/$walletId/promotions"
        val transformer = JSONTransformer { WalletPromotion(it) }

        // mapArray is used because the result is a list of promotions.
        return httpClient.get(endpoint, parameters).flatMap(transformer::mapArray)
    }

    override fun fetchWallets(): Promise<List<Wallet>> {
        // Restricts the list to the current user's gardator and merchant wallets, without
        // movements.
        val parameters = mapOf(
            "type" to listOf(WalletType.gardator,WalletType.merchant),
            "user_id" to User.me,
            "with_movements" to false
        )

        val endpoint = "/v2/wallets"
        val transformer = JSONTransformer { Wallet(it) }

        return httpClient.get(endpoint, parameters).flatMap(transformer::mapArray)
    }

    override fun fetchWallet(id: Id): Promise<Wallet> {
        // Unlike fetchWallets, the single-wallet call asks for movements to be included.
        val parameters = mapOf("with_movements" to true )
        val endpoint = "/v2/wallets/$id"
        val transformer = JSONTransformer { Wallet(it) }

        // mapObject yields one Wallet rather than a list.
        return httpClient.get(endpoint, parameters).flatMap(transformer::mapObject)
    }
}
