/*
 * Forwards app events to Braze. User-related events become Braze standard or custom user
 * attributes, and selected payment, match, onboarding, paywall and groups events become Braze
 * custom events or purchases. A cached BrazeUser profile, exported from Braze's REST API when a
 * user is identified, holds the values Braze already has, so the attribute writers send only
 * values that differ from it. handleEvent applies the attribute step before routing to the
 * per-type trackers, and a top-level extension lets a Firebase messaging service pass push
 * messages to Braze.
 */
package com.gardator.general.manager.analytics.braze

import android.content.Context
import com.dalsatia.general.client.HttpRequest
import com.dalsatia.general.client.OkHttpClient
import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.model.generic.Id
import com.dalsatia.model.people.Gender
import com.dalsatia.model.people.User
import com.dalsatia.service.IUserService
import com.braze.Braze
import com.braze.enums.Month
import com.braze.enums.NotificationSubscriptionType
import com.braze.models.outgoing.BrazeProperties
import com.gardator.common_utils.event.CommonEvent
import com.gardator.community.groups.event.GroupsEvent
import com.gardator.foundation.extension.putOrRemove
import com.gardator.foundation.promise.Promise
import com.gardator.general.Constants
import com.gardator.general.manager.analytics.IAnalyticsManager
import com.gardator.general.manager.analytics.mixpanel.mpUserProperties
import com.gardator.general.manager.analytics.mixpanel.eventInfo
import com.gardator.general.manager.analytics.mixpanel.paywallEventToMpEventInfos
import com.gardator.general.manager.analytics.mixpanel.toGroupsMixpanelEvents
import com.gardator.general.manager.analytics.mixpanel.toMixpanelEventInfo
import com.gardator.general.manager.analytics.mixpanel.mpChargeProperties
import com.gardator.general.manager.analytics.mixpanel.mpEventInfo
import com.gardator.general.manager.analytics.mixpanel.mpEventInfos
import com.gardator.general.manager.appevent.AppEvent
import com.gardator.modules.match.event.MatchEvent
import com.gardator.modules.onboarding.event.OnboardingEvent
import com.gardator.modules.payment.event.PaymentEvent
import com.gardator.modules.paywall.event.PaywallEvent
import com.gardator.modules.social.event.SocialEvent
import com.gardator.mozart.managers.event.IAppEvent
import java.util.Calendar
import java.util.Date
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject
import com.braze.push.BrazeFirebaseMessagingService
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

/**
 * The session's user id is read once at construction to select the Braze user; after that, the
 * identity changes only when a CommonEvent.userUpdated carries a different user id.
 */
