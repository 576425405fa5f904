/*
 * Three list modes for wallet movements: all, payments or recharges.
 */
package com.gardator.modules.wallet.model

enum class WalletMovementsListMode {
    all,
    payments,
    recharges
}
