/*
 * Fills the offer info screen of the payment selector. Header texts come from the interactor's
 * delegate, and the body comes from the offer's description plus an optional expiry note. The
 * price comes from the interactor's current payment intent. Info and price are set once when the
 * view is created. While the view is presented, the price is refreshed on each change of the
 * payment intent, and that subscription is disposed on dismissal.
 */
package com.gardator.modules.payment.deprecated.offer.presenter

import com.dalsatia.model.Offer
import com.gardator.R
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observe
import com.gardator.modules.payment.deprecated.general.interactor.PaymentSelectorInteractor
import com.gardator.modules.payment.deprecated.offer.view.IPaymentSelectorOfferInfoView
import com.gardator.mozart.architecture.presenter.Presenter
import com.synedor.extensions.formattedDate
import com.synedor.utils.Context

class PaymentSelectorOfferInfoPresenter(private val offer: Offer, private val interactor: PaymentSelectorInteractor) : Presenter<IPaymentSelectorOfferInfoView>() {

    /**
     * Collects the payment-intent subscription made in viewPresented so that viewDismissed can
     * release it.
     */
    private val disposal = Disposal()

    // Load

    override fun viewCreated() {
        super.viewCreated()

		updateInfoView()
		updatePriceView()
    }

    override fun viewPresented() {
        super.viewPresented()

        interactor.paymentIntent.observe {
            updatePriceView()
        }.add(disposal)
    }

    override fun viewDismissed() {
        super.viewDismissed()

        disposal.dispose()
    }

	// Getters

	private val description: String get() {
		// With an expiration date, HTML is appended: two line breaks, then the localized validity
		// text. The date in it is formatted as full weekday, day, full month name and year, inside
		// a grey span.
		var itemDescription = offer.description
		val itemExpirationDate = offer.expirationDate

		if (itemExpirationDate != null) {
            itemDescription += "<br/><br/>" +
					"<span style=\"color: #666666\">" +
					Context.getString2(R.string.promotion_valid_until, itemExpirationDate.formattedDate("EEEE dd MMMM yyyy")) +
					"</span><br/>"
		}

		return itemDescription
	}

	// Methods

	private fun updateInfoView() {
        // Passes the delegate's title and subtitle, the built description and an empty list.
        getView()?.setItemInfo(
			interactor.delegate.title,
			interactor.delegate.subtitle,
			description,
			listOf())
	}

	private fun updatePriceView() {

		// Until the interactor holds a payment intent with a cart, the offer's own price is shown
		// with no discount text.
		val cart = interactor.paymentIntent.value?.cart
        if (cart != null) {
            // Obtain a formatted price
            var formattedDiscountPrice: String? = null

            // When the cart price differs from the item price, the item's undiscounted price is
            // formatted into the second argument; otherwise null is passed.
            if (cart.price != cart.item.price) {
                formattedDiscountPrice = Context.getString2(R.string.payment_selector_price_without_discount, cart.item.price.formattedDescription())
            }

            getView()?.setPrice(cart.price.formattedDescription(), formattedDiscountPrice)
        } else {
            // Without a cart, fall back to the offer price
            getView()?.setPrice(offer.price.formattedDescription(), null)
        }
	}

}
