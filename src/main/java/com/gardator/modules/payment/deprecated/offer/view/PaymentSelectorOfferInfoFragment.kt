/*
 * Fills a payment offer screen from presenter calls: title, optional subtitle and HTML
 * description, a list of property rows, and a price coloured by whether a discount applies. The
 * labels are lateinit ButterKnife bindings, so the setters must only be called after the view is
 * bound. Each optional text hides its label when null.
 */
package com.gardator.modules.payment.deprecated.offer.view

import android.view.ViewGroup
import android.widget.TextView
import butterknife.BindView
import com.gardator.R
import com.gardator.modules.payment.deprecated.general.view.PaymentSelectorPropertyView
import com.gardator.modules.payment.deprecated.offer.presenter.PaymentSelectorOfferInfoPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.extensions.isHidden
import com.synedor.extensions.setHtml
import com.synedor.utils.Context
import com.gardator.modules.payment.R as PaymentR

class PaymentSelectorOfferInfoFragment : PresenterFragment<PaymentSelectorOfferInfoPresenter>(
	R.layout.payment_selector_offer_info_fragment), IPaymentSelectorOfferInfoView {

	@BindView(R.id.payment_selector_title_text_view)
	lateinit var titleLabel: TextView

	@BindView(R.id.payment_selector_subtitle_text_view)
	lateinit var subtitleLabel: TextView

	@BindView(R.id.payment_selector_description_text_view)
	lateinit var descriptionLabel: TextView

	@BindView(R.id.payment_selector_price_text_view)
	lateinit var priceLabel: TextView

	@BindView(R.id.payment_selector_discount_text_view)
	lateinit var discountLabel: TextView

	@BindView(R.id.payment_selector_properties_view_group)
	lateinit var propertiesStackView: ViewGroup

	override fun setItemInfo(title: String, subtitle: String?, description: String?, properties: List<Pair<String, String>>) {
		titleLabel.text = title

		subtitleLabel.run {
			text = subtitle
			isHidden = subtitle == null
		}

		descriptionLabel.run {
			// A null description sets empty HTML and hides the label together.
			setHtml(description ?: "")
			isHidden = description == null
		}

		propertiesStackView.run {
			// Cleared first so repeated calls replace the rows instead of appending to them.
			removeAllViews()

			properties.forEach {

				// Each pair becomes one row; a pair is skipped when the fragment has no context or
				// viewFor returns null.
				val propertyView = PaymentSelectorPropertyView.viewFor(it, R.layout.payment_selector_property_view, this@PaymentSelectorOfferInfoFragment.context ?: return@forEach)
						?: return@forEach
				addView(propertyView)
			}
		}

	}

	override fun setPrice(price: String, discountDescription: String?) {
		priceLabel.text = price
		// Red-pink when a discount description is given, dark aquamarine otherwise; a null
		// description also leaves the discount label with no text.
		priceLabel.setTextColor(Context.getColorCompat(if (discountDescription != null) PaymentR.color.red_pink else PaymentR.color.dark_aquamarine))

		discountLabel.text = discountDescription
	}

}
