/*
 * Shows a booking summary and price breakdown on the payment selector's cart screen. When the view
 * is created it fills in the booking details and the prices. Each time the view is presented it
 * shows at most one unseen resource warning and subscribes to the interactor's payment intent, so
 * every new intent redraws the prices. The subscription is released when the view is dismissed.
 * Until a payment intent exists the cart's own price is shown; after that the view gets the user's
 * share, the sum of the other registrations and the commission.
 */
package com.gardator.modules.payment.deprecated.cart.presenter

import com.dalsatia.model.Cart
import com.dalsatia.model.Id
import com.dalsatia.model.Price
import com.dalsatia.model.Property
import com.dalsatia.model.plus
import com.gardator.R
import com.gardator.common_utils.extension.anemone.cancelationPolicyDuration
import com.gardator.common_utils.extension.anemone.icon
import com.gardator.common_utils.extension.anemone.unitDescription
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observe
import com.gardator.modules.payment.deprecated.cart.model.PaymentSelectorCartInfoItem
import com.gardator.modules.payment.deprecated.cart.view.IPaymentSelectorCartInfoView
import com.gardator.modules.payment.deprecated.general.interactor.PaymentSelectorInteractor
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.navigation.animations.DialogAnimation
import com.gardator.mozart.managers.navigation.intent.DialogIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.extensions.formattedLongDate
import com.synedor.extensions.formattedTime
import com.synedor.utils.Context
import java.math.BigDecimal

class PaymentSelectorCartInfoPresenter(
    private val cart: Cart,
    private val interactor: PaymentSelectorInteractor,
    private val appEventManager: IAppEventManager,
    private val navigationManager: INavigationManager
) : Presenter<IPaymentSelectorCartInfoView>() {

    private val disposal = Disposal()
    /**
     * Option ids of warnings already shown. The list lives as long as the presenter and is not
     * cleared on dismiss, so a warning is shown only once across repeated presentations.
     */
    private val displayedWarnings = mutableListOf<Id>()

    //region Override methods

    override fun viewCreated() {
        super.viewCreated()
        updateInfoView()
        updatePriceView()
    }

    override fun viewPresented() {
        super.viewPresented()
        // The warning check runs on every presentation, before the price subscription is made.
        showResourceWarning()

        // The subscription goes into the disposal, which viewDismissed releases.
        interactor.paymentIntent.observe { updatePriceView() }.add(disposal)
    }

    override fun viewDismissed() {
        super.viewDismissed()
        disposal.dispose()
    }

    //endregion

    //region Public methods

    fun showCommissionInfo() {
        navigationManager.show(
            DialogIntent()
                .title(Context.getString2(R.string.payment_selector_commission_info_title))
                .message(Context.getString2(R.string.payment_selector_commission_info_message))
                .neutralAction(Context.getString2(R.string.payment_selector_commission_info_button))
                .cancelable(),
            DialogAnimation.standard
        )
    }

    //endregion

    //region Private methods

    private fun getCancelationPolicy(): String =
        cart.tenant.cancelationPolicyDuration(cart.sport.id)?.let {
            // When the tenant defines a cancelation duration for the cart's sport, its amount and
            // unit description are put into the formatted value string; otherwise the fixed "none"
            // string is returned.
            Context.getString2(
                R.string.payment_selector_cancelation_policy_value,
                it.amount.toString(),
                it.unitDescription()
            )
        } ?: Context.getString2(R.string.payment_selector_cancelation_policy_none)

    // Shows the first resource warning that hasn't been displayed yet
    private fun showResourceWarning() {
        // Each (key, value) pair of the resource's properties is passed to the sport's warningFor;
        // pairs that produce no warning are left out of the list.
        val warnings = cart.resource.properties.mapNotNullCatching { (key, value) ->
            cart.sport.warningFor(key, value)
        }

        // Returns without a dialog when there are no warnings or all of them were shown before.
        val warning = warnings.firstOrNull { !displayedWarnings.contains(it.optionId) } ?: return

        navigationManager.show(
            DialogIntent()
                .title(R.string.payment_selector_resource_warning_title)
                .message(warning.message)
                .positiveAction(R.string.done_button)
                .cancelable(true),
            DialogAnimation.standard
        )

        // The id is recorded after showing, so the next presentation picks the next unseen
        // warning, one per presentation.
        displayedWarnings.add(warning.optionId)
    }

    private fun updateInfoView() {
        // Dates and times use the tenant address's time zone, not the device's.
        val timeZone = cart.tenant.address.timeZone

        val date = cart.slot.start.formattedLongDate(timeZone).capitalize()
        val timeFrom = cart.slot.start.formattedTime(timeZone)
        val timeTo = cart.slot.end.formattedTime(timeZone)
        // The slot duration plus the minute suffix, e.g. 90 becomes "90 " followed by the suffix.
        val duration = "${cart.slot.duration} ${Context.getString2(R.string.general_time_minute_suffix)}"

        // For each sport property other than duration, the resource's selected option id is
        // matched against the property's options and the option name is kept. Properties the
        // resource has no value for add nothing. The names are joined with ", ", giving an empty
        // string when none match.
        val properties = cart.sport.properties
            .flatMap { property ->
                if (property.id == Property.durationPropertyId) return@flatMap listOf()

                val selectedOptionId = cart.resource.properties[property.id] ?: return@flatMap listOf()

                return@flatMap property.options
                    .filter { selectedOptionId == it.id }
                    .map { it.name }
            }
            .joinToString(", ")

        // The subtitle falls back to an empty string and the sport icon to a generic club
        // drawable.
        view?.setInfoItem(PaymentSelectorCartInfoItem(
            title = interactor.delegate.title,
            subtitle = interactor.delegate.subtitle ?: "",
            sportIconRes = cart.sport.icon() ?: R.drawable.ic_asset_club,
            resource = cart.resource.name,
            resourceProperties = properties,
            date = date,
            start = timeFrom,
            end = timeTo,
            duration = duration,
            policy = getCancelationPolicy()
        ))
    }

    private fun updatePriceView() {
        val paymentIntent = interactor.paymentIntent.value
        // Before any payment intent arrives, only the cart's price is shown, with no split or
        // commission.
        if (paymentIntent == null) {
            view?.setPrice(price = cart.price.formattedDescription(), othersPrice = null, commission = null)

            return
        }

        val allRegistrations = paymentIntent.cart.item.registrations.orEmpty()
        // The user's share is the registration whose userId matches the intent's user. With no
        // such registration (for example an empty list), the whole cart item price is used.
        val userRegistration = allRegistrations.firstOrNull { it.userId == paymentIntent.userId }
        val userPrice = userRegistration?.price ?: paymentIntent.cart.item.price

        var userOthersPrice: String? = null
        // The others' price appears only with more than one registration. It sums every
        // registration not belonging to the intent's user, starting from zero in the intent's
        // currency; e.g. four registrations of 10, one being the user's, give 30.
        if (allRegistrations.count() > 1) {
            userOthersPrice = allRegistrations
                .filter { it.userId != paymentIntent.userId }
                .map { it.price }
                .fold(Price(BigDecimal.ZERO, paymentIntent.price.currency)) { acc, value -> acc + value }
                .formattedDescription()
        }

        // Commission is null when the intent carries none.
        view?.setPrice(
            price = userPrice.formattedDescription(),
            othersPrice = userOthersPrice,
            commission = paymentIntent.commission?.formattedDescription()
        )
    }

    //endregion

}
