/*
 * Shows the summary of a match being paid for, plus its price, on a payment selector screen. A
 * presenter pushes data in through setInfoItem and setPrice, and the fragment copies each value
 * into a ButterKnife-bound view. Optional rows are hidden whenever their value is null. Taps on
 * the commission info button and on the cancellation policy row are forwarded back to the
 * presenter. The bound fields are lateinit, so calling either setter before the views are bound
 * would throw UninitializedPropertyAccessException.
 */
package com.gardator.modules.payment.deprecated.match.view

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.OnClick
import com.gardator.R
import com.gardator.modules.payment.deprecated.match.model.PaymentSelectorMatchInfoItem
import com.gardator.modules.payment.deprecated.match.presenter.PaymentSelectorMatchInfoPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.extensions.setHidden
import com.synedor.utils.ShadowStyle
import com.synedor.utils.setGardatorShadow

/**
 * Each optional row has a container view for hiding and a separate label for its value, so the two
 * must stay paired when the layout changes.
 */
class PaymentSelectorMatchInfoFragment : PresenterFragment<PaymentSelectorMatchInfoPresenter>(R.layout.payment_selector_match_info_fragment), IPaymentSelectorMatchInfoView {
    @BindView(R.id.payment_selector_sport_icon) lateinit var sportImageView: ImageView
    @BindView(R.id.payment_selector_title_text_view) lateinit var titleLabel: TextView
    @BindView(R.id.payment_selector_resource_name) lateinit var resourceNameLabel: TextView
    @BindView(R.id.payment_selector_resource_property_view) lateinit var resourceTypeView: View
    @BindView(R.id.payment_selector_resource_property_value) lateinit var resourceTypeLabel: TextView
    @BindView(R.id.payment_selector_date) lateinit var dateLabel: TextView
    @BindView(R.id.payment_selector_start_text_view) lateinit var startTimeLabel: TextView
    @BindView(R.id.payment_selector_end_text_view) lateinit var endTimeLabel: TextView
    @BindView(R.id.payment_selector_duration_text_view) lateinit var durationLabel: TextView
    @BindView(R.id.payment_selector_level_view) lateinit var levelView: View
    @BindView(R.id.payment_selector_level_value) lateinit var levelLabel: TextView
    @BindView(R.id.payment_selector_gender_view) lateinit var genderView: View
    @BindView(R.id.payment_selector_gender_value) lateinit var genderLabel: TextView
    @BindView(R.id.payment_selector_cancelation_policy_view) lateinit var cancelationPrivacyView: View
    @BindView(R.id.payment_selector_warning_view) lateinit var warningView: View
    @BindView(R.id.payment_selector_warning_text_view) lateinit var warningLabel: TextView
    @BindView(R.id.payment_selector_price_text_view) lateinit var priceLabel: TextView
    @BindView(R.id.payment_selector_commision_view) lateinit var commisionView: View
    @BindView(R.id.payment_selector_commision_value) lateinit var commisionLabel: TextView
    @BindView(R.id.payment_selector_price_relativeLayout) lateinit var priceView: View
    @BindView(R.id.payment_selector_discount_text_view) lateinit var discountLabel: TextView
    @BindView(R.id.payment_selector_card_group) lateinit var cardView: View

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The shadow is applied on every view creation, after super has run, so a recreated view
        // gets the styling again.
        cardView.setGardatorShadow(ShadowStyle.header)
    }

    /**
     * ButterKnife attaches this handler to the button's id, so the button needs no bound field.
     */
    @OnClick(R.id.payment_selector_commission_info_button)
    internal fun commissionInfo() {
        presenter.showCommissionInfo()
    }

    /**
     * The clickable view here is the same container that setInfoItem hides when there is no
     * cancellation policy.
     */
    @OnClick(R.id.payment_selector_cancelation_policy_view)
    internal fun showCancelationPolicy() {
        presenter.showCancelationPolicy()
    }

    override fun setInfoItem(infoItem: PaymentSelectorMatchInfoItem) {
        titleLabel.setText(infoItem.title)
        sportImageView.setImageResource(infoItem.sportIcon)
        resourceNameLabel.setText(infoItem.resourceName)
        // Visibility depends only on the null check, and the label is set even when the value is
        // null. For example, with level null, levelView is hidden and levelLabel receives null.
        resourceTypeView.setHidden(infoItem.resourceType == null)
        resourceTypeLabel.setText(infoItem.resourceType)
        dateLabel.setText(infoItem.date)
        startTimeLabel.setText(infoItem.startTime)
        endTimeLabel.setText(infoItem.endTime)
        durationLabel.setText(infoItem.duration)
        levelView.setHidden(infoItem.level == null)
        levelLabel.setText(infoItem.level)
        genderView.setHidden(infoItem.gender == null)
        genderLabel.setText(infoItem.gender)
        // Unlike the other optional rows, this one is controlled by a boolean flag rather than a
        // nullable value.
        cancelationPrivacyView.setHidden(!infoItem.hasCancelationPolicy)
        warningView.setHidden(infoItem.warningMessage == null)
        warningLabel.setText(infoItem.warningMessage)
    }

    /**
     * The price row is always filled. The commission row appears only when commision is non-null,
     * so passing "1.50" shows it and passing null hides it.
     */
    override fun setPrice(price: String, commision: String?) {
        priceLabel.setText(price)
        commisionView.setHidden(commision == null)
        commisionLabel.setText(commision)
    }
}
