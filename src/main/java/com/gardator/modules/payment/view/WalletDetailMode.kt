/*
 * Passed to setMode to choose which containers are visible.
 */
package com.gardator.modules.payment.view

enum class WalletDetailMode {
    empty,
    movements,
    loading,
}
