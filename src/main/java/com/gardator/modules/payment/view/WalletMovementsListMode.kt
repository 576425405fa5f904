/*
 * Movement list filters, each shown as one tab and mapped to a presenter call.
 */
package com.gardator.modules.payment.view

enum class WalletMovementsListMode {
    all, payments, recharges
}
