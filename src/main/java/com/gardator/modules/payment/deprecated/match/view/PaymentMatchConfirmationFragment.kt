/*
 * Shows the confirmation screen after a match payment by filling its labels from a
 * PaymentMatchInfoItem and playing an entrance animation. When the view is created, it gives
 * success haptic feedback. Each onResume resets the icon, the title and the data block to
 * invisible and 40 pixels lower, then fades and slides them up in a staggered sequence. The icon
 * pulses once the title's animation ends.
 */
package com.gardator.modules.payment.deprecated.match.view

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import com.gardator.R
import com.gardator.modules.payment.deprecated.match.model.PaymentMatchInfoItem
import com.gardator.modules.payment.deprecated.match.presenter.PaymentMatchConfirmationPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.behavior.media.HapticFeedbackBehavior
import com.synedor.extensions.performPulseAnimation

/**
 * The bound views are lateinit, so touching them before binding throws an error.
 */
internal class PaymentMatchConfirmationFragment : PresenterFragment<PaymentMatchConfirmationPresenter>(R.layout.payment_match_confirmation_fragment),
    IPaymentMatchConfirmationView {

    /* View properties */

    @BindView(R.id.payment_match_confirmation_icon_view)
    lateinit var iconView: ImageView
    @BindView(R.id.payment_match_confirmation_title_label)
    lateinit var titleLabel: TextView

    @BindView(R.id.payment_match_confirmation_data_view)
    lateinit var dataView: View
    @BindView(R.id.payment_match_confirmation_match_title_label)
    lateinit var matchTitleLabel: TextView
    @BindView(R.id.payment_match_confirmation_datetime_label)
    lateinit var dateTimeLabel: TextView
    @BindView(R.id.payment_match_confirmation_location_label)
    lateinit var locationLabel: TextView
    @BindView(R.id.payment_match_confirmation_resource_label)
    lateinit var resourceLabel: TextView
    @BindView(R.id.payment_match_confirmation_resource_properties_label)
    lateinit var resourcePropertiesLabel: TextView
    @BindView(R.id.payment_match_confirmation_duration_label)
    lateinit var durationLabel: TextView
    @BindView(R.id.payment_match_confirmation_level_label)
    lateinit var levelLabel: TextView
    @BindView(R.id.payment_match_confirmation_gender_label)
    lateinit var genderLabel: TextView
    @BindView(R.id.payment_match_confirmation_price_label)
    lateinit var priceLabel: TextView

    /* Behaviors */

    val hapticFeedbackBehavior = HapticFeedbackBehavior()

    /* Lifecycle */

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Because this runs in onViewCreated rather than onResume, returning to the screen does
        // not repeat the haptic, although it does replay the animation.
        hapticFeedbackBehavior.notifySuccess()
    }

    override fun onResume() {
        super.onResume()

        animateConfirmation()
    }

    /**
     * The three animations start at 0, 100 and 200 ms and each runs 300 ms, so the sequence ends
     * 500 ms after resume, and the pulse begins when the title finishes at 400 ms.
     */
    private fun animateConfirmation() {
        // Initial state
        dataView.alpha = 0f
        // Resetting on every call makes the animation replay from its start, even if an earlier
        // run left these views fully shown.
        dataView.translationY = 40f
        iconView.alpha = 0f
        iconView.translationY = 40f
        titleLabel.alpha = 0f
        titleLabel.translationY = 40f

        // Icon appears
        iconView.animate()
            .alpha(1f)
            .translationY(0f)
            .setDuration(300)
            .setStartDelay(0)
            .start()

        // Title appears
        titleLabel.animate()
            .alpha(1f)
            .translationY(0f)
            .setDuration(300)
            .setStartDelay(100)
            .withEndAction { iconView.performPulseAnimation() }
            .start()

        // Data appears
        dataView.animate()
            .alpha(1f)
            .translationY(0f)
            .setDuration(300)
            .setStartDelay(200)
            .start()
    }

    /* Interface methods */

    override fun setInfo(item: PaymentMatchInfoItem) {
        matchTitleLabel.text = item.title
        dateTimeLabel.text = item.dateTime
        // Location, resource and resource properties fall back to a dash when null, while the
        // other fields are assigned exactly as given.
        locationLabel.text = item.location ?: "-"
        resourceLabel.text = item.resource ?: "-"
        resourcePropertiesLabel.text = item.resourceProperties ?: "-"
        durationLabel.text = item.duration
        levelLabel.text = item.level
        genderLabel.text = item.gender
        priceLabel.text = item.price
    }
}
