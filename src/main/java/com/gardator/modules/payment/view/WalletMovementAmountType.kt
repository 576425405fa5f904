/*
 * Chooses the text colour WalletMovementCell gives to an amount.
 */
package com.gardator.modules.payment.view

enum class WalletMovementAmountType {
    positive, negative
}
