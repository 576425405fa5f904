/*
 * Builds the tournament summary shown on the payment selector and sends it to the view as a single
 * PaymentTournamentInfoItem. The item is rendered once when the view is created. It is rendered
 * again on each change of the interactor's payment intent while the view is presented, and that
 * subscription is held in a Disposal and released on dismissal. Prices come from the payment
 * intent's cart when one exists, otherwise from the tournament's price for the registration type.
 * A multiple registration splits that price between the user and the selected partner.
 */
package com.gardator.modules.payment.deprecated.tournament.presenter

import com.dalsatia.model.Price
import com.dalsatia.model.Tournament
import com.dalsatia.model.TournamentRegistrationType
import com.dalsatia.model.div
import com.dalsatia.model.priceFor
import com.dalsatia.service.IUserService
import com.gardator.R
import com.gardator.foundation.extension.isSameDay
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observe
import com.gardator.general.extension.dalsatia.bigIcon
import com.gardator.general.manager.contact.model.ContactSelection
import com.gardator.modules.payment.deprecated.general.interactor.PaymentSelectorInteractor
import com.gardator.modules.payment.deprecated.tournament.view.IPaymentSelectorTournamentInfoView
import com.gardator.modules.payment.deprecated.tournament.view.PaymentTournamentInfoItem
import com.gardator.modules.payment.deprecated.tournament.view.PaymentTournamentInfoItemPlayer
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.navigation.animations.DialogAnimation
import com.gardator.mozart.managers.navigation.intent.DialogIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.extensions.formattedDate
import com.synedor.utils.Context

class PaymentSelectorTournamentInfoPresenter(
    private val tournament: Tournament,
    private val registrationType: TournamentRegistrationType,
    private val contactSelection: ContactSelection?,
    private val interactor: PaymentSelectorInteractor,
    private val navigationManager: INavigationManager,
    private val userService: IUserService
) : Presenter<IPaymentSelectorTournamentInfoView>() {

    /**
     * Holds the paymentIntent subscription made in viewPresented; viewDismissed disposes it so
     * that updates stop reaching a dismissed view.
     */
    private val disposal = Disposal()

    override fun viewCreated() {
        super.viewCreated()
        // Renders at once from whatever payment intent is current, so the view is filled before
        // any intent change arrives.
        updateView()
    }

    override fun viewPresented() {
        super.viewPresented()
        // Re-renders on each payment intent change, so a cart price or commission that appears
        // later replaces the tournament's own price and shows the commission row.
        interactor.paymentIntent.observe {
            updateView()
        }.add(disposal)
    }

    override fun viewDismissed() {
        super.viewDismissed()
        disposal.dispose()
    }

    /**
     * Opens a cancelable dialog with a single neutral button explaining the commission; the view's
     * commission info button triggers it.
     */
    fun showCommissionInfo() {
        val intent = DialogIntent()
            .title(Context.getString2(R.string.payment_selector_commission_info_title))
            .message(Context.getString2(R.string.payment_selector_commission_info_message))
            .neutralAction(Context.getString2(R.string.payment_selector_commission_info_button))
            .cancelable()

        navigationManager.show(intent, DialogAnimation.standard)
    }

    private fun updateView() {
        val paymentIntent = interactor.paymentIntent.value

        // The cart price takes precedence over the tournament's listed price; with neither, price
        // stays null and is shown as "-".
        val price = paymentIntent?.cart?.price ?: tournament.priceFor(registrationType)

        val pricePerPlayer: Price? =
            if (registrationType == TournamentRegistrationType.multiple)
                // A multiple registration splits the price evenly between two players, e.g. a
                // price of 40 gives 20 per player; for other types the per-player price equals the
                // whole price.
                price?.div(2)
            else
                price

        val pricePlayer =
            if (registrationType == TournamentRegistrationType.multiple) {
                // Partner identity prefers the selected user and falls back to the contact; with
                // neither set, the id stays null and the name empty, and the picture comes only
                // from the user.
                val id = contactSelection?.user?.id?.value ?: contactSelection?.contact?.userId?.value
                val name = contactSelection?.user?.fullName ?: contactSelection?.contact?.fullName ?: ""
                val picture = contactSelection?.user?.picture
                PaymentTournamentInfoItemPlayer(id, name, picture)
            } else
                null

        val startDate = this.tournament.startDate
        val endDate = this.tournament.endDate
        val timeZone = this.tournament.tenant.address.timeZone
        val dateFormat = "E · dd MMM · HH:mm"
        val timeFormat = "HH:mm"
        val startDateTime = startDate.formattedDate(dateFormat, timeZone).toUpperCase()
        // The end shows only the time when it falls on the same day as the start in the tenant's
        // time zone, so a one-day tournament reads as one date with start and end times; both
        // parts are upper-cased.
        val endDateTime = endDate.formattedDate(if (endDate.isSameDay(startDate, timeZone)) timeFormat else dateFormat, timeZone).toUpperCase()
        // The paying user is always listed, with an empty name when no user is loaded.
        val userPlayer = PaymentTournamentInfoItemPlayer(
            userService.userId.value?.value,
            userService.user.value?.fullName ?: "", userService.user.value?.picture
        )
        // A null commission is passed through as null so the view can hide the commission row; a
        // missing per-player price becomes an empty string.
        val item = PaymentTournamentInfoItem(
            icon = this.tournament.type.bigIcon(),
            name = this.tournament.name,
            dateTime = "$startDateTime - $endDateTime",
            location = this.tournament.tenant.name,
            price = price?.formattedDescription() ?: "-",
            pricePerPlayer = pricePerPlayer?.formattedDescription() ?: "",
            userPlayer = userPlayer,
            couplePlayer = pricePlayer,
            commision = paymentIntent?.commission?.formattedDescription()
        )

        // When no view is attached the built item is dropped.
        view?.setInfo(item)
    }
}
