/*
 * Shows the details of one lesson and passes user actions on to a LessonDetailPresenter. The
 * presenter fills the screen by calling setItem with a prepared LessonDetailItem, and shows or
 * hides the two loading views through setLoading and setLoadingTenant. The fragment keeps no
 * lesson state of its own beyond what those calls write into the bound views. Each tap handler
 * calls one matching presenter method through requirePresenter, most of them after a haptic
 * selection tick. Butter Knife binds the views from the layout passed to the PresenterFragment
 * constructor, so they can only be touched once that layout has been inflated and bound.
 */
package com.gardator.modules.lesson.view

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView
import butterknife.OnClick

import com.gardator.R
import com.gardator.modules.lesson.presenter.LessonDetailPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.behavior.media.HapticFeedbackBehavior
import com.synedor.components.tags.TagCollectionView
import com.synedor.extensions.setHidden
import com.synedor.extensions.setImage
import com.synedor.utils.Context
import com.synedor.utils.setGardatorShadow

class LessonDetailFragment :
    PresenterFragment<LessonDetailPresenter>(
        layoutId = R.layout.lesson_detail_fragment
    ),
    ILessonDetailView {

    /**
     * Visible only while the last setLoading call passed true.
     */
    @BindView(R.id.tournament_detail_loading_view)
    lateinit var loadingView: View

    /**
     * Visible only while the last setLoadingTenant call passed true, independently of loadingView.
     */
    @BindView(R.id.tournament_detail_tenant_loading_view)
    lateinit var tenantLoadingView: View

    @BindView(R.id.tournament_detail_type_icon)
    lateinit var typeIcon: ImageView

    @BindView(R.id.tournament_detail_type_title)
    lateinit var typeTitle: TextView

    @BindView(R.id.tournament_detail_title)
    lateinit var titleLabel: TextView

    @BindView(R.id.tournament_detail_price)
    lateinit var priceLabel: TextView

    @BindView(R.id.tournament_detail_date)
    lateinit var dayLabel: TextView

    @BindView(R.id.tournament_detail_time)
    lateinit var timeLabel: TextView

    @BindView(R.id.tournament_detail_duration)
    lateinit var durationLabel: TextView

    @BindView(R.id.tournament_detail_players)
    lateinit var playersLabel: TextView

    @BindView(R.id.tournament_detail_players_detail)
    lateinit var playersDetailLabel: TextView

    @BindView(R.id.tournament_detail_level)
    lateinit var levelLabel: TextView

    @BindView(R.id.tournament_detail_gender)
    lateinit var genderLabel: TextView

    @BindView(R.id.tournament_detail_registration_end)
    lateinit var registrationEndLabel: TextView

    @BindView(R.id.tournament_detail_tenant_name)
    lateinit var tenantNameLabel: TextView

    @BindView(R.id.tournament_detail_tenant_address)
    lateinit var tenantAddressLabel: TextView

    @BindView(R.id.tournament_detail_description)
    lateinit var descriptionLabel: TextView

    @BindView(R.id.tournament_detail_tag_collection_view)
    lateinit var tagCollectionView: TagCollectionView

    @BindView(R.id.tournament_detail_payment_methods_container)
    lateinit var paymentMethodsView: View

    @BindView(R.id.tournament_detail_payment_methods)
    lateinit var paymentMethodsLabel: TextView

    @BindView(R.id.tournament_detail_resend_confirmation_container)
    lateinit var resendConfirmationView: View

    @BindView(R.id.lesson_detail_cancel_registration_button)
    lateinit var cancelEnrollmentButton: Button

    @BindView(R.id.lesson_detail_register_button)
    lateinit var registerButton: Button

    /**
     * Container for the optional warning; setItem shows it only when the item carries a warning.
     */
    @BindView(R.id.tournament_detail_warning_view)
    lateinit var warningView: View

    @BindView(R.id.tournament_detail_warning_icon)
    lateinit var warningIcon: ImageView

    @BindView(R.id.tournament_detail_warning_message)
    lateinit var warningLabel: TextView

    @BindView(R.id.card_view_container)
    lateinit var cardView: View

    @BindView(R.id.lesson_detail_calendar_button)
    lateinit var calendarButton: Button

    /**
     * Created with the fragment and shared by every tap handler that gives haptic feedback.
     */
    val hapticFeedbackBehavior = HapticFeedbackBehavior(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs on each onViewCreated, because a fresh view hierarchy does not keep the shadow from
        // an earlier one.
        cardView.setGardatorShadow(alpha = .3f, elevation = 40f)
    }

    @OnClick(R.id.lesson_detail_register_button)
    fun register() {
        hapticFeedbackBehavior.notifySelection()

        requirePresenter().register()
    }

    @OnClick(R.id.tournament_detail_tenant_container)
    fun openTenantDetail() {
        hapticFeedbackBehavior.notifySelection()

        requirePresenter().openTenantDetail()
    }

    /**
     * Unlike most handlers, this one gives no haptic tick before delegating.
     */
    @OnClick(R.id.tournament_detail_players_view_players)
    fun openPlayerList() {
        requirePresenter().openPlayerList()
    }

    @OnClick(R.id.tournament_detail_share_message)
    fun shareMessage() {
        hapticFeedbackBehavior.notifySelection()

        requirePresenter().shareMessage()
    }

    /**
     * Also delegates without a haptic tick.
     */
    @OnClick(R.id.tournament_detail_resend_confirmation)
    fun resendConfirmation() {
        requirePresenter().resendConfirmation()
    }

    @OnClick(R.id.lesson_detail_cancel_registration_button)
    fun cancelEnrollment() {
        hapticFeedbackBehavior.notifySelection()

        requirePresenter().cancelEnrollment()
    }

    @OnClick(R.id.lesson_detail_calendar_button)
    fun addToCalendar() {
        hapticFeedbackBehavior.notifySelection()

        requirePresenter().addToCalendar()
    }

    @OnClick(R.id.tournament_detail_tenant_address_container)
    fun openMaps() {
        hapticFeedbackBehavior.notifySelection()

        requirePresenter().openMaps()
    }

    /**
     * Overwrites every bound field from the item on each call, so a later item fully replaces an
     * earlier one, and visibility flags are recomputed rather than carried over.
     */
    override fun setItem(item: LessonDetailItem) {
        typeIcon.setImageResource(item.typeIcon)
        // Uppercased with the device's default locale.
        typeTitle.text = item.typeTitle.toUpperCase()
        titleLabel.text = item.title
        priceLabel.text = item.price
        dayLabel.text = item.day
        timeLabel.text = item.time
        durationLabel.text = item.duration
        playersLabel.text = item.players
        playersDetailLabel.text = item.playersDetail
        levelLabel.text = item.level
        genderLabel.text = item.gender
        registrationEndLabel.text = item.registrationEnd
        tenantNameLabel.text = item.tenantName
        tenantAddressLabel.text = item.tenantAddress
        descriptionLabel.text = item.description
        tagCollectionView.setTags(item.tags)
        // A null paymentMethods hides the whole container; the label is still assigned, so it
        // shows empty text if the container is shown again.
        paymentMethodsView.setHidden(item.paymentMethods == null)
        paymentMethodsLabel.text = item.paymentMethods
        resendConfirmationView.setHidden(!item.confirmationResendAllowed)
        cancelEnrollmentButton.setHidden(!item.cancelEnrollmentAllowed)
        // registrationAction is both the button caption and its visibility switch: a null action
        // hides the register button entirely.
        registerButton.text = item.registrationAction
        registerButton.setHidden(item.registrationAction == null)
        // Uses the same flag as the resend-confirmation row, so the calendar button and that row
        // always appear or disappear together.
        calendarButton.setHidden(!item.confirmationResendAllowed)

        // With a warning, its parts are filled and the container is shown; with no warning, the
        // run branch hides the container instead.
        item.warning?.let {
            // The icon is optional. With a null icon, only the message shows inside the warning.
            warningIcon.setHidden(it.icon == null)
            warningIcon.setImage(it.icon)
            warningLabel.text = it.message
            // positive selects dark_aquamarine; any other warning is drawn in red_pink.
            warningLabel.setTextColor(
                Context.getColor(
                    if (it.positive) R.color.dark_aquamarine else R.color.red_pink
                )
            )

            warningView.setHidden(false)
        } ?: run {
            warningView.setHidden(true)
        }
    }

    /**
     * Only toggles visibility, so the bound fields keep whatever setItem last wrote while loading
     * is shown.
     */
    override fun setLoading(loading: Boolean) {
        loadingView.setHidden(!loading)
    }

    override fun setLoadingTenant(loading: Boolean) {
        tenantLoadingView.setHidden(!loading)
    }
}
