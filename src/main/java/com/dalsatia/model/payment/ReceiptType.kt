/*
 * Lists the two receipt kinds, a receipt and a credit note, each with its wire string.
 */
package com.dalsatia.model.payment

enum class ReceiptType(val rawValue: String) {
    receipt(rawValue = "RECEIPT"),
    creditNote(rawValue = "CREDIT_NOTE");

    companion object
}
