/*
 * Builds the match summary shown during payment and keeps it current. refreshView assembles texts
 * from the match and the payment delegate, adds split details for split-payment matches, and picks
 * the loading or loaded state. It reruns on each intent or status change from the interactor, once
 * on resume, and again when the user lookup ends. Subscriptions live from onResume to onPause in
 * the disposal.
 */
package com.gardator.modules.payment.products.match

import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchRegistration
import com.dalsatia.model.match.players
import com.dalsatia.model.payment.PaymentIntent
import com.dalsatia.model.people.User
import com.dalsatia.service.IUserService
import com.gardator.common_utils.extension.anemone.matchConfigurationTypeDescription
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.extension.minutesUntil
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observeSkippingFirst
import com.gardator.modules.payment.R
import com.gardator.modules.payment.extensions.debtGenerationDate
import com.gardator.modules.payment.extensions.isSplitPayment
import com.gardator.modules.payment.interactor.PaymentInteractor
import com.gardator.modules.payment.interactor.PaymentInteractorStatus
import com.gardator.modules.payment.model.IPaymentDelegate
import com.gardator.modules.payment.view.PaymentPlayerItem
import com.gardator.mozart.architecture.presenter.Presenter
import com.synedor.extensions.formatDate
import com.synedor.extensions.formatTimeOfDay
import com.synedor.utils.getFormattedString
import com.synedor.utils.getString

internal class PaymentMatchInfoPresenter(
    private val match: Match,
    private val interactor: PaymentInteractor,
    private val userService: IUserService
) : Presenter<IPaymentMatchInfoView>() {
    /**
     * Both getters read the interactor on each access, so every refresh sees the current delegate
     * and intent.
     */
    private val paymentDelegate: IPaymentDelegate
        get() = interactor.delegate
    private val currentPaymentIntent: PaymentIntent?
        get() = interactor.intentLiveData.value

    private val disposal = Disposal()
    private var users: List<User>? = null
    private var loadingUsers = false

    private fun onPaymentIntentChanged(all: PaymentIntent) {
        refreshView()
    }

    private fun onInteractorStatusChanged(all: PaymentInteractorStatus) {
        refreshView()
    }

    // Fetches the users behind the match players once, for their names and pictures
    private fun loadUsers() {
        // Blocks a second request while one is running, and any refetch once users are loaded.
        // After a failure users stays null, so the next onResume tries again.
        if (users != null || loadingUsers) return
        loadingUsers = true

        userService.searchUsers(
            match.players.mapNotNullCatching { it.userId }
        ).onFulfilled { users = it }.always {
            loadingUsers = false
            refreshView()
        }
    }

    private fun buildPlayerItem(registration: MatchRegistration): PaymentPlayerItem {
        // A registration with no contact, user or merchant player id is shown as the empty
        // placeholder.
        if (registration.contactId == null &&
            registration.userId == null &&
            registration.merchantPlayerId == null
        ) {
            return PaymentPlayerItem.empty
        }

        // Before users load, or with no matching user, the row gets an empty name and a null id
        // and picture.
        val user = users?.firstOrNull { it.id == registration.userId }
        return PaymentPlayerItem.player(
            data = registration,
            id = user?.id?.description,
            name = user?.fullName ?: "",
            image = user?.picture
        )
    }

    private fun refreshView() {
        val state = PaymentMatchInfo(
            title = paymentDelegate.currency ?: "",
            typeOfMatch = match.matchConfigurationTypeDescription(),
            descriptionItems = paymentDelegate.extraItems ?: listOf(),
            duration = "${match.startDate.minutesUntil(match.endDate)} ${getString(R.string.payment_minutes_unit)}"
        )

        var splitInfo: PaymentMatchSplitInfo? = null
        if (match.isSplitPayment()) {
            // The intent's price wins over the match price. With neither, splitPrice is null and
            // the message gets an empty price.
            val price = currentPaymentIntent?.price ?: match.price
            val priceDescription = price?.formatCurrency()
            val debtForDate = match.debtGenerationDate
            // Written in the match location's time zone as day, month name and time, for example 5
            // March 18:00.
            val debtForDateString = debtForDate.formatDate(
                "d MMMM",
                match.locationInfo.address.timeZone
            ) + " " + debtForDate.formatTimeOfDay(
                match.locationInfo.address.timeZone
            )
            val fullPriceMessage = getFormattedString(
                R.string.payment_split_full_price_message,
                debtForDateString,
                priceDescription ?: ""
            )
            splitInfo = PaymentMatchSplitInfo(
                splitPrice = priceDescription,
                fullPriceMessage = fullPriceMessage,
                players = match.registrationInfo.registrations.map {
                    buildPlayerItem(registration = it)
                }
            )
        }

        val paymentIntent = currentPaymentIntent
        // The state is loaded only when an intent exists and the interactor is not busy; otherwise
        // the same content shows under the loading overlay.
        if (paymentIntent != null && !interactor.isBusy) {
            view?.renderState(PaymentMatchInfoState.loaded(state, splitInfo))
        } else {
            view?.renderState(PaymentMatchInfoState.loading(state, splitInfo))
        }
    }

    override fun onResume() {
        super.onResume()

        // Skipping the first emission avoids a duplicate refresh, since refreshView runs right
        // after subscribing.
        interactor.intentLiveData.observeSkippingFirst {
            onPaymentIntentChanged(it)
        }.addTo(disposal)

        interactor.status.observeSkippingFirst {
            onInteractorStatusChanged(it)
        }.addTo(disposal)

        refreshView()
        loadUsers()
    }

    override fun onPause() {
        // Disposing stops intent and status callbacks from refreshing a paused view.
        disposal.disposeAll()
        super.onPause()
    }
}
