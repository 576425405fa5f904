/*
 * Forwards app events to Firebase Analytics. Depending on the event it sets the user id, logs
 * screen views, sets user properties, logs purchases and logs mapped custom events, then caches
 * the user properties locally. Logger errors become analytics events through a listener added at
 * construction. The private extensions at the bottom dispatch by event family to per-module
 * mapping functions. An unmatched family yields null or an empty list, and that step is then
 * skipped.
 */
package com.gardator.general.manager.analytics.firebase

import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import com.dalsatia.general.storage.IKeyValueStorage
import com.google.firebase.analytics.FirebaseAnalytics
import com.gardator.common_utils.event.CommonEvent
import com.gardator.foundation.logger.Log
import com.gardator.general.extension.putAllProperties
import com.gardator.general.manager.analytics.IAnalyticsManager
import com.gardator.general.manager.analytics.helpers.AnalyticsNameHelper
import com.gardator.general.manager.appevent.AppEvent
import com.gardator.general.remoteconfig.IRemoteConfiguration
import com.gardator.general.remoteconfig.value
import com.gardator.general.remoteconfig.values.RemoteConfigPropertyGeneralProperties
import com.gardator.modules.location.event.LocationEvent
import com.gardator.modules.payment.event.PaymentEvent
import com.gardator.modules.profile.event.ProfileEvent
import com.gardator.mozart.managers.event.IAppEvent
import com.gardator.mozart.managers.event.MozartEvent

class FirebaseAnalyticsManager(
    context: Context,
    private val remoteConfig: IRemoteConfiguration,
    private val storage: IKeyValueStorage
) : IAnalyticsManager {

    /**
     * The analytics instance is obtained once per manager from the given context.
     */
    private val analytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)

    /**
     * Each constructed manager adds its own listener, and nothing here removes it.
     */
    init {
        // Send logger errors to Firebase Analytics
        Log.errorListeners.add(this::trackError)
    }

    /**
     * Runs only when remote config enables it. Each value is stored under "fir[name]", e.g.
     * "fir[email_domain]". The configuration is fetched again only when some stored value differs.
     */
    private fun cacheUserProperties(properties: List<FIRUserProperty>) {
        // An empty list skips the cache entirely, including all storage reads.
        if (remoteConfig.value<Boolean>(RemoteConfigPropertyGeneralProperties.cacheUserProperties) && properties.isNotEmpty()) {
            // Collects whether any key changed, so the configuration is fetched at most once per
            // call even when several properties differ.
            var edited = false
            properties.forEach { property ->
                val key = "fir[${property.name}]"
                // A property whose value already matches the stored string is neither written nor
                // counted as a change.
                if (storage.getString(key) != property.value) {
                    edited = true
                    storage.putString(key, property.value)
                }
            }

            if (edited) {
                remoteConfig.fetch(true)
            }
        }
    }

    private fun trackError(tag: String, message: String, cause: Throwable?) {
        // The event name is "ERROR_" plus the tag, so tag "Net" gives "ERROR_Net".
        val tagId = "ERROR_$tag"
        // The message is always sent. The cause is added only when a cause exists and has a
        // localized message.
        val bundle = Bundle().apply {
            putString("message", message)
            cause?.localizedMessage?.run { putString("cause", this) }
        }

        // The tag goes into the event name unchanged.
        analytics.logEvent(tagId, bundle)
    }

    override fun trackEvent(
        time: Long,
        category: String,
        name: String,
        label: String?
    ) {
    }

    /**
     * The steps are not exclusive, so one event can set the user id, log events and set properties
     * in the same call.
     */
    override fun handleEvent(event: IAppEvent) {
        if (event is CommonEvent.userUpdated) {
            val user = event.user
            // A null user passes a null id to Firebase, which clears the user id.
            analytics.setUserId(user?.id?.value)
        }
        if (event is MozartEvent.viewPresented) {
            // The screen name comes from the helper based on the presented view.
            val screenName: String = AnalyticsNameHelper.screenNameOf(event.view)

            // `screen_class` is always this manager's simple name, "FirebaseAnalyticsManager", not
            // the presented view's class.
            val params = arrayOf(
                "screen_name" to screenName,
                "screen_class" to FirebaseAnalyticsManager::class.simpleName
            )

            // The pairs are spread into a bundle with string values.
            val bundle = bundleOf(*params)
            analytics.logEvent(
                FirebaseAnalytics.Event.SCREEN_VIEW,
                bundle
            )
        }
        // user properties
        val userProps = event.firUserProperties()

        // A null property value is passed through, which removes that user property in Firebase.
        userProps.forEach { property ->
            analytics.setUserProperty(property.name, property.value)
        }

        // charge
        event.firChargeProperties()?.let { chargeInfo ->
            val bundle = Bundle().apply {
                // The generic properties go in first, so the standard value, currency and
                // transaction keys written after them override any same-named entries.
                putAllProperties(chargeInfo.properties)
                // The price amount is converted to Double, as the purchase value parameter
                // requires.
                putDouble(FirebaseAnalytics.Param.VALUE, chargeInfo.price.amount.toDouble())
                putString(FirebaseAnalytics.Param.CURRENCY, chargeInfo.price.currency)
                // The transaction id may be null.
                putString(FirebaseAnalytics.Param.TRANSACTION_ID, chargeInfo.transactionId)
            }
            analytics.logEvent(FirebaseAnalytics.Event.PURCHASE, bundle)
        }

        // events
        event.firEventInfo()?.apply {
            // Parameters may be null for events that have none.
            analytics.logEvent(name, parameters)
        }
        // cache user properties
        cacheUserProperties(userProps)
    }
}

/**
 * Bridges a [IAppEvent] into the needed params to track it as an charge
 */
private fun IAppEvent.firChargeProperties(): FIRChargeInfo? = when (val event = this) {
    is PaymentEvent -> event.firChargeProperties()
    else -> null
}

/**
 * Bridges a [IAppEvent] into the needed params to track it as an [FIREventInfo]
 */
private fun IAppEvent.firEventInfo(): FIREventInfo? = when (val event = this) {
    // app
    is AppEvent -> event.firEventInfo()
    // common
    is CommonEvent -> event.firEventInfo()
    // mozart
    is MozartEvent -> event.firEventInfo()
    // charges
    is PaymentEvent -> event.firEventInfo()
    // profile
    is ProfileEvent -> event.firEventInfo()
    // location
    is LocationEvent -> event.firEventInfo()
    else -> null
}

/**
 * Only app and common events produce user properties. Every other family gives an empty list, so
 * both the property step and the cache step do nothing for them.
 */
private fun IAppEvent.firUserProperties(): List<FIRUserProperty> = when (val event = this) {
    // app
    is AppEvent -> event.firUserProperties()
    // common
    is CommonEvent -> event.firUserProperties()
    else -> listOf()
}
