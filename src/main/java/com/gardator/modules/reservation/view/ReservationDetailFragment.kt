/*
 * Shows one reservation's details and passes the user's taps to ReservationDetailPresenter; each
 * click handler forwards straight to a presenter method with no local logic. The presenter pushes
 * data and states in through the IReservationDetailView methods, which only change the text,
 * enabled state or hidden state of views bound through the field annotations. The two getters read
 * visibility back from views instead of keeping separate flags, so whichever call last showed or
 * hid those views decides their answer.
 */
package com.gardator.modules.reservation.view

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import butterknife.BindView
import butterknife.OnClick

import com.gardator.R
import com.gardator.modules.reservation.model.PreAuthReservationInfo
import com.gardator.modules.reservation.model.ReservationItem
import com.gardator.modules.reservation.model.ReservationItemCancelableState
import com.gardator.modules.reservation.presenter.ReservationDetailPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.extensions.isHidden
import com.synedor.extensions.setHidden
import com.synedor.extensions.setHtml
import com.synedor.utils.Context
import com.synedor.utils.getString
import com.synedor.utils.getFormattedString

class ReservationDetailFragment : PresenterFragment<ReservationDetailPresenter>(R.layout.reservation_detail_fragment), IReservationDetailView {

    /**
     * Its hidden state is the only record of loading: isLoading reads it back.
     */
    @BindView(R.id.reservation_detail_loading_view)
    lateinit var loadingView: View

    @BindView(R.id.reservation_detail_title)
    lateinit var tenantName: TextView

    @BindView(R.id.reservation_detail_address)
    lateinit var tenantAddress: TextView

    @BindView(R.id.reservation_detail_day)
    lateinit var day: TextView

    @BindView(R.id.reservation_detail_hour)
    lateinit var time: TextView

    @BindView(R.id.reservation_detail_duration)
    lateinit var duration: TextView

    @BindView(R.id.reservation_detail_status)
    lateinit var status: TextView

    @BindView(R.id.reservation_detail_resource_name)
    lateinit var resourceName: TextView

    @BindView(R.id.reservation_detail_price)
    lateinit var price: TextView

    @BindView(R.id.reservation_detail_merchant_code_label)
    lateinit var merchantAccessCodeLabel: TextView

    /**
     * Container hidden whenever the reservation has no merchant access code.
     */
    @BindView(R.id.reservation_detail_merchant_code_relativeLayout)
    lateinit var merchantAccessCodeView: View

    /**
     * Visibility doubles as the state returned by getShowSplitPaymentView, and the whole group is
     * the split-payment tap target.
     */
    @BindView(R.id.reservation_detail_split_payment_view)
    lateinit var splitPaymentView: ViewGroup

    /**
     * Shown only while the cancelable state is being checked; setCancelableState hides it first on
     * every call.
     */
    @BindView(R.id.loading_indicator)
    lateinit var loadingIndicator: View

    @BindView(R.id.cancel_button)
    lateinit var cancelButton: Button

    @BindView(R.id.reservation_detail_sharing)
    lateinit var sharingIndicator: View

    /**
     * Shown for the checking and cancelable states, hidden for noCancelable and expired.
     */
    @BindView(R.id.paywall_entry_point_view)
    lateinit var paywallEntryPoint: View

    @BindView(R.id.see_match_details_button)
    lateinit var seeMatchDetailButton: Button

    @BindView(R.id.reservation_detail_match_loading_indicator)
    lateinit var matchLoadingIndicator: View

    /**
     * Shown only when pre-authorization info is present.
     */
    @BindView(R.id.preauth_warning)
    lateinit var preAuthWarningContainer: ViewGroup

    @BindView(R.id.preauth_text)
    lateinit var preauthText: TextView

    @BindView(R.id.reservation_detail_resend_confirmation_title)
    lateinit var resendConfirmationTitle: TextView

    @BindView(R.id.reservation_detail_resend_confirmation_button)
    lateinit var resendConfirmationButton: Button

    /**
     * Share, maps, cancel, match detail, split payment and resend confirmation handlers all
     * delegate to the presenter, which decides what each tap does.
     */
    @OnClick(R.id.reservation_detail_action_share)
    fun share() {
        presenter.shareMessage()
    }

    @OnClick(R.id.reservation_detail_location_container)
    fun openMaps() {
        presenter.openMaps()
    }

    @OnClick(R.id.cancel_button)
    fun cancelReservation() {
        presenter.cancelReservation()
    }

