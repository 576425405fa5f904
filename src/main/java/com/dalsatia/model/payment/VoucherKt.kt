/*
 * Declares Vouchers as a shorthand for a mutable list of Voucher.
 */
package com.dalsatia.model.payment

typealias Vouchers = MutableList<Voucher>
