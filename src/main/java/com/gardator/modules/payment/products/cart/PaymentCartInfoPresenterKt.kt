package com.gardator.modules.payment.products.cart

import com.dalsatia.model.generic.Price
import com.dalsatia.model.payment.PaymentIntent

import java.math.BigDecimal

/**
 * Adds the commission to the pre-authorized amount of the cart item and
 * returns it in the currency of the intent's price. Returns null if the cart
 * item has no pre-authorized amount.
 */
fun PaymentIntent.addCommissionToPrice(): Price? = commission
    ?.amount
    .let { commissionAmount ->
        cart.item
            .preAuthorizedAmount
            ?.let { preAuthorizedAmount ->
                Price(
                    preAuthorizedAmount.amount + (commissionAmount ?: BigDecimal.ZERO),
                    price.currency
                )
            }
    }
