/*
 * Declares WalletMovements as a shorthand for a mutable list of WalletMovement.
 */
package com.dalsatia.model.payment

typealias WalletMovements = MutableList<WalletMovement>
