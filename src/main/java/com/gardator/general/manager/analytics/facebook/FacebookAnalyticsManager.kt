/*
 * Forwards app events to the Facebook App Events logger. handleEvent handles user updates first,
 * and they only set or clear the logger's user ID. Every other event goes through two independent
 * mappings, a purchase from fbChargeProperties and a named event from fbEventInfo. Each mapping
 * that returns non-null is logged.
 */
package com.gardator.general.manager.analytics.facebook

import android.app.Application
import android.content.Context
import android.os.Bundle
import com.facebook.appevents.AppEventsLogger
import com.gardator.common_utils.event.CommonEvent
import com.gardator.foundation.logger.Log
import com.gardator.general.extension.putAllProperties
import com.gardator.general.manager.analytics.IAnalyticsManager
import com.gardator.general.manager.appevent.AppEvent
import com.gardator.modules.location.event.LocationEvent
import com.gardator.modules.payment.event.PaymentEvent
import com.gardator.modules.profile.event.ProfileEvent
import com.gardator.mozart.managers.event.IAppEvent
import com.gardator.mozart.managers.event.MozartEvent
import java.util.Currency

class FacebookAnalyticsManager(context: Context) : IAnalyticsManager {

    private var logger = AppEventsLogger.newLogger(context)

    init {
        // The context must be an Application, because this cast throws ClassCastException
        // otherwise.
        AppEventsLogger.activateApp(context as Application)
        // Errors reported through Log are also sent to Facebook as events
        Log.errorListeners.add(::trackError)
    }

    override fun trackEvent(time: Long, category: String, name: String, label: String?) {
    }

    /**
     * Each error becomes an event named "ERROR " plus the tag, so tag "Sync" gives "ERROR Sync".
     * Only the message is sent, not the cause.
     */
    private fun trackError(tag: String, message: String, cause: Throwable?) {
        logger.logEvent("ERROR $tag", Bundle().apply { putString("message", message) })
    }

    override fun handleEvent(appEvent: IAppEvent) {
        if (appEvent is CommonEvent.userUpdated) {
            val user = appEvent.user
            if (user != null) {
                AppEventsLogger.setUserID(user.id.value)
            } else {
                AppEventsLogger.clearUserID()
            }
            // User updates stop here and never reach the purchase or event mappings.
            return
        }

        val chargeEventInfo = appEvent.fbChargeProperties()
        if (chargeEventInfo != null) {
            val bundle = Bundle()
            bundle.putAllProperties(chargeEventInfo.properties)
            bundle.putString("fb_content_id", chargeEventInfo.contentId)
            // price.currency must be a code that Currency.getInstance accepts, or this call
            // throws.
            logger.logPurchase(chargeEventInfo.price.amount, Currency.getInstance(chargeEventInfo.price.currency), bundle)
        }

        val eventInfo = appEvent.fbEventInfo()
        if (eventInfo != null) {
            // A null valueToSum is logged as 0.0.
            logger.logEvent(eventInfo.name, eventInfo.valueToSum?.toDouble() ?: 0.0, eventInfo.parameters)
        }
    }
}

private fun IAppEvent.fbChargeProperties(): FBChargeInfo? = when (this) {
    is PaymentEvent -> paymentChargeInfo()
    else -> null
}

/**
 * Dispatches on the event family to its mapping; families not listed yield null.
 */
private fun IAppEvent.fbEventInfo(): FBEventInfo? = when (this) {
    is AppEvent -> this.appEventInfo()
    is CommonEvent -> this.commonEventInfo()
    is MozartEvent -> this.mozartEventInfo()
    is PaymentEvent -> this.paymentEventInfo()
    is ProfileEvent -> this.profileEventInfo()
    is LocationEvent -> this.locationEventInfo()
    else -> null
}
