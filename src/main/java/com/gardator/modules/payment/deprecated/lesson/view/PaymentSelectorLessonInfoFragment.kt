/*
 * Shows a lesson's details on the payment selector screen. The presenter calls setInfo with a
 * PaymentLessonInfoItem, and each of its fields is copied into a label that ButterKnife bound from
 * the layout. The commission row is shown or hidden depending on whether the item has a
 * commission. A tap on the commission info button is passed back to the presenter.
 */
package com.gardator.modules.payment.deprecated.lesson.view

import android.view.View
import android.widget.TextView

import butterknife.BindView
import butterknife.OnClick

import com.gardator.R
import com.gardator.modules.payment.deprecated.lesson.presenter.PaymentSelectorLessonInfoPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.extensions.setHidden

class PaymentSelectorLessonInfoFragment :
    PresenterFragment<PaymentSelectorLessonInfoPresenter>(R.layout.payment_selector_lesson_info_fragment),
    IPaymentSelectorLessonInfoView {

    /**
     * ButterKnife fills these lateinit fields from the layout. Reading one before binding has run
     * throws UninitializedPropertyAccessException, so setInfo must only be called once the view is
     * bound.
     */
    @BindView(R.id.payment_tournament_title)
    lateinit var titleLabel: TextView
    @BindView(R.id.payment_tournament_type_text_view)
    lateinit var lessonTypeLabel: TextView
    @BindView(R.id.payment_tournament_selector_datetime_text_view)
    lateinit var dateTimeLabel: TextView
    @BindView(R.id.payment_tournament_selector_location_text_view)
    lateinit var locationLabel: TextView
    @BindView(R.id.payment_tournament_selector_duration_text_view)
    lateinit var durationLabel: TextView
    @BindView(R.id.payment_tournament_selector_level_text_view)
    lateinit var levelLabel: TextView
    @BindView(R.id.payment_tournament_selector_gender_text_view)
    lateinit var genderLabel: TextView
    @BindView(R.id.payment_tournament_selector_price_text_view)
    lateinit var priceLabel: TextView
    /**
     * Holds the commission value text, while commisionView is the surrounding row whose visibility
     * is toggled.
     */
    @BindView(R.id.payment_selector_commision_value)
    lateinit var commisionLabel: TextView
    @BindView(R.id.payment_selector_commision_view)
    lateinit var commisionView: View

    override fun setInfo(item: PaymentLessonInfoItem) {
        titleLabel.text = item.title
        lessonTypeLabel.text = item.lessonType
        dateTimeLabel.text = item.dateTime
        locationLabel.text = item.location
        durationLabel.text = item.duration
        levelLabel.text = item.level
        genderLabel.text = item.gender
        priceLabel.text = item.price
        // setHidden is passed true exactly when commision is null, so an item without a commission
        // hides the whole row.
        commisionView.setHidden(item.commision == null)
        // Assigned even when null, which leaves the hidden label empty instead of keeping text
        // from an earlier item.
        commisionLabel.text = item.commision

    }

    /**
     * The presenter comes from the PresenterFragment base; this method only forwards the tap to
     * it.
     */
    @OnClick(R.id.payment_selector_commission_info_button)
    internal fun commissionInfo() {
        presenter.showCommissionInfo()
    }
}
