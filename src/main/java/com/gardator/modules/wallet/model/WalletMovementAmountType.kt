/*
 * Marks a wallet movement amount as either positive or negative.
 */
package com.gardator.modules.wallet.model

enum class WalletMovementAmountType {
    positive,
    negative
}
