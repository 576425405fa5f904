/*
 * Turns an optional PaymentMethod into the item shown in the payment summary, with createItem as
 * the entry point. A null method gives a fallback item that has only a localized title. Otherwise
 * the title, subtitle, icon and warning are each chosen by methodType, and credit cards draw on
 * their CreditCard data. The title and the credit card subtitle fallback both come from the same
 * name logic.
 */
package com.gardator.modules.payment.presenter.mapper

import com.dalsatia.model.payment.CreditCard
import com.dalsatia.model.payment.PaymentMethod
import com.dalsatia.model.payment.PaymentMethodType
import com.gardator.modules.payment.R
import com.gardator.modules.payment.extensions.baseIcon
import com.gardator.modules.payment.view.PaymentSummaryPaymentMethodItem
import com.gardator.modules.payment.view.PaymentSummaryPaymentMethodItemSubtitle
import com.gardator.modules.payment.view.PaymentSummaryPaymentMethodItemWarning
import com.synedor.utils.getString
import com.synedor.R as UiR

class PaymentSummaryMapper {
    companion object {
        // region Private Functions
        private fun PaymentMethod.formattedName(): String =
            when (methodType) {
                // Uses the card type's description, or the method name when data is not a
                // CreditCard or has no card type.
                PaymentMethodType.creditCard -> {
                    (data as? CreditCard)?.cardType?.description
                        ?: name
                }
                PaymentMethodType.quickPay -> getString(R.string.r0)
                else -> name
            }
        private fun PaymentMethod.create() =
            PaymentSummaryPaymentMethodItem(
                title = title(),
                subtitle = subtitle(),
                icon = icon(),
                warning = warning()
            )

        /**
         * Only PayPal and QuickPay carry a warning.
         */
        private fun PaymentMethod.warning(): PaymentSummaryPaymentMethodItemWarning? =
            when (methodType) {
                PaymentMethodType.paypal ->
                    PaymentSummaryPaymentMethodItemWarning(getString(R.string.D1))
                PaymentMethodType.quickPay ->
                    PaymentSummaryPaymentMethodItemWarning(getString(R.string.x1))
                else -> null
            }
        // endregion

        // region Public Functions
        fun PaymentMethod.title(): String =
            formattedName()

        /**
         * This when has no else branch, so it must list every PaymentMethodType, and a new type
         * needs a branch here. A credit card has no icon when its card type is unknown, and
         * QuickPay never has one.
         */
        fun PaymentMethod.icon(): Int? =
            when (methodType) {
                PaymentMethodType.creditCard ->
                    (data as? CreditCard)?.cardType?.baseIcon
                PaymentMethodType.offer ->
                    UiR.drawable.Qa
                PaymentMethodType.wallet ->
                    UiR.drawable.eb
                PaymentMethodType.merchantWallet ->
                    UiR.drawable.db
                PaymentMethodType.direct ->
                    UiR.drawable.c2
                PaymentMethodType.cash ->
                    UiR.drawable.j2
                PaymentMethodType.swish ->
                    UiR.drawable.Pa
                PaymentMethodType.ideal ->
                    UiR.drawable.l6
                PaymentMethodType.bancontact ->
                    UiR.drawable.L1
                PaymentMethodType.paytrail ->
                    UiR.drawable.M1
                PaymentMethodType.paypal ->
                    UiR.drawable.D9
                PaymentMethodType.googlePay ->
                    UiR.drawable.C2
                PaymentMethodType.quickPay ->
                    null
            }

        /**
         * The computed text is used only for credit cards. It is the masked card number, or else
         * the lowercased formatted name; for example, a card with no masked number and card type
         * description "Visa" gets "visa".
         */
        fun PaymentMethod.subtitle(): PaymentSummaryPaymentMethodItemSubtitle? {
            val subtitle = (data as? CreditCard)?.maskedCardNumber
                ?: formattedName().lowercase()

            return when (methodType) {
                PaymentMethodType.creditCard -> {
                    PaymentSummaryPaymentMethodItemSubtitle(subtitle)
                }
                // Swish gets fixed text with its own style, and all other types get no subtitle.
                PaymentMethodType.swish -> {
                    PaymentSummaryPaymentMethodItemSubtitle(
                        text = getString(R.string.b2),
                        style = UiR.style.o
                    )
                }
                else -> null
            }
        }
        // endregion

        // region Create Functions
        fun createItem(
            paymentMethod: PaymentMethod?
        ): PaymentSummaryPaymentMethodItem =
            paymentMethod?.let { it.create() } ?:
                PaymentSummaryPaymentMethodItem(
                    title = getString(R.string.C),
                    subtitle = null,
                    icon = null,
                    warning = null
                )
        // endregion
    }
}
