/*
 * Declares Transactions as a shorthand for a mutable list of Transaction.
 */
package com.dalsatia.model.payment

typealias Transactions = MutableList<Transaction>
