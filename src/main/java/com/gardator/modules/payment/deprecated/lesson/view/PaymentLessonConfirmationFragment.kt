/*
 * Shows the booked lesson's details after a reservation, with the content supplied by the
 * presenter through setInfo. A success haptic plays once each time the view is created. An
 * entrance animation runs on every resume. In that animation the icon, the title and the details
 * block fade in and rise one after another, and the icon then pulses.
 */
package com.gardator.modules.payment.deprecated.lesson.view

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import com.gardator.R
import com.gardator.modules.payment.deprecated.lesson.presenter.PaymentLessonConfirmationPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.behavior.media.HapticFeedbackBehavior
import com.synedor.extensions.performPulseAnimation

/**
 * Fragment for showing the lesson reservation confirmation.
 */
@Suppress("MemberVisibilityCanBePrivate")
internal class PaymentLessonConfirmationFragment: PresenterFragment<PaymentLessonConfirmationPresenter>(R.layout.payment_lesson_confirmation_fragment),
        IPaymentLessonConfirmationView {

    @BindView(R.id.payment_tournament_confirmation_icon_view)
    lateinit var iconView: ImageView

    @BindView(R.id.payment_tournament_confirmation_title_label)
    lateinit var titleLabel: TextView

    @BindView(R.id.payment_tournament_confirmation_data_view)
    lateinit var dataView: View

    @BindView(R.id.payment_tournament_confirmation_tournament_title_label)
    lateinit var lessonTitleLabel: TextView

    @BindView(R.id.payment_tournament_confirmation_datetime_label)
    lateinit var dateTimeLabel: TextView

    @BindView(R.id.payment_tournament_confirmation_location_label)
    lateinit var locationLabel: TextView

    @BindView(R.id.payment_tournament_confirmation_duration_label)
    lateinit var durationLabel: TextView

    @BindView(R.id.payment_tournament_confirmation_level_label)
    lateinit var levelLabel: TextView

    @BindView(R.id.payment_tournament_confirmation_gender_label)
    lateinit var genderLabel: TextView

    @BindView(R.id.payment_tournament_confirmation_price_label)
    lateinit var priceLabel: TextView

    /**
     * Created together with the fragment, and notifySuccess is called from onViewCreated.
     */
    val hapticFeedbackBehavior: HapticFeedbackBehavior = HapticFeedbackBehavior(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        hapticFeedbackBehavior.notifySuccess()
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so coming back to this screen replays the entrance from the hidden
        // state.
        animateConfirmation()
    }

    private fun animateConfirmation() {
        // Each view starts invisible and 40 pixels lower so the animations have a start point, and
        // this also resets views left visible by an earlier run.
        dataView.alpha = 0f
        dataView.translationY = 40f

        iconView.alpha = 0f
        iconView.translationY = 40f

        titleLabel.alpha = 0f
        titleLabel.translationY = 40f

        iconView
            .animate()
            .alpha(1f)
            .translationY(0f)
            .setDuration(300L)
            .setStartDelay(0L)
            .start()

        // Starts 100 ms after the icon and ends at about 400 ms, and only then does the icon
        // pulse.
        titleLabel
            .animate()
            .alpha(1f)
            .translationY(0f)
            .setDuration(300L)
            .setStartDelay(100L)
            .withEndAction {
                iconView.performPulseAnimation()
            }
            .start()

        // Appears last, running from 200 ms to 500 ms.
        dataView
            .animate()
            .alpha(1f)
            .translationY(0f)
            .setDuration(300L)
            .setStartDelay(200L)
            .start()
    }

    override fun setInfo(item: PaymentLessonInfoItem) {
        // The lesson type is shown in parentheses after the title, and the commission field of the
        // item is not displayed here.
        lessonTitleLabel.text = "${item.title} (${item.lessonType})"
        dateTimeLabel.text = item.dateTime
        locationLabel.text = item.location
        durationLabel.text = item.duration
        levelLabel.text = item.level
        genderLabel.text = item.gender
        priceLabel.text = item.price
    }

}
