/*
 * Two recharge input cases: fixed carries only a currency; customizable adds a minimum amount and
 * an error description.
 */
package com.gardator.modules.wallet.view

/**
 * Difference between fixed or customizable ammount
 */
sealed class WalletRechargeViewInput {
  data class fixed(
    val currency: String
  ) : WalletRechargeViewInput()

  data class customizable(
    val minAmount: Double,
    val currency: String,
    val errorDescription: String
  ) : WalletRechargeViewInput()
}
