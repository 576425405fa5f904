/*
 * Shows a match's details and price on a payment selector screen by pushing formatted values into
 * an IPaymentSelectorMatchInfoView. When the view is created, it fills the info card once and
 * fills the price card from the current state. Once the view is presented, it subscribes to the
 * interactor's payment intent so that each change re-renders the price, and it disposes of that
 * subscription when the view is dismissed. The price comes from the payment intent when one exists
 * and from the match itself otherwise. Two user actions open a commission explanation dialog and,
 * for public matches only, a cancellation-policy page that also sends an analytics event.
 */
package com.gardator.modules.payment.deprecated.match.presenter

import com.dalsatia.model.Id
import com.dalsatia.model.Match
import com.dalsatia.model.MatchRegistrationPaymentType
import com.dalsatia.model.MatchVisibility
import com.dalsatia.service.IConfigurationService
import com.dalsatia.service.ILevelService
import com.dalsatia.service.configurationFor
import com.dalsatia.service.resourcePropertiesDescription
import com.gardator.R
import com.gardator.common_utils.extension.anemone.icon
import com.gardator.common_utils.extension.anemone.levelRestrictionDescription
import com.gardator.foundation.extension.minutesUntil
import com.gardator.foundation.extension.capitalized
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observe
import com.gardator.general.extension.dalsatia.formattedDescription
import com.gardator.general.manager.appevent.AppEvent
import com.gardator.modules.payment.deprecated.general.interactor.PaymentSelectorInteractor
import com.gardator.modules.payment.deprecated.match.model.PaymentSelectorMatchInfoItem
import com.gardator.modules.payment.deprecated.match.view.IPaymentSelectorMatchInfoView
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.navigation.animations.DialogAnimation
import com.gardator.mozart.managers.navigation.intent.DialogIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.gardator.mozart.managers.outgoing.IOutgoingManager
import com.synedor.extensions.formattedLongDate
import com.synedor.extensions.formattedTime
import com.synedor.utils.Context

/**
 * The match supplies every detail shown, while the interactor supplies the payment intent and the
 * delegate whose title and subtitle head the info card.
 */
internal class PaymentSelectorMatchInfoPresenter(
    private val match: Match,
    private val teamId: Id,
    private val interactor: PaymentSelectorInteractor,
    private val appEventManager: IAppEventManager,
    private val navigationManager: INavigationManager,
    private val outgoingManager: IOutgoingManager,
    private val configurationService: IConfigurationService,
    private val levelService: ILevelService
) : Presenter<IPaymentSelectorMatchInfoView>() {

    /* Properties */

    private val disposal = Disposal()

    /* Lifecycle */

    override fun viewCreated() {
        super.viewCreated()

        // Both calls run before any subscription exists, so the price card starts with the
        // intent's price if an intent is already set, or the match's own price if not.
        updateInfoView()
        updatePriceView()
    }

    override fun viewPresented() {
        super.viewPresented()

        // Bind to payment intent changes
        observe(interactor.paymentIntent) { updatePriceView() }.add(disposal)
    }

    override fun viewDismissed() {
        super.viewDismissed()

        // Ends the payment-intent subscription made in viewPresented, so price updates stop
        // reaching the view once it is dismissed.
        disposal.dispose()
    }

    /* Actions */

    fun showCommissionInfo() {
        // This is a cancelable dialog with one neutral button and no handler attached here, so it
        // only informs the user.
        val dialog = DialogIntent()
            .title(
                Context.getString2(R.string.payment_selector_commission_info_title)
            )
            .message(
                Context.getString2(R.string.payment_selector_commission_info_message)
            )
            .neutralAction(
                Context.getString2(R.string.payment_selector_commission_info_button)
            )
            .cancelable()

        navigationManager.show(dialog, DialogAnimation.standard)
    }

    fun showCancelationPolicy() {
        // Only visible (public) matches have a policy page; for any other visibility this returns
        // without opening a browser or sending an event.
        if (match.visibility != MatchVisibility.visible) return

        outgoingManager.openWebBrowser(
            Context.getString2(R.string.payment_selector_public_match_policy_url)
        )

        // The event carries the payment intent, so it is sent only when one is present; the
        // browser has already opened either way.
        interactor.paymentIntent.value?.let {
            appEventManager.sendEvent(
                AppEvent.paymentSelectorCancellationPolicy(interactor.delegate, it)
            )
        }
    }

    /* Private */

    private fun updateInfoView() {
        val serviceConfiguration = configurationService.getConfiguration()
        // If either the configuration or the sport entry is missing, the icon falls back to the
        // generic club drawable.
        val sportConfiguration = serviceConfiguration?.configurationForSport(match.sportId)
        // Dates and times are formatted in the club's time zone; if the tenant or its address is
        // absent, a null zone is passed to the formatters.
        val timeZone = match.tenant?.address?.timeZone
        val matchDateString = match.startDate.formattedLongDate(timeZone).capitalized()
        val matchStartTimeString = match.startDate.formattedTime(timeZone)
        val matchEndTimeString = match.endDate.formattedTime(timeZone)
        // The duration is a whole-minute count followed by the localized suffix; for example, a
        // match from 18:00 to 19:30 gives "90" plus the suffix.
        val duration = match.startDate.minutesUntil(match.endDate).toString() + " " + Context.getString2(
            R.string.general_time_minute_suffix
        )
        val resourcePropertiesDescription =
            configurationService.resourcePropertiesDescription(match)
        val levelConfiguration = levelService.configurationFor(match.sportId)
        val levelRestriction = match.levelRestrictionDescription(levelConfiguration?.maxValue)
        val gender = match.gender?.formattedDescription()
        val public = (match.visibility == MatchVisibility.visible)
        val split = (match.registrationInfo.type == MatchRegistrationPaymentType.split)

        // Split registration wins over visibility, so a public split match gets the split-invite
        // warning; a private match that is not split gets no message.
        val message = when {
            split -> Context.getString2(R.string.payment_selector_split_invite_warning)
            public -> Context.getString2(R.string.payment_selector_public_warning)
            else -> null
        }

        // leveragePublicMatch is true only when the public warning is the message chosen above,
        // and a missing delegate subtitle is shown as empty text.
        view?.setInfoItem(
            infoItem = PaymentSelectorMatchInfoItem(
                title = interactor.delegate.title,
                subtitle = interactor.delegate.subtitle ?: "",
                iconResource = sportConfiguration?.icon() ?: R.drawable.ic_asset_club,
                resourceName = match.resourceName,
                resourceProperties = resourcePropertiesDescription,
                date = matchDateString,
                startTime = matchStartTimeString,
                endTime = matchEndTimeString,
                duration = duration,
                levelRestriction = levelRestriction,
                gender = gender,
                leveragePublicMatch = public && !split,
                authorizationMessage = message
            )
        )
    }

    private fun updatePriceView() {
        val paymentIntent = interactor.paymentIntent.value
        // When an intent exists, its cart item price replaces the match price, and its commission
        // may still be null.
        if (null != paymentIntent) {
            view?.setPrice(
                price = paymentIntent.cart.item.price.formattedDescription(),
                commision = paymentIntent.commission?.formattedDescription()
            )
        } else {
            val price = match.price
            // With neither an intent nor a match price, setPrice is not called, so any price
            // already on screen stays as it was.
            if (null != price) {
                view?.setPrice(
                    price = price.formattedDescription(),
                    commision = null
                )
            }
        }
    }
}
