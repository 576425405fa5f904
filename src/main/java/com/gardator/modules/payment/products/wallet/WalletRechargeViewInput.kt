/*
 * Models the two amount inputs: free entry with a minimum and error text, or fixed with only a
 * currency.
 */
package com.gardator.modules.payment.products.wallet

internal sealed class WalletRechargeViewInput {
    data class customizable(
        val minAmount: Double,
        val currency: String,
        val errorDescription: String,
    ) : WalletRechargeViewInput()

    data class fixed(
        val currency: String,
    ) : WalletRechargeViewInput()
}
