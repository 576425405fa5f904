/*
 * Drives the reservation detail screen for one match. It loads the match, the tenant detail and,
 * where relevant, payment info, then pushes the mapped item and its states to the view.
 * viewCreated starts the flow, and the fetched match fills the match field, which gates tenant
 * loading, cancellation, maps, resending and navigation. The cached match and tenant together
 * decide the cancel button state, and the view shows a checking state until both are known.
 * Cancelling looks up the user's payment info to show any refund fee, skips the confirmation
 * dialog for preauthorized registrations, and after a successful cancel refreshes the view and
 * opens the canceled screen.
 */
package com.gardator.modules.reservation.presenter

import com.dalsatia.model.payment.PaymentInfo
import com.dalsatia.model.generic.Id
import com.dalsatia.model.generic.Price
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchGameStatus
import com.dalsatia.model.match.MatchId
import com.dalsatia.model.match.teamFor
import com.dalsatia.model.payment.PaymentStatus
import com.dalsatia.model.people.User
import com.dalsatia.model.tenant.Tenant
import com.dalsatia.model.tenant.TenantId
import com.dalsatia.service.IConfigurationService
import com.dalsatia.service.ILevelService
import com.dalsatia.service.IMatchService
import com.dalsatia.service.IPaymentInfoService
import com.dalsatia.service.ITenantService
import com.dalsatia.service.IUserService
import com.dalsatia.service.configurationFor
import com.gardator.R
import com.gardator.common_utils.extension.anemone.levelRestrictionDescription
import com.gardator.common_utils.extension.anemone.paymentIdForUser
import com.gardator.common_utils.extension.mozart.share
import com.gardator.foundation.extension.minutesUntil
import com.gardator.foundation.promise.resolve
import com.gardator.general.manager.appevent.AppEvent
import com.gardator.modules.reservation.coordinator.IReservationCoordinator
import com.gardator.modules.reservation.extensions.cancelable
import com.gardator.modules.reservation.extensions.registrationStatus
import com.gardator.modules.reservation.model.PreAuthReservationInfo
import com.gardator.modules.reservation.model.ReservationItem
import com.gardator.modules.reservation.model.ReservationItemCancelableState
import com.gardator.modules.reservation.view.IReservationDetailView
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.animations.DialogAnimation
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.intent.DialogIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.gardator.mozart.managers.outgoing.IOutgoingManager
import com.gardator.mozart.managers.share.IShareManager
import com.synedor.extensions.formattedLongDate
import com.synedor.extensions.formattedTime
import com.synedor.utils.Context
import com.synedor.utils.getString
import com.synedor.utils.getFormattedString
import java.util.Date

/**
 * Builds the [CancelationFeeInfo] of this [PaymentInfo], or null when the full refund end date
 * or the refund commission amount is missing.
 */
internal fun PaymentInfo.getCancelationFee() =
    fullRefundEndDate?.let { refundEndDate ->
        refundCommissionAmount?.let { refundCommission ->
            CancelationFeeInfo(
                refundEndDate = refundEndDate,
                refundCommission = refundCommission
            )
        }
    }

