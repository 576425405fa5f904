/*
 * Immutable row model for a payment methods list: texts, leading and trailing icons, and the view
 * action the row triggers.
 */
package com.gardator.modules.payment.userPaymentMethods

import com.synedor.compose.icons.GardatorIcon

data class PaymentMethodsItem (
    val id: String,
    val label: String,
    val description: String,
    val icon: GardatorIcon,
    val enderIcon: GardatorIcon,
    val action: PaymentUserPaymentMethodsViewAction,
    val actionIsDestructive: Boolean
)
