/*
 * Maps a CreditCardType to two card-brand images: a GardatorIcon for Compose and a drawable
 * resource id for views. The two maps list the same seven brands. Any other value falls through
 * else to a generic card image, so a new brand shows as generic until it is added to both maps.
 */
package com.gardator.modules.payment.extensions

import com.dalsatia.model.payment.CreditCardType
import com.synedor.R
import com.synedor.compose.icons.GardatorIcon

val CreditCardType.icon: GardatorIcon
    get() {
        return when (this) {
            CreditCardType.AMEX -> GardatorIcon.brandAmericanExpress24
            CreditCardType.DINERSCLUB -> GardatorIcon.brandDinesrclub24
            CreditCardType.DISCOVER -> GardatorIcon.brandDiscoverBank24
            CreditCardType.JCB -> GardatorIcon.brandJcb24
            CreditCardType.MASTERCARD -> GardatorIcon.brandMastercard24
            CreditCardType.VISA -> GardatorIcon.brandVisa24
            CreditCardType.MAESTRO -> GardatorIcon.brandMaestro24
            else -> GardatorIcon.interfaceCard24
        }
    }

val CreditCardType.baseIcon: Int
    get() {
        return when (this) {
            CreditCardType.AMEX -> R.drawable.ic_card_amex
            CreditCardType.DINERSCLUB -> R.drawable.ic_card_dinersclub
            CreditCardType.DISCOVER -> R.drawable.ic_card_discover
            CreditCardType.JCB -> R.drawable.ic_card_jcb
            CreditCardType.MASTERCARD -> R.drawable.ic_card_mastercard
            CreditCardType.VISA -> R.drawable.ic_card_visa
            CreditCardType.MAESTRO -> R.drawable.ic_card_maestro
            else -> R.drawable.ic_card_generic
        }
    }
