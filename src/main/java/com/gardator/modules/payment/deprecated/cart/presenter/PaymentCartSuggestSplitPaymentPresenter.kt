/*
 * Drives the screen that offers to split a cart's payment before paying it in full. When the view
 * is presented, it fills in the full-price pay button and, for padel carts that have a size
 * property, a per-place split button. Choosing either option dismisses the view, reports the
 * result through onComplete and sends the matching app event. The info action opens a web intent
 * without closing the screen.
 */
package com.gardator.modules.payment.deprecated.cart.presenter

import com.dalsatia.model.Cart
import com.dalsatia.model.PaymentIntent
import com.dalsatia.model.Property
import com.dalsatia.model.PropertyOption
import com.dalsatia.model.SportId
import com.dalsatia.model.div
import com.gardator.R
import com.gardator.general.manager.appevent.AppEvent
import com.gardator.modules.payment.deprecated.cart.coordinator.IPaymentCartCoordinator
import com.gardator.modules.payment.deprecated.cart.model.PaymentCartSuggestSplitPaymentResult
import com.gardator.modules.payment.deprecated.cart.view.IPaymentCartSuggestSplitPaymentView
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.utils.Context

class PaymentCartSuggestSplitPaymentPresenter(private val cart: Cart,
                                              private val paymentIntent: PaymentIntent,
                                              private val onComplete: (PaymentCartSuggestSplitPaymentResult) -> Unit,
                                              private val coordinator: IPaymentCartCoordinator,
                                              private val appEventManager: IAppEventManager,
                                              private val navigationManager: INavigationManager
) : Presenter<IPaymentCartSuggestSplitPaymentView>() {

    override fun viewPresented() {
        super.viewPresented()
        // Button texts are set only here, after presentation, because updateView writes through
        // this.view and skips them while there is no view.
        updateView()
    }

    fun showInfo() {
        val intent = coordinator.suggestSplitPaymentInfoWebIntent() ?: return
        navigationManager.show(intent)
        appEventManager.sendEvent(AppEvent.paymentSuggestSplitPaymentInfo())
    }

    fun showSplitPayment() {
        // The view is dismissed before the result is passed on; with no view, only the callback
        // and the event run.
        this.view?.let { navigationManager.dismiss(it) }
        onComplete.invoke(PaymentCartSuggestSplitPaymentResult.split)
        appEventManager.sendEvent(AppEvent.paymentSuggestSplitPaymentSplitPayment())
    }

    fun continuePayment() {
        this.view?.let { navigationManager.dismiss(it) }
        onComplete.invoke(PaymentCartSuggestSplitPaymentResult.continuePayment)
        appEventManager.sendEvent(AppEvent.paymentSuggestSplitPaymentContinuePayment())
    }

    private fun updateView() {
        val payPlaceText = Context.getString2(R.string.payment_selector_pay) + " - " + paymentIntent.price.formattedDescription()
        this.view?.setPaymentButton(payPlaceText)

        // Without a size property the split button is left unset, while the pay button above has
        // already been filled.
        val sizeId = cart.resource.properties[Property.sizePropertyId] ?: return
        if (cart.sport.id == SportId.PADEL) {
            // A single-size option counts as two places and any other size as four; for example, a
            // price of 40 gives 20 per place for single and 10 otherwise.
            val splitCount = if (sizeId == PropertyOption.singleSizePropertyOption) 2 else 4
            val splitPrice = paymentIntent.price / splitCount
            val splitPlaceText = Context.getString2(R.string.payment_suggest_split_payment_pay_my_place_button) + " - " + splitPrice.formattedDescription()
            this.view?.setSplitPaymentButton(splitPlaceText)
        }
    }
}
