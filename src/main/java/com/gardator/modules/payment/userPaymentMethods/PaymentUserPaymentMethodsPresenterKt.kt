/*
 * Maps credit card and wallet models to PaymentMethodsItem rows. Cards get their type name, masked
 * number, type icon, a delete icon and a deleteCard action. Wallets get a description and icon
 * that depend on their tenant, a balance line and an openWallet action.
 */
package com.gardator.modules.payment.userPaymentMethods

import com.dalsatia.model.payment.CreditCard
import com.dalsatia.model.payment.Wallet
import com.dalsatia.model.tenant.Tenant
import com.gardator.foundation.extension.capitalized
import com.gardator.modules.payment.R
import com.gardator.modules.payment.extensions.icon
import com.synedor.compose.icons.GardatorIcon
import com.synedor.utils.Context
import com.synedor.utils.getFormattedString

fun CreditCard.toPaymentMethodsItem(): PaymentMethodsItem {
    return PaymentMethodsItem(
        this.cardId.value,
        this.cardType.name.lowercase().capitalized(),
        this.maskedCardNumber,
        this.cardType.icon,
        GardatorIcon.actionsDelete24,
        PaymentUserPaymentMethodsViewAction.deleteCard(this.cardId),
        true
    )
}

fun Wallet.walletToPaymentMethodsItem(tenants: List<Tenant>): PaymentMethodsItem {
    val tenant = tenants.firstOrNull { tenant -> tenant.id == this.tenantId }
    // A wallet whose tenant is absent from the list, even with a tenantId set, gets an empty name
    // and is shown as a Gardator wallet.
    val name = tenant?.name ?: ""

    val balance = getFormattedString(R.string.payment_methods_wallet_balance, this.balance.formatCurrency())
    val description = if (name.isNotEmpty()) {
        Context.getFormattedString(R.string.payment_methods_club_wallet_description, name)
    } else {
        Context.getString2(R.string.payment_methods_gardator_wallet_description)
    }

    return PaymentMethodsItem(
        this.id.value,
        description,
        this.name?.let { balance.plus(" | $it") } ?: balance,
        if (name.isNotEmpty()) {
            GardatorIcon.sportsclubsClub24
        } else {
            GardatorIcon.brandGardator24
        },
        GardatorIcon.navigationChevronRight24,
        PaymentUserPaymentMethodsViewAction.openWallet(this),
        false
    )
}
