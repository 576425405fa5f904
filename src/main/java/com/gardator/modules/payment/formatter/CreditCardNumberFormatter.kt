/*
 * Removes every space from a card number, treating null as empty, then formats it with
 * CreditCard.formatNumber.
 */
package com.gardator.modules.payment.formatter

import com.dalsatia.model.payment.CreditCard
import com.synedor.formatters.IFormatter

class CreditCardNumberFormatter: IFormatter {
    override fun format(value: String?): String =  CreditCard.formatNumber(value?.trim()?.replace(" ", "") ?: "")
}
