/*
 * Maps a payment method type to its formattedDescription extension's string, as a singleton
 * function.
 */
package com.gardator.modules.match.presenter

import com.dalsatia.model.PaymentMethodType
import com.gardator.general.extension.dalsatia.formattedDescription

object PaymentMethodDescriptionMapper : (PaymentMethodType) -> String {

    override fun invoke(it: PaymentMethodType) = it.formattedDescription()

}
