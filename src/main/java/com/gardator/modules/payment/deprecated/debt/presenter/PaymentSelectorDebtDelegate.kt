/*
 * Configures the payment selector for paying a list of debts. The request sends only the debt ids,
 * and the title and pay button label come from here. Vouchers, offers, public profile and tenant
 * communications are switched off, and no tenant is set. startPaymentPromise resolves true at
 * once. Confirmation dismisses the given view and shows a success message, while errors go to the
 * message bar.
 */
package com.gardator.modules.payment.deprecated.debt.presenter

import com.dalsatia.model.Debt
import com.dalsatia.model.PaymentIntent
import com.dalsatia.model.PaymentMethod
import com.dalsatia.model.TenantId
import com.dalsatia.service.request.PaymentIntentRequest
import com.gardator.R
import com.gardator.foundation.promise.Promise
import com.gardator.modules.payment.deprecated.general.model.IPaymentSelectorDelegate
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.core.IView
import com.synedor.utils.Context

class PaymentSelectorDebtDelegate(
    private val debts: List<Debt>,
    private val messageBarManager: IMessageBarManager,
    private val navigationManager: INavigationManager,
) : IPaymentSelectorDelegate {

    override val title: String
        get() = Context.getString2(R.string.payment_debt_list_title)
    override val subtitle: String? = null

    override val tenantId: TenantId? = null

    /**
     * Resolves true immediately without using the intent or the method.
     */
    override fun startPaymentPromise(paymentIntent: PaymentIntent, paymentMethod: PaymentMethod?): Promise<Boolean> = Promise(true)

    /**
     * The ids follow the order of the debts list given at construction.
     */
    override fun getPaymentIntentRequest(): PaymentIntentRequest = PaymentIntentRequest.debt(debts.map { it.id })
    /**
     * A zero price shows the confirm label. Otherwise the label is the pay text, then " - ", then
     * the formatted amount.
     */
    override fun payActionTitle(paymentIntent: PaymentIntent): String = if (paymentIntent.price.isZero) {
        Context.getString2(R.string.payment_selector_confirm)
    } else {
        Context.getString2(R.string.payment_selector_pay) + " - " + paymentIntent.price.formattedDescription()
    }
    override val requiresPublicProfile: Boolean = false
    override val allowsVouchers: Boolean = false
    override val allowsTenantCommunications: Boolean = false
    override val allowsOffers: Boolean = false

    override fun processPaymentConfirmation(paymentIntent: PaymentIntent, view: IView?) {
        // With a null view nothing is dismissed, but the success message is still shown.
        view?.let { navigationManager.dismiss(it) }
        messageBarManager.showSuccess(Context.getString2(R.string.payment_debt_success))
    }

    override fun processPaymentError(error: Exception, view: IView?) {
        messageBarManager.showError(error)
    }
}
