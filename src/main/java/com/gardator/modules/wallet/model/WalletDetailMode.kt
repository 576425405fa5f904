/*
 * Enumerates the wallet detail modes: empty, movements or loading.
 */
package com.gardator.modules.wallet.model

enum class WalletDetailMode {
    empty,
    movements,
    loading
}
