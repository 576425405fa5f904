/*
 * Gives a wallet a display name from its type: a null type yields null, and each of the two
 * WalletType values maps to its own string resource.
 */
@file:JvmName("PaymentWalletDelegateKt")

package com.gardator.modules.payment.products.wallet

import com.dalsatia.model.payment.Wallet
import com.dalsatia.model.payment.WalletType
import com.gardator.modules.payment.R
import com.synedor.utils.Context

fun Wallet.getWalletName(): String? {
    return getWalletTypeLabel(this)
}

private fun getWalletTypeLabel(wallet: Wallet): String? {
    val type = wallet.type ?: return null

    return when (type) {
        WalletType.gardator -> Context.getString2(R.string.B1)
        WalletType.merchant -> Context.getString2(R.string.A1)
    }
}
