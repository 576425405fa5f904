/*
 * Builds a league summary for a payment selector screen and hands it to the view as one
 * display-ready item. The item is rendered once when the view is created, and again whenever the
 * interactor's payment intent is observed while the view is presented. That subscription lives in
 * a disposal that is cleared on dismissal. The price and commission come from the payment intent
 * when one exists; otherwise the price falls back to the league's enrollment price. A separate
 * action opens a dialog that explains the commission.
 */
package com.gardator.modules.payment.deprecated.league.presenter

import com.dalsatia.model.League
import com.dalsatia.model.LeagueEnrollmentType
import com.dalsatia.service.IUserService
import com.gardator.R
import com.gardator.foundation.extension.isSameDay
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observe
import com.gardator.modules.league.extension.bigIcon
import com.gardator.modules.league.model.LeagueContactSelection
import com.gardator.modules.payment.deprecated.general.interactor.PaymentSelectorInteractor
import com.gardator.modules.payment.deprecated.league.view.IPaymentSelectorLeagueInfoView
import com.gardator.modules.payment.deprecated.league.view.PaymentLeagueInfoItem
import com.gardator.modules.payment.deprecated.league.view.PaymentLeagueInfoItemPlayer
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.navigation.animations.DialogAnimation
import com.gardator.mozart.managers.navigation.intent.DialogIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.extensions.formattedDate
import com.synedor.utils.Context
import java.util.Locale

class PaymentSelectorLeagueInfoPresenter constructor(
    private val league: League,
    private val enrollmentType: LeagueEnrollmentType,
    private val contactSelection: LeagueContactSelection?,
    private val interactor: PaymentSelectorInteractor,
    private val navigationManager: INavigationManager,
    private val userService: IUserService,
    ) : Presenter<IPaymentSelectorLeagueInfoView>() {

    /**
     * Holds the paymentIntent subscription made in viewPresented, so viewDismissed can drop it and
     * stop updates reaching a dismissed view.
     */
    private val disposal = Disposal()


    override fun viewCreated() {
        super.viewCreated()
        // Renders with whatever paymentIntent holds now, so the item shows before any subscription
        // exists.
        updateView()
    }

    override fun viewPresented() {
        super.viewPresented()
        // Re-renders on each observed intent, so the cart price and commission replace the
        // enrollment-price fallback once they are available.
        interactor.paymentIntent.observe { updateView()}.add(disposal)
    }

    override fun viewDismissed() {
        super.viewDismissed()
        disposal.dispose()
    }

    fun showCommissionInfo() {
        // A cancelable dialog with a single neutral button, with all text from string resources.
        val intent = DialogIntent()
                .title(Context.getString2(R.string.payment_selector_commission_info_title))
                .message(Context.getString2(R.string.payment_selector_commission_info_message))
                .neutralAction(Context.getString2(R.string.payment_selector_commission_info_button))
                .cancelable()

        navigationManager.show(intent, DialogAnimation.standard)
    }

    private fun updateView() {
        val paymentIntent = interactor.paymentIntent.value
        // The cart price wins; a null intent or null cart gives the league's enrollment price
        // instead.
        val price = paymentIntent?.cart?.price ?: league.registrationInfo.enrollmentPrice
        // Both dates are formatted in the tenant's address time zone.
        val zoneId = league.tenant.address.timeZone
        val startDate = league.startDate.formattedDate("E · dd MMM",zoneId).uppercase(Locale.getDefault())

        // Same-day leagues show only the end time
        val endDate = if (league.endDate.isSameDay(league.startDate, zoneId)) {
            // A same-day league reads like "MON · 05 FEB - 21:00", while a multi-day one repeats
            // the full date pattern.
            league.endDate.formattedDate("HH:mm",zoneId).uppercase(Locale.getDefault())
        } else{
            league.endDate.formattedDate("E · dd MMM",zoneId).uppercase(Locale.getDefault())
        }

        // The captain is the signed-in user; a missing user gives a null id and picture and an
        // empty name rather than failing.
        val captainId = userService.userId.value
        val captainFullName = userService.user.value?.fullName ?: ""
        val captainPicture = userService.user.value?.picture
        val captainPlayer = PaymentLeagueInfoItemPlayer(captainId?.value, captainFullName, captainPicture)

        // Only multiple enrollment gets a partner; even with a null contactSelection, that partner
        // exists with an empty name.
        val secondPlayer = when (enrollmentType) {
            LeagueEnrollmentType.multiple -> {
                val secondPlayerId = contactSelection?.userId
                val secondFullName = contactSelection?.fullName ?: ""
                val picture = contactSelection?.picture
                PaymentLeagueInfoItemPlayer(secondPlayerId?.value, secondFullName, picture)
            }
            else -> null
        }

        // With no attached view nothing is rendered, and the next viewCreated rebuilds the item.
        view?.let { view ->
            val item = PaymentLeagueInfoItem(
                    icon = league.bigIcon(),
                    name = league.name,
                    dateTime = "$startDate - $endDate",
                    location = league.tenant.name,
                    price = price.formattedDescription(),
                    captainPlayer = captainPlayer,
                    partnerPlayer = secondPlayer,
                    commission = paymentIntent?.commission?.formattedDescription()
            )

            view.setInfo(item)
        }
    }

}