class ReservationDetailPresenter(
    private var matchId: MatchId,
    private var match: Match? = null,
    private val coordinator: IReservationCoordinator,
    private val appEventManager: IAppEventManager,
    private val messageBarManager: IMessageBarManager,
    private val navigationManager: INavigationManager,
    private val outgoingManager: IOutgoingManager,
    private val shareManager: IShareManager,
    private val configurationService: IConfigurationService,
    private val levelService: ILevelService,
    private val matchService: IMatchService,
    private val tenantService: ITenantService,
    private val userService: IUserService,
    private val paymentInfoService: IPaymentInfoService,
    private val showMatchDetailButton: Boolean
    ): Presenter<IReservationDetailView>() {

    /**
     * Set only after a preauthorized registration's payment info is fetched; updateView pushes it
     * to the view on every refresh, so it survives later redraws.
     */
    var preAuthorizationData: PreAuthReservationInfo? = null

    /**
     * Filled only by loadTenantDetail; updateCancelableState keeps the view in the checking state
     * while this is null.
     */
    private var tenant: Tenant? = null

    /**
     * Looks at the first registration whose userId equals the current user's; false when there is
     * no match, no registrations or no such registration.
     */
    private fun isPreauthorizedPayment() =
        match?.registrationInfo?.registrations?.firstOrNull { it.userId ==  userService.userId.value }?.isPreauthorization ?: false

    /**
     * Null when the current user id is not an Id or no match is loaded yet.
     */
    private fun getPaymentId() = (
            (userService.userId.value as? Id)?.let {
               match?.paymentIdForUser(it)
            })

    /**
     * updateView first renders a match passed to the constructor, or posts the nil event.
     * loadTenantDetail then runs with that same match, and loadReservationDetail calls it again
     * once the fetch settles.
     */
    override fun viewCreated() {
        super.viewCreated()

        updateView()

        loadReservationDetail()

        loadTenantDetail()
    }


    fun shareMessage() {
        view?.setSharingInProgress(true)

        // Fetches the match again rather than using the cached one, so the shared content reflects
        // the latest server state.
        this.matchService.fetchMatch(this.matchId)
            .onFulfilled { match ->
                val configuration = this.levelService.configurationFor(match.sportId)
                val maxLevel = configuration?.maxValue
                val levelDescription = match.levelRestrictionDescription(maxLevel)

                // Falls back to the raw sport id value when the configuration has no entry or name
                // for the sport.
                val name =  configurationService.configuration?.configurationForSport(match.sportId)?.name ?: run { match.sportId.value }

                this.shareManager.share(match, name, levelDescription)

                appEventManager.post(AppEvent.reservationShare(match))

            }.fail { this.messageBarManager.showError(it) }
            .always { this.view?.setSharingInProgress(false) }
    }

    fun openMaps() {
        // The inner val gives a smart-castable copy of the field. It posts the nil event when
        // there is no match, and silently does nothing when the match's tenant or its coordinate
        // is missing.
        match.let {
            val match = match
            if (match == null) {
                appEventManager.post(AppEvent.reservationDetailByIdIsNil(matchId))
                return
            }

            val tenant = match.tenant
            val coordinate = tenant?.address?.coordinate

            if (tenant == null || coordinate == null)
                return@let

            this.outgoingManager.openMaps(
                latitude = coordinate.latitude,
                longitude = coordinate.longitude,
                placeName = tenant.name
            )
        }
    }

    fun dismiss() {
        // Does nothing if the view is already detached.
        this.view?.let {
            this.navigationManager.dismiss(it, true)
        }
    }


    /**
     * With a payment id, the payment info is fetched to build the fee; a failed fetch or missing
     * fee data falls back to the plain dialog. Without a payment id, the plain dialog is shown at
     * once.
     */
    fun cancelReservation() {

        if (match == null) {
            appEventManager.post(AppEvent.reservationDetailByIdIsNil(matchId))
            return
        }

        (getPaymentId())?.let {
            this.view?.setLoading(true)
            paymentInfoService.fetchPaymentInfo(it)
                .onFulfilled { paymentInfo ->
                    val info = paymentInfo.getCancelationFee()
                    this@ReservationDetailPresenter.showCancelationDialog(info)
                }.fail {
                    this@ReservationDetailPresenter.showCancelationDialog()
                }.always {
                    this@ReservationDetailPresenter.view?.setLoading(false)
                }
        } ?: run {
            this@ReservationDetailPresenter.showCancelationDialog()
        }
    }

    private fun showCancelationDialog(cancelationFeeInfo: CancelationFeeInfo? = null) {
        // The match is read once here, so the cancel action acts on the match current when the
        // dialog was built.
        val match = match ?: return

        // Captures the fee info so the cancel event later carries the refund end date and
        // commission, or nulls when no fee is known.
        val negativeAction = {
            cancelMatch(match, cancelationFeeInfo?.refundEndDate, cancelationFeeInfo?.refundCommission)
        }

        // The fee title is used only when fee info exists. If that string lookup returns null, the
        // generic title is used.
        val deleteMessage = if (cancelationFeeInfo == null) {

           getString(R.string.reservations_cancel_confirmation_title)

        } else {
           getString(R.string.reservations_cancel_fee_confirmation_title) ?:
           getString(R.string.reservations_cancel_confirmation_title)
        }

        val dialogIntent = DialogIntent().cancelable(true)
            .title(deleteMessage)
            .message(cancelationFeeInfo?.run {
                // The fee message is filled with the end date in the tenant's time zone and the
                // commission description. With no fee info, or a null formatted string, the
                // generic message is used.
                com.synedor.utils.Context.getFormattedString(R.string.reservations_cancel_fee_confirmation_message, getFormattedEndDate(match.tenant?.address?.timeZone),
                    refundCommission.description) ?:
                        getString(R.string.reservations_cancel_confirmation_message)
                } ?: getString(R.string.reservations_cancel_confirmation_message))
            .negativeAction(
                title = Context.getString2(R.string.yes),
                action = negativeAction
            ).neutralAction(Context.getString2(R.string.no))

        // Preauthorized payments are canceled without asking for confirmation
        if (isPreauthorizedPayment()) {
            negativeAction()
        } else {
            this.navigationManager.show(dialogIntent, DialogAnimation.standard)
        }
    }

    private fun cancelMatch(match: Match, refundEndDate: Date? = null, refundCommission: Price? = null) {
        // Disables cancel actions while the request runs. The always block recomputes the real
        // state on both success and failure.
        this.view?.setCancelableState(ReservationItemCancelableState.checking)

        this.matchService.cancelMatch(match)
            .onFulfilled { match ->

                this.match = match

                // Both calls use the match returned by the service. The canceled screen opens only
                // if its game status is now Canceled.
                updateView()
                openReservationCanceled()

                appEventManager.post(AppEvent.reservationCanceled(match, refundCommission, refundEndDate))

            }.fail { this.messageBarManager.showError(it) }
            .always { updateCancelableState() }
    }



    fun openMatchDetail() {
        val match = this.match ?: return
        // Silently does nothing when there is no match or the coordinator gives no intent for it.
        val intent = this.coordinator.matchDetailIntent(match) ?: return
        this.navigationManager.show(intent)
    }

    fun resendConfirmation() {
        // Needs a loaded match, an Id-typed user id, a team for that user and that team's id; if
        // any is missing, nothing happens.
        val match = match ?: return

        (this.userService.userId.value as? Id)?.let { userId ->

            match.teamFor(userId)?.let { team ->
                team.id?.let { teamId ->
                    this.view?.setLoading(true)

                    this.matchService.resendConfirmation(this.matchId, teamId, userId)
                        .onFulfilled {
                            messageBarManager.showSuccess(Context.getString2(R.string.resend_ticket_success_message))
                        }.fail { this.messageBarManager.showError(it) }
                        .always { this.view?.setLoading(false) }

                    // Posted right after the request starts, so it is sent whether or not the
                    // resend succeeds.
                    appEventManager.post(AppEvent.reservationResendConfirmation(match))
                }
            }

        }
    }



    private fun loadTenantDetail() {
        // Rebuilds the tenant id from the description; if that conversion throws, or the match or
        // tenant id is missing, loading is skipped.
        val tenantId = match?.tenant?.id?.let {
            try {
                TenantId(it.description)
            } catch (e: Exception) {
                null
            }
        } ?: return

        val deferredTenant = resolve(2, 2.0) { tenantService.fetchDetail(tenantId) }

        // Storing the tenant is what allows updateCancelableState to leave the checking state.
        deferredTenant.onFulfilled { tenant ->
            this.tenant = tenant
            this.updateCancelableState()
        }.fail {
            messageBarManager.showError(it)
        }
    }

    private fun loadReservationDetail() {
        // The spinner is shown only when no match is cached, so a preloaded match stays visible
        // during the refresh.
        if (match == null) {
            this.view?.setLoading(true)
        }

        this.matchService.fetchMatch(this.matchId)
            .onFulfilled { match ->
                this.match = match

                if (isPreauthorizedPayment()) {
                    (getPaymentId())?.let {
                        // This request has no failure handler, so a failed lookup just leaves the
                        // preauthorization info unset. The amount falls back to an empty string
                        // when missing.
                        paymentInfoService.fetchPaymentInfo(it)
                            .onFulfilled { paymentInfo ->
                                preAuthorizationData = PreAuthReservationInfo(paymentInfo.paymentStatus == PaymentStatus.captured, (paymentInfo.preauthorizedAmount?.formattedDescription()) ?: "")
                                this@ReservationDetailPresenter.view?.setPreauthInfo(preAuthorizationData)
                            }
                    }
                }

            }.fail {
                // Here match is the field. The screen is dismissed only if no match was ever
                // loaded; a cached match keeps the screen open with the error shown.
                if (match == null) {
                    view?.let { navigationManager.dismiss(it, true) }
                }
                messageBarManager.showError(it)
            }.always {
                // Runs after success or failure, so the view, the spinner and the tenant load
                // always reflect whatever match is cached.
                updateView()
                this.view?.setLoading(false)
                loadTenantDetail()
            }
    }


    private fun updateView() {
        val match = this.match
        // Without a match, only the nil event is posted and the view is left as is.
        if (match == null) {
            appEventManager.post(AppEvent.reservationDetailByIdIsNil(matchId))
            return
        }

        this.view?.let { view ->
            view.setItem(mapReservationToItem(match))
            view.setPreauthInfo(preAuthorizationData)

            // Each refresh clears the sharing and match-loading indicators and always hides the
            // split payment view.
            view.setSharingInProgress(false)
            view.setLoadingMatch(false)

            view.setDetailButtonVisible(this.showMatchDetailButton)
            view.setShowSplitPaymentView(false)

        }
    }

    private fun updateCancelableState() {
        val match = this.match
        // The tenant only gates this check; its content does not affect the chosen state.
        val tenant = this.tenant

        if (match == null || tenant == null) {
            this.view?.setCancelableState(ReservationItemCancelableState.checking)
            return
        }

        // A match that has not ended yet (the end date is at or after now) and is still Pending is
        // cancelable or not according to its cancelable flag. A past or non-pending match shows as
        // expired.
        if (match.endDate >= Date() && match.gameStatus == MatchGameStatus.Pending) {
            this.view?.setCancelableState(
                if (match.cancelable) {
                    ReservationItemCancelableState.cancelable
                } else {
                    ReservationItemCancelableState.noCancelable
                }
            )
        } else {
            this.view?.setCancelableState(ReservationItemCancelableState.expired)
        }
    }

    /**
     * The name falls back from the tenant name to the location to an empty string. The time gets
     * an "h" suffix. The duration is whole minutes from start to end plus the minute suffix, so a
     * match from 18:00 to 19:30 gives 90 followed by that suffix. A missing price shows "-". When
     * the user id is not an Id, the status is computed for User.me.
     */
    private fun mapReservationToItem(match: Match) =
        ReservationItem(
            id = "",
            name = match.tenant?.name ?: match.location ?: "",
            address = match.tenant?.address?.formattedFullAddress() ?: "",
            resourceName = match.resourceName,
            day = match.startDate.formattedLongDate(match.tenant?.address?.timeZone),
            time = "${match.startDate.formattedTime(match.tenant?.address?.timeZone)}h",
            duration = "${match.startDate.minutesUntil(match.endDate)}${Context.getString2(R.string.general_time_minute_suffix)}",
            price = match.price?.formattedDescription() ?: "-",
            status = match.registrationStatus((userService.userId.value as? Id) ?: User.me),
            merchantAccessCode = match.merchantAccessCode
            )

    private fun openReservationCanceled() {
        val match = this.match

        if (match == null) {
            appEventManager.post(AppEvent.reservationDetailByIdIsNil(matchId))
            return
        }

        // Navigates only after the service reports the match as Canceled; any other status leaves
        // the user on this screen.
        if (match.gameStatus != MatchGameStatus.Canceled) {
            return
        }

        val intent = this.coordinator.reservationCanceledIntent(match)
        navigationManager.show(intent, NavigationAnimation.present)
    }


    fun splitPayment() {

    }

}