class BrazeAnalyticsManager(
    private val context : Context,
    private val httpClient : OkHttpClient = OkHttpClient(Constants.brazeApiUrl, 30L),
    private val userService : IUserService
) : IAnalyticsManager {

    /**
     * Exported Braze profile for the current external id, used only for comparisons. While it is
     * null, every non-null attribute value fails its equality check and is written.
     */
    private var brazeUser : BrazeUser? = null

    init {
        // The session value may be null, in which case identifyUser skips changeUser and clears
        // the cached profile.
        val id = userService.observeUserSession().value
        identifyUser(id)
    }

    override fun trackEvent(time : Long, category : String, name : String, label : String?) {
        // Intentionally empty
    }

    /**
     * Every event passes through both steps. A type matched by neither when is ignored without
     * error.
     */
    override fun handleEvent(event : IAppEvent) {
        handleUserEvent(event)
        routeEvent(event)
    }

    private fun routeEvent(event : IAppEvent) {
        when (event) {
            is PaymentEvent -> trackPaymentEvent(event)
            is MatchEvent -> trackMatchEvent(event)
            is OnboardingEvent -> trackOnboardingEvent(event)
            is PaywallEvent -> trackPaywallEvent(event)
            is GroupsEvent -> trackGroupsEvent(event)
        }
    }

    /**
     * Only groupChatShowed is forwarded, and only the first mapped event is logged; any further
     * mapped events are dropped.
     */
    private fun trackGroupsEvent(event : GroupsEvent) {
        when (event) {
            is GroupsEvent.groupChatShowed -> {
                val mpEvent = event.toGroupsMixpanelEvents().firstOrNull()
                if (mpEvent != null) logCustomEvent(mpEvent.name, mpEvent.properties)
            }
            else -> {}
        }
    }

    /**
     * The three handled match subtypes share the same eventInfo mapping. A null mapping means
     * nothing reaches Braze.
     */
    private fun trackMatchEvent(event : MatchEvent) {
        when (event) {
            is MatchEvent.newMatchFlowStarted -> {
                val mpEvent = eventInfo(event)
                if (mpEvent != null) logCustomEvent(mpEvent.name, mpEvent.properties)
            }

            is MatchEvent.matchDetailAddResult -> {
                val mpEvent = eventInfo(event)
                if (mpEvent != null) logCustomEvent(mpEvent.name, mpEvent.properties)
            }

            is MatchEvent.matchDetailConfirmResult -> {
                val mpEvent = eventInfo(event)
                if (mpEvent != null) logCustomEvent(mpEvent.name, mpEvent.properties)
            }
            else -> {}
        }
    }

    private fun trackOnboardingEvent(event : OnboardingEvent) {
        when (event) {
            is OnboardingEvent.onboardingStepStarted -> {
                // A null mapping skips logging, so an onboarding step without event info is
                // silently dropped.
                val mpEvent = event.mpEventInfo()
                if (mpEvent != null) logCustomEvent(mpEvent.name, mpEvent.properties)
            }

            is OnboardingEvent.onboardingStepFinished -> {
                val mpEvent = event.mpEventInfo()
                if (mpEvent != null) logCustomEvent(mpEvent.name, mpEvent.properties)
            }
            else -> {}
        }
    }

    private fun trackPaymentEvent(event : PaymentEvent) {
        when (event) {
            is PaymentEvent.paymentComplete -> {
                // The purchase takes its amount and properties from the charge mapping and its
                // currency from the payment intent price. The product id is the "Product" entry,
                // the quantity is fixed at 1, and no purchase is logged when the mapping is null.
                val mpRevenue = event.mpChargeProperties()
                val currencyCode = event.paymentIntent.price.currency
                if (mpRevenue != null) Braze.getInstance(context).logPurchase(
                    mpRevenue.properties["Product"] as String?,
                    currencyCode,
                    mpRevenue.amount,
                    1,
                    BrazeProperties(mpRevenue.properties)
                )
            }

            is PaymentEvent.paymentReload -> {
                // Only the first mapped event is sent, so the reload produces at most one Braze
                // event.
                val mpEvent = event.mpEventInfos().firstOrNull()
                if (mpEvent != null) logCustomEvent(mpEvent.name, mpEvent.properties)
            }

            is PaymentEvent.summaryOpen -> {
                val mpEvent = event.mpEventInfos().firstOrNull()
                if (mpEvent != null) logCustomEvent(mpEvent.name, mpEvent.properties)
            }
            else -> {}
        }
    }

    private fun trackPaywallEvent(event : PaywallEvent) {
        when (event) {
            is PaywallEvent.paywallPresented -> {
                // A paywall event can map to several events, but Braze receives only the first.
                val mpEvent = event.paywallEventToMpEventInfos().firstOrNull()
                if (mpEvent != null) logCustomEvent(mpEvent.name, mpEvent.properties)
            }

            is PaywallEvent.paywallSubscribed -> {
                val mpEvent = event.paywallEventToMpEventInfos().firstOrNull()
                if (mpEvent != null) logCustomEvent(mpEvent.name, mpEvent.properties)
            }
            else -> {}
        }
    }

    private fun handleUserEvent(event : IAppEvent) {
        when (event) {
            is CommonEvent.userUpdated -> {
                val user = event.user
                if (user != null) {
                    // With a cached profile for the same external id, the update is diffed against
                    // that cache right away. Otherwise the user is switched first and the update
                    // waits for the export.
                    if (user.id == brazeUser?.externalId) {
                        updateStandardAttributes(
                            user,
                            brazeUser
                        )
                        updateCustomAttributes(
                            mapOf(
                                BrazeUser.CustomAttributeKey.IsPremium.label to user.isPremium
                            ), brazeUser
                        )
                    } else {
                        // The callback runs after the export settles. On failure it receives null,
                        // so every non-null value is written. The lambda parameter shadows the
                        // field, so the fresh profile is the one compared against.
                        identifyUser(
                            user.id,
                            { brazeUser ->
                                updateStandardAttributes(
                                    user,
                                    brazeUser
                                )
                                updateCustomAttributes(
                                    mapOf(
                                        BrazeUser.CustomAttributeKey.IsPremium.label to user.isPremium
                                    ), brazeUser
                                )
                            })
                    }
                }

            }
            is CommonEvent.register -> {
                // The auth method is recorded only for successful registrations. Failed attempts
                // leave the attribute untouched.
                if (event.success) {
                    updateCustomAttributes(
                        mapOf(
                            BrazeUser.CustomAttributeKey.AuthMethod.label to event.method
                        ), brazeUser
                    )
                }
            }
            is CommonEvent.login -> {
                if (event.success) {
                    updateCustomAttributes(
                        mapOf(
                            BrazeUser.CustomAttributeKey.AuthMethod.label to event.method
                        ), brazeUser
                    )
                }
            }
            is AppEvent.levelConfirmationDismiss -> {
                // This event's properties are stored as custom user attributes rather than logged
                // as a custom event.
                val mpEvent = event.toMixpanelEventInfo()
                if (mpEvent != null) mpEvent.properties?.let { properties ->
                    updateCustomAttributes(properties, brazeUser)
                }
            }
            is AppEvent.userLevelsUpdated -> {
                val map = mutableMapOf<String, Any?>()
                // Null property entries are skipped. The collected map then goes through the same
                // diff as other custom attributes.
                event.mpUserProperties()?.forEach {
                    if (it != null) map.putOrRemove(it.name, it.value)
                }
                updateCustomAttributes(map, brazeUser)

            }
            is SocialEvent.socialProfileFetch -> {
                // Standard attributes are refreshed only when the event carries a user. The social
                // counts are written either way.
                event.user?.let { user ->
                    updateStandardAttributes(user, brazeUser)
                }

                val customAttributes = mutableMapOf<String, Any?>()
                customAttributes.putOrRemove(
                    BrazeUser.CustomAttributeKey.IsPro.label,
                    event.socialProfile.isProPlayer
                )
                customAttributes.putOrRemove(
                    BrazeUser.CustomAttributeKey.Followers.label,
                    event.socialProfile.followers
                )
                customAttributes.putOrRemove(
                    BrazeUser.CustomAttributeKey.Following.label,
                    event.socialProfile.following
                )

                updateCustomAttributes(customAttributes, brazeUser)
            }
        }
    }

    /**
     * changeUser runs before the export, so attribute writes made through currentUser target this
     * external id. The cached field is replaced only when the fetch fulfils, and the optional
     * callback gets the fetched profile, or null on failure.
     */
    private fun identifyUser(
        userId : Id?,
        onCompletionBrazeUser : ((BrazeUser?) -> Unit)? = null
    ) {
        if (userId != null) {
            Braze.getInstance(context).changeUser(userId.value)
            val fetchedUser = fetchBrazeUser(userId)
                .onFulfilled { bUser ->
                    brazeUser = bUser
                    onCompletionBrazeUser?.invoke(bUser)
                }
                .fail2 { e ->
                    onCompletionBrazeUser?.invoke(null)
                }
            if (fetchedUser != null) return
        }
        // Reached when there is no user id, which clears the cached profile so later diffs treat
        // every value as new.
        brazeUser = null
    }

    /**
     * Each field is written only when the app user's value is non-null and differs from the cached
     * Braze value. Writes go through Braze's currentUser, and if that is null nothing is sent.
     */
    private fun updateStandardAttributes(anemoneUser : User, brazeUser : BrazeUser?) {
        val braze = Braze.getInstance(context).currentUser

        anemoneUser.fullName?.let { name ->
            val inDB = brazeUser?.firstName == name
            // The whole fullName is stored as the Braze first name.
            if (!inDB) braze?.setFirstName(name)
        }

        anemoneUser.email?.let { email ->
            val inDB = email == brazeUser?.email
            if (!inDB) braze?.setEmail(email)
        }

        anemoneUser.birthDate?.let { date ->
            val dateTuple = date.toDateTuple()
            if (dateTuple != null) {
                var inDB = false
                if (brazeUser != null) {
                    val brazeDate = brazeUser.birthdate
                    if (brazeDate != null) {
                        val bmd = brazeDate.toDateTuple()
                        inDB = dateTuple == bmd
                    }
                }
                // If either date cannot be converted to a tuple, inDB stays false and the date is
                // written again whenever the app date converts.
                if (!inDB) braze?.setDateOfBirth(
                    dateTuple.year,
                    dateTuple.month,
                    dateTuple.dayOfMonth
                )
            }
        }

        anemoneUser.gender?.let { gender ->
            val inDB = gender == brazeUser?.gender
            // Comparison uses the app gender against the cached one. Only female and male map to
            // their Braze values; every other gender is sent as PREFER_NOT_TO_SAY.
            if (!inDB) braze?.setGender(gender.toBrazeGender())
        }

        // The code is derived from communicationsLanguage, e.g. "es_ES" gives "es". setLanguage is
        // skipped when the code matches the exported language or none is
        // found.
        var language = anemoneUser.communicationsLanguage?.toIsoLanguageCode()
        val inDb = language == brazeUser?.language
        if (inDb) language = null
        if (language != null) braze?.setLanguage(language)

        // acceptsCommercial drives both the email and push subscription states. A null value, or
        // one equal to the cached isSubscribed, skips both writes.
        var acceptsEmails = anemoneUser.acceptsCommercial
        val inDB = acceptsEmails == brazeUser?.isSubscribed
        if (inDB) acceptsEmails = null

        acceptsEmails?.let { optIn ->
            braze?.setEmailNotificationSubscriptionType(
                if (optIn) NotificationSubscriptionType.SUBSCRIBED
                else NotificationSubscriptionType.UNSUBSCRIBED
            )
            braze?.setPushNotificationSubscriptionType(
                if (optIn) NotificationSubscriptionType.SUBSCRIBED
                else NotificationSubscriptionType.UNSUBSCRIBED
            )

        }
    }

    /**
     * Null values are skipped rather than cleared in Braze. Values equal (by equals) to the cached
     * custom attribute of the same key are skipped too. For example, IsPremium true with a cached
     * true sends nothing, and a value of a different boxed numeric type than the cached one does
     * not match.
     */
    private fun updateCustomAttributes(
        customAttributes : Map<String, Any?>,
        brazeUser : BrazeUser?
    ) {
        val braze = Braze.getInstance(context).currentUser

        customAttributes.entries.forEach {
            val key = it.key
            val value = it.value
            if (value != null) {
                val finalValue = if (value == brazeUser?.customAttributes?.get(key)) null else value
                // Each supported type goes to its typed overload. Any other type is sent as its
                // toString text.
                if (finalValue != null) when (finalValue) {
                    is String -> braze?.setCustomUserAttribute(key, finalValue)
                    is Int -> braze?.setCustomUserAttribute(key, finalValue)
                    is Double -> braze?.setCustomUserAttribute(key, finalValue)
                    is Float -> braze?.setCustomUserAttribute(key, finalValue)
                    is Long -> braze?.setCustomUserAttribute(key, finalValue)
                    is Boolean -> braze?.setCustomUserAttribute(key, finalValue)
                    is JSONArray -> braze?.setCustomUserAttribute(key, finalValue)
                    is JSONObject -> braze?.setCustomUserAttribute(
                        key,
                        finalValue
                    )

                    else -> braze?.setCustomUserAttribute(key, finalValue.toString())
                }
            }
        }
    }

    private fun Gender.toBrazeGender() =
        when (this) {
            Gender.female -> com.braze.enums.Gender.FEMALE
            Gender.male -> com.braze.enums.Gender.MALE
            else -> com.braze.enums.Gender.PREFER_NOT_TO_SAY
        }

    /**
     * Scans Locale.getISOLanguages() in order and returns the first code found anywhere in the
     * string, not only at its start. A null or empty input returns null.
     */
    private fun String?.toIsoLanguageCode(): String? {
        if (this == null) return null
        return Locale.getISOLanguages().firstOrNull { lang ->
            this.contains(lang)
        }
    }

    /**
     * Properties are wrapped in BrazeProperties. Both the trackers and the custom attributes feed
     * events through here only after a null mapping check.
     */
    private fun logCustomEvent(name : String, properties : Map<String, Any?>) {
        Braze.getInstance(context).logCustomEvent(
            name,
            BrazeProperties(properties)
        )
    }

    private fun Date.toDateTuple() : DateTuple? {
        // Calendar.getInstance uses the default time zone and locale, so the same Date can give a
        // different day on a device in another zone.
        val calendar = Calendar.getInstance()
        calendar.time = this
        val monthIndex = calendar[Calendar.MONTH]
        // Calendar.MONTH is zero-based, and that index is passed straight to Month.getMonth. A
        // null result makes the whole tuple null, which skips the birth date comparison and write.
        val m = Month.getMonth(monthIndex)
        val year = calendar[Calendar.YEAR]
        val dom = calendar[Calendar.DAY_OF_MONTH]
        return if (m != null) {
            DateTuple(year, m, dom)
        } else {
            null
        }
    }

    /**
     * Posts one external id to the users export endpoint and parses the body as a
     * BrazeUserResponse. The promise yields the first exported user, or null when the response
     * lists none.
     */
    private fun fetchBrazeUser(
        userId : Id,
    ) : Promise<BrazeUser?> {
        // Data (headers, params)
        val params =
            mutableMapOf<String, Any?>(
                "external_ids" to listOf(userId.value)
            )
        // Asks Braze to export only the fields listed in BrazeUser.keys.
        params.putOrRemove("fields_to_export", BrazeUser.keys)

        // Authenticates with a bearer token taken from Constants and sends the body as JSON.
        val headers = mapOf(
            "Content-Type" to "application/json",
            "Authorization" to "Bearer ${Constants.authorizationToken}"
        )

        return httpClient
            .execute(HttpRequest.post("/users/export/ids", params, headers))
            .map { it.body }
            .flatMap(JSONTransformer(::BrazeUserResponse)::mapObject)
            .map { it.users.firstOrNull() }
    }

    /**
     * Date reduced to year, Braze Month and day, so equality ignores time of day. equals and
     * hashCode use the same three fields, keeping them consistent.
     */
    class DateTuple(
        val year : Int,
        val month : Month,
        val dayOfMonth : Int
    ) {
        override fun equals(other : Any?) : Boolean {
            if (this === other) return true
            if (other !is DateTuple) return false

            if (year != other.year) return false
            if (month != other.month) return false
            if (dayOfMonth != other.dayOfMonth) return false

            return true
        }

        override fun hashCode() : Int {
            var result = year.hashCode()
            result = 31 * result + month.hashCode()
            result = 31 * result + dayOfMonth.hashCode()
            return result
        }

        override fun toString() : String {
            return "DateTuple(year=$year, month=$month, dom=$dayOfMonth)"
        }
    }
}

/**
 * Handle Braze push messages received by Firebase Messaging
 *
 * To integrate Braze add the following snippet to onMessageReceived
 * if (messagingService.handleBrazeMessage(remoteMessage)) return
 *
 * @param remoteMessage The remote message received by Firebase
 * @return true if the remote message is a Braze message, false otherwise
 */
fun FirebaseMessagingService.handleBrazeMessage(
    remoteMessage: RemoteMessage
) = BrazeFirebaseMessagingService.handleBrazeRemoteMessage(this, remoteMessage)
