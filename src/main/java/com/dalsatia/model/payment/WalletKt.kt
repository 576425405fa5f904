/*
 * Declares Wallets as a shorthand for a mutable list of Wallet.
 */
package com.dalsatia.model.payment

typealias Wallets = MutableList<Wallet>
