/*
 * Turns app events into Adjust SDK calls. On launch it removes the session partner parameters
 * under their old keys. On user updates it sets session callback parameters under the new keys.
 * Register and login each send a token event, and a completed payment sends a revenue event
 * followed by payment-count events. Generic trackEvent calls are ignored. The only state kept
 * across calls is a storage flag showing that a payment has already been logged.
 */
package com.gardator.general.manager.analytics.adjust

import android.content.Context
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.dalsatia.general.storage.IKeyValueStorage
import com.dalsatia.model.generic.Price
import com.dalsatia.model.match.MatchVisibility
import com.dalsatia.model.people.User
import com.dalsatia.service.request.PaymentIntentRequest
import com.gardator.common_utils.event.CommonEvent
import com.gardator.foundation.extension.formatDateLocal
import com.gardator.general.manager.analytics.IAnalyticsManager
import com.gardator.general.manager.analytics.mixpanel.properties
import com.gardator.general.manager.appevent.AppEvent
import com.gardator.modules.payment.event.PaymentEvent
import com.gardator.modules.profile.model.toLocalizedString
import com.gardator.mozart.managers.event.IAppEvent

internal class AdjustAnalyticsManager(private val context: Context,
                                      private val storage: IKeyValueStorage) : IAnalyticsManager {
    /**
     * Key of the boolean that trackPayment sets after it runs; once it is true, later payments
     * also fire the second-payment event.
     */
    private val firstPaymentKey = "first_payment_logged"

    private fun addSessionParameter(key: AdjustSessionCallbackParameterKey, value: String) {
        Adjust.addSessionCallbackParameter(key.newKey, value)
    }

    /**
     * Removal goes through oldKey for every entry, while adding uses newKey, so the two key sets
     * never collide.
     */
    private fun removeAllPartnerParameters() {
        AdjustSessionCallbackParameterKey.entries.forEach {
            removePartnerParameter(it)
        }
    }

    private fun removePartnerParameter(key: AdjustSessionCallbackParameterKey) {
        Adjust.removeSessionPartnerParameter(key.oldKey)
    }

    /**
     * A null user changes nothing. Null optional fields are skipped rather than removed.
     */
    private fun setUserParameters(user: User?) {
        if (user == null) return
        addSessionParameter(AdjustSessionCallbackParameterKey.userId, user.id.description)
        addSessionParameter(AdjustSessionCallbackParameterKey.fullName, user.fullName)
        user.phone?.let {
            addSessionParameter(AdjustSessionCallbackParameterKey.phone, it)
        }
        user.email?.let {
            addSessionParameter(AdjustSessionCallbackParameterKey.email, it)
        }
        user.countryCode?.let {
            addSessionParameter(AdjustSessionCallbackParameterKey.country, it)
        }
        user.birthDate?.let {
            // Sent as day/month/year; for example, 5 March 1990 becomes 05/03/1990.
            addSessionParameter(AdjustSessionCallbackParameterKey.birthdate, it.formatDateLocal("dd/MM/yyyy"))
        }
        user.gender?.let {
            addSessionParameter(AdjustSessionCallbackParameterKey.gender, it.toLocalizedString())
        }
    }

    private fun trackAdjustEvent(adjustEvent: AdjustEvent) {
        Adjust.trackEvent(adjustEvent)
    }

    /**
     * firstPayment fires on every call, and secondPayment fires only when the flag was already
     * true; a missing flag (null) counts as not set. For example, the first call sends
     * firstPayment and sets the flag, and the second call sends both events.
     */
    private fun trackPayment() {
        trackAdjustEvent(AdjustEventToken.firstPayment.toAdjustEvent())
        if (storage.getBoolean(firstPaymentKey) == true) {
            trackAdjustEvent(AdjustEventToken.secondPayment.toAdjustEvent())
        }
        storage.putBoolean(firstPaymentKey, true)
    }

    /**
     * Picks the token from the request type. Reservations count as bookings. Matches count as
     * open-match only when visible and as bookings otherwise. Any other request uses
     * paymentSuccessOther, with revenue parsed from its properties.
     */
    private fun trackPaymentSuccess(request: PaymentIntentRequest) {
        if (request is PaymentIntentRequest.reservation) {
            val event = AdjustEventToken.paymentSuccessBooking.toAdjustEvent()
            setRevenue(event, request.cart.price)
            trackAdjustEvent(event)
        } else if (request is PaymentIntentRequest.match) {
            val event: AdjustEvent
            val price = request.match.price
            if (request.match.visibility == MatchVisibility.visible) {
                event = AdjustEventToken.paymentSuccessOpenMatch.toAdjustEvent()
            } else {
                event = AdjustEventToken.paymentSuccessBooking.toAdjustEvent()
            }
            setRevenue(event, price)
            trackAdjustEvent(event)
        } else {
            val event = AdjustEventToken.paymentSuccessOther.toAdjustEvent()
            // Price is read as "amount currency"; for example, "12.50 EUR" gives revenue 12.5 in
            // EUR. A missing or non-string value, or any split that is not exactly two parts,
            // sends the event without revenue. An unparsable amount sends 0.0.
            val price = (request.properties()["Price"] as? String) ?: ""
            val splittedPrice = price.split(" ")
            if (splittedPrice.size == 2) {
                event.setRevenue(splittedPrice[0].toDoubleOrNull() ?: 0.0,
                        splittedPrice[1])
            }
            trackAdjustEvent(event)
        }
    }

    /**
     * A null price attaches no revenue, but the caller still tracks the event.
     */
    private fun setRevenue(adjustEvent: AdjustEvent, price: Price?) {
        price?.let {
            adjustEvent.setRevenue(it.amount.toDouble(), it.currency)
        }
    }

    override fun trackEvent(time: Long, category: String, name: String, label: String?) {
        // No-op
    }

    override fun handleEvent(event: IAppEvent) {
        // Events not matched here are ignored.
        when (event) {
            is AppEvent.didLaunchApp -> removeAllPartnerParameters()
            is AppEvent.didRegisterForNotifications -> Adjust.setPushToken(event.pushToken, context)
            is CommonEvent.userUpdated -> setUserParameters(event.user)
            is CommonEvent.register -> trackAdjustEvent(AdjustEventToken.registeration.toAdjustEvent())
            is CommonEvent.login -> trackAdjustEvent(AdjustEventToken.login.toAdjustEvent())
            is PaymentEvent.paymentComplete -> {
                // The success event is sent before the first/second payment events.
                trackPaymentSuccess(event.delegate.paymentIntentRequest)
                trackPayment()
            }
        }
    }
}
