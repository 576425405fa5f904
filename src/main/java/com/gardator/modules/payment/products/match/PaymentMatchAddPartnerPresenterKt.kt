/*
 * Gives a match's partner price: the price of its first registration without a user id, else null.
 */
package com.gardator.modules.payment.products.match

import com.dalsatia.model.generic.Price
import com.dalsatia.model.match.Match

fun Match.getPartnerPrice(): Price? {
    return findPartnerPrice()
}

private fun Match.findPartnerPrice(): Price? {
    return registrationInfo
        .registrations
        .find { it.userId == null }
        ?.price
}