    @OnClick(R.id.see_match_details_button)
    fun openMatchDetail() {
        presenter.openMatchDetail()
    }

    @OnClick(R.id.reservation_detail_split_payment_view)
    fun splitPayment() {
        presenter.splitPayment()
    }

    @OnClick(R.id.reservation_detail_resend_confirmation_button)
    fun resendConfirmation() {
        presenter.resendConfirmation()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Lets links inside the HTML set by setPreauthInfo respond to taps; without it they would
        // render but not be clickable.
        preauthText.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun setItem(reservationItem: ReservationItem) {
        tenantName.text = reservationItem.name
        tenantAddress.text = reservationItem.address
        // An empty address hides the field rather than leaving a blank line.
        tenantAddress.setHidden(reservationItem.address.isEmpty())
        // Resource name is optional: null hides the view and leaves its previous text in place.
        if (reservationItem.resourceName != null) {
            resourceName.visibility = View.VISIBLE
            resourceName.text = reservationItem.resourceName
        } else {
            resourceName.visibility = View.GONE
        }
        day.text = reservationItem.day
        time.text = reservationItem.time
        duration.text = reservationItem.duration
        price.text = reservationItem.price
        status.text = reservationItem.status
        // The code text is assigned even when null, but its container is then hidden so nothing
        // shows.
        merchantAccessCodeLabel.text = reservationItem.merchantAccessCode
        merchantAccessCodeView.setHidden(reservationItem.merchantAccessCode == null)
    }

    override fun isLoading(): Boolean {
        return !loadingView.isHidden()
    }

    override fun setLoading(loading: Boolean) {
        loadingView.setHidden(!loading)
    }

    override fun getShowSplitPaymentView(): Boolean {
        return !splitPaymentView.isHidden()
    }

    override fun setShowSplitPaymentView(visible: Boolean) {
        splitPaymentView.setHidden(!visible)
    }

    override fun setCancelableState(state: ReservationItemCancelableState) {
        // Resets to a baseline on each call: indicator hidden, button visible but disabled. Each
        // branch then only overrides what differs, so, for example, noCancelable ends with a
        // visible, disabled button that shows the no-cancelable text. A state matching no branch
        // keeps this baseline and leaves the paywall entry point and button text as they were.
        loadingIndicator.setHidden(true)
        cancelButton.isEnabled = false
        cancelButton.setHidden(false)
        if (state == ReservationItemCancelableState.checking) {
            loadingIndicator.setHidden(false)
            paywallEntryPoint.setHidden(false)
            cancelButton.setText(R.string.reservations_cancel_loading_button)
        } else if (state == ReservationItemCancelableState.cancelable) {
            cancelButton.isEnabled = true
            paywallEntryPoint.setHidden(false)
            cancelButton.setText(R.string.reservations_cancel_button)
        } else if (state == ReservationItemCancelableState.noCancelable) {
            paywallEntryPoint.setHidden(true)
            cancelButton.setText(R.string.reservations_cancel_no_cancelable_button)
        } else if (state == ReservationItemCancelableState.expired) {
            paywallEntryPoint.setHidden(true)
            // Expired removes the button entirely instead of showing it disabled.
            cancelButton.setHidden(true)
        }
    }

    override fun setSharingInProgress(sharing: Boolean) {
        sharingIndicator.setHidden(!sharing)
    }

    override fun setLoadingMatch(loading: Boolean) {
        matchLoadingIndicator.setHidden(!loading)
    }

    override fun setDetailButtonVisible(visible: Boolean) {
        seeMatchDetailButton.setHidden(!visible)
    }

    override fun setPreauthInfo(info: PreAuthReservationInfo?) {
        if (info != null) {
            preAuthWarningContainer.setHidden(false)
            // A captured pre-authorization picks the "after" wording, otherwise the "before"
            // wording; both are formatted with info.price and may contain a link.
            val labelResource = if (info.captured) R.string.preauth_warning_label_after_with_link else R.string.preauth_warning_label_before_with_link
            preauthText.setHtml(Context.getFormattedString(labelResource, info.price))
            // With pre-authorization info the resend controls refer to the registration; without
            // it they refer to the ticket.
            resendConfirmationTitle.text = getString(R.string.resend_registration_title)
            resendConfirmationButton.text = getString(R.string.resend_registration_button)
        } else {
            preAuthWarningContainer.setHidden(true)
            resendConfirmationTitle.text = getString(R.string.resend_ticket_title)
            resendConfirmationButton.text = getString(R.string.resend_ticket_button)
        }
    }
}
