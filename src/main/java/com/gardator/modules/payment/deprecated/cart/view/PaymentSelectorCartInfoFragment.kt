/*
 * Shows the payment selector's cart summary: booking details, price and an optional commission
 * row, all pushed in by the presenter through the IPaymentSelectorCartInfoView methods. The view
 * fields are ButterKnife-bound and lateinit, so setInfoItem and setPrice must only run once the
 * layout is inflated and bound, or property access throws. The commission info button only
 * forwards to the presenter.
 */
package com.gardator.modules.payment.deprecated.cart.view

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.OnClick
import com.gardator.R
import com.gardator.modules.payment.deprecated.cart.model.PaymentSelectorCartInfoItem
import com.gardator.modules.payment.deprecated.cart.presenter.PaymentSelectorCartInfoPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.extensions.setHidden
import com.synedor.utils.ShadowStyle
import com.synedor.utils.setGardatorShadow

class PaymentSelectorCartInfoFragment : PresenterFragment<PaymentSelectorCartInfoPresenter>(R.layout.payment_selector_cart_info_fragment), IPaymentSelectorCartInfoView {

    @BindView(R.id.payment_selector_card_group) lateinit var cardView: View
    @BindView(R.id.payment_selector_price_relativeLayout) lateinit var priceView: View
    @BindView(R.id.payment_selector_sport_icon) lateinit var sportImageView: ImageView
    @BindView(R.id.payment_selector_resource_name) lateinit var resourceNameLabel: TextView
    @BindView(R.id.payment_selector_resource_property_value) lateinit var resourceTypeLabel: TextView
    @BindView(R.id.payment_selector_date) lateinit var dateLabel: TextView
    @BindView(R.id.payment_selector_start_text_view) lateinit var startTimeLabel: TextView
    @BindView(R.id.payment_selector_end_text_view) lateinit var endTimeLabel: TextView
    @BindView(R.id.payment_selector_duration_text_view) lateinit var durationLabel: TextView
    @BindView(R.id.payment_selector_title_text_view) lateinit var titleLabel: TextView
    @BindView(R.id.payment_selector_cancelation_value) lateinit var cancelationPolicyLabel: TextView
    @BindView(R.id.payment_selector_price_text_view) lateinit var priceLabel: TextView
    @BindView(R.id.payment_selector_commision_view) lateinit var commisionView: View
    @BindView(R.id.payment_selector_commision_value) lateinit var commisionLabel: TextView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super.onViewCreated, so cardView must already be bound here; the card group
        // gets the header shadow style.
        cardView.setGardatorShadow(ShadowStyle.header)
    }

    @OnClick(R.id.payment_selector_commission_info_button)
    internal fun commissionInfo() {
        // The fragment keeps no commission state; the presenter handles the info request.
        presenter.showCommissionInfo()
    }

    // Region - IPaymentSelectorCartInfoView

    override fun setInfoItem(infoItem: PaymentSelectorCartInfoItem) {

        // Each item field is copied straight into its label with no formatting here, so values
        // must arrive ready to display.
        titleLabel.text = infoItem.title

        // sportIcon is used as a drawable resource id.
        sportImageView.setImageResource(infoItem.sportIcon)
        resourceNameLabel.text = infoItem.resourceName
        resourceTypeLabel.text = infoItem.resourceType

        dateLabel.text = infoItem.date
        startTimeLabel.text = infoItem.startTime
        endTimeLabel.text = infoItem.endTime
        durationLabel.text = infoItem.duration

        cancelationPolicyLabel.text = infoItem.cancelationPolicy

    }

    override fun setPrice(price: String, remainingAmount: String?, commision: String?) {

        // Only nullness of remainingAmount matters: any non-null value, even an empty string,
        // passes true to setHidden. The price text is set either way.
        priceView.setHidden(remainingAmount != null)
        priceLabel.text = price

        // The test is inverted for commission: setPrice("10", null, null) passes false for the
        // price row and true for the commission row.
        commisionView.setHidden(commision == null)
        // A null commision still reaches the label, clearing any earlier text.
        commisionLabel.text = commision
    }

    // EndRegion
}
