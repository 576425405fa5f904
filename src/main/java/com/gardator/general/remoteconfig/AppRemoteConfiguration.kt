/*
 * Combines two remote configuration sources behind one typed interface, but every key lookup,
 * write and default goes through configFor, which returns the Firebase source. configure must run
 * first. It merges the built-in defaults with the caller's, gives each source the keys it owns,
 * and publishes a combined synchronized flag once both sources report. Each typed property reads a
 * single key and turns a missing value into false or null. The country and tenant checks search
 * text values for a match.
 */
package com.gardator.general.remoteconfig

import android.content.Context
import android.telephony.TelephonyManager

import androidx.lifecycle.LiveData

import com.gardator.foundation.extension.getNonEmpty
import com.gardator.foundation.observable.singleValue
import com.gardator.foundation.observable.ThreadMutableLiveData
import com.gardator.foundation.promise.whenAll

/**
 * A remote configuration that will fetch Mixpanel and Firebase, with a set of default remote keys.
 */
class AppRemoteConfiguration(
    context: Context,
    mixpanelToken: String,
    isProduction: Boolean
) : IAppRemoteConfiguration {

    /**
     * Gets an empty defaults map in configure and serves no key, since configFor never returns it,
     * yet its synchronized value still gates the combined flag.
     */
    private val mixpanel: IRemoteConfiguration = MixpanelRemoteConfiguration(
        context, mixpanelToken
    )
    /**
     * Fetch throttling is 60 * 60 * 12 = 43200 seconds (12 hours) in production and 0 otherwise.
     */
    private val firebase: IRemoteConfiguration = FirebaseRemoteConfiguration(
        minimumFetchInterval = (if (isProduction) 60 * 60 * 12 else 0).toLong()
    )
    private val mutableSynchronized = ThreadMutableLiveData<Boolean>()

    override val synchronized: LiveData<Boolean>
        get() = mutableSynchronized

    override fun configure(defaults: Map<String, Any>) {
        // Map plus keeps the right-hand value on duplicate keys, so caller defaults override
        // built-in ones; for example, passing "new_home_enabled" to false replaces the built-in
        // true.
        val combinedDefaults = (defaultProperties + defaults)

        mixpanel.configure(
            defaults = combinedDefaults.filter { (key, _) -> configFor(key) === mixpanel }
        )

        firebase.configure(
            defaults = combinedDefaults.filter { (key, _) -> configFor(key) === firebase }
        )

        // The combined flag is true only when both sources report true; a failed Firebase fetch
        // reports false and so makes the combined flag false.
        whenAll(
            singleValue(mixpanel.synchronized),
            singleValue(firebase.synchronized)
        ).then {
            mutableSynchronized.setDistinctValue(it.component1() && it.component2())
        }
    }

    // Every key is currently served by Firebase.
    private fun configFor(key: String): IRemoteConfiguration {
        return firebase
    }

    /**
     * Comparing with == true turns a null from getBool, which Firebase returns before configure,
     * into false.
     */
    override val matchSpotRequestEnabled: Boolean
        get() = getBool("match_spot_request_enabled") == true

    override val phoneValidationEnabled: Boolean
        get() = countryEnabled("phone_verification_countries_enabled")

    override val homeEnabled: Boolean
        get() = getBool("new_home_enabled") == true

    override val socialEnabled: Boolean
        get() = getBool("social_enabled_v0") == true

    override val onboardingPhotoRequiredEnabled: Boolean
        get() = getBool("onboarding_photo_required_enabled") == true

    override val onboardingMandatoryLevelEnabled: Boolean
        get() = getBool("onboarding_mandatory_level_enabled") == true

    override val referalProgramVisible: Boolean
        get() = getBool("referal_program_visible") == true

    override val availabilityCompleteDayHiding30MinSlots: Boolean
        get() = getBool("availability_show_complete_day_hiding_30_min_slots") == true

    override val availabilityCompleteDay: Boolean
        get() = getBool("availability_show_complete_day") == true

    /**
     * The built-in default is the text "3", which the Firebase getInt parses to 3.
     */
    override val minimumTransactionsForAppReview: Int?
        get() = getInt("minimum_transactions_app_review")

    override val showOffersInCheckout: Boolean
        get() = getBool("show_offers_in_checkout") == true

    override val newPaymentCartEnabled: Boolean
        get() = getBool("new_checkout_for_reservation") == true

    override val newPaymentMatchEnabled: Boolean
        get() = getBool("new_checkout_for_match") == true

    override val newPaymentLeagueEnabled: Boolean
        get() = getBool("new_checkout_for_league") == true

    override val newPaymentLessonEnabled: Boolean
        get() = getBool("new_checkout_for_lesson") == true

    override val newPaymentTournamentEnabled: Boolean
        get() = getBool("new_checkout_for_tournament") == true

    override fun availabilityCompleteDay(tenantId: String): Boolean =
        keyEnabledForTenant(key = "availability_show_complete_day_tenant_ids", tenantId = tenantId)

    override fun tenantAvailabilityNotificationEnabled(tenantId: String): Boolean =
        keyEnabledForTenant(key = "tenant_availability_notification_enabled", tenantId = tenantId)

    override fun tournamentAvailablePlacesNotificationEnabled(tenantId: String): Boolean =
        keyEnabledForTenant(
            key = "tournament_available_places_notification_enabled",
            tenantId = tenantId
        )

    override val subscriptionPaywallExperiment: String?
        get() = getString("subscription_paywall_experiment")

    override val socialPublicFeedEmptyStateUserId: String?
        get() = getString("social_public_feed_empty_state_user_id")?.getNonEmpty()

    override val followEnabledUserList: String
        get() = getString("follow_enabled_user_list") ?: ""

    override val contactSuggestionsEnabled: Boolean
        get() = getBool("contact_suggestions_enabled") == true

    /**
     * Every raw getter and setter routes through configFor, so reads and writes for a key reach
     * the same source.
     */
    override fun getString(name: String): String? =
        configFor(name).getString(name)

    override fun setString(name: String, value: String?) {
        configFor(name).setString(name, value)
    }

    override fun getBool(name: String): Boolean? =
        configFor(name).getBool(name)

    override fun setBool(name: String, value: Boolean?) {
        configFor(name).setBool(name, value)
    }

    override fun getInt(name: String): Int? =
        configFor(name).getInt(name)

    override fun setInt(name: String, value: Int?) {
        configFor(name).setInt(name, value)
    }

    override fun getLong(name: String): Long? =
        configFor(name).getLong(name)

    override fun setLong(name: String, value: Long?) {
        configFor(name).setLong(name, value)
    }

    override fun getData(name: String): ByteArray? =
        configFor(name).getData(name)

    override fun setData(name: String, value: ByteArray?) {
        configFor(name).setData(name, value)
    }

    /**
     * Read once at construction. It is null when the telephony service is missing or is not a
     * TelephonyManager, or when no SIM country is reported. It is upper-cased to match the
     * upper-cased list in countryEnabled.
     */
    private val simCountry = (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)
        ?.simCountryIso?.getNonEmpty()
        ?.toUpperCase()

    private fun countryEnabled(key: String): Boolean {
        val enabledCountries = getString(key) ?: return false

        // A "*" anywhere in the value enables every country, even without a SIM. Otherwise the
        // check is a substring search: with the default "SE" and a SIM country "se", both sides
        // become "SE" and the result is true.
        return if (enabledCountries.contains("*")) {
            true
        } else {
            val simCountry = simCountry ?: return false
            enabledCountries.toUpperCase().contains(simCountry)
        }
    }

    /**
     * Same wildcard rule as countryEnabled, but case-sensitive: "*" enables all tenants, otherwise
     * tenantId must appear as a substring of the value. A null value gives false, and with the
     * default "" no tenant matches.
     */
    private fun keyEnabledForTenant(key: String, tenantId: String): Boolean =
        getString(key)?.let { enabledIdKeysList ->
            when {
                enabledIdKeysList.contains("*") -> true
                else -> enabledIdKeysList.contains(tenantId)
            }
        } ?: false

    /**
     * Initialized with the other properties during construction, so it is set before any configure
     * call; keys missing here, such as "contact_suggestions_enabled", have no built-in default.
     */
    private val defaultProperties = mapOf<String, Any>(
        "match_spot_request_enabled" to false,
        "match_type_survey_enabled" to false,
        "phone_verification_countries_enabled" to "SE",
        "new_home_enabled" to true,
        "onboarding_photo_required_enabled" to true,
        "onboarding_mandatory_level_enabled" to true,
        "tenant_availability_notification_enabled" to false,
        "availability_show_complete_day" to "",
        "availability_show_complete_day_tenant_ids" to "",
        "availability_show_complete_day_hiding_30_min_slots" to false,
        "tournament_available_places_notification_enabled" to "",
        "match_detail_court_indicator_enabled" to false,
        "referal_program_visible" to false,
        "minimum_transactions_app_review" to "3",
        "show_offers_in_checkout" to true,
        "new_checkout_for_reservation" to false,
        "new_checkout_for_match" to false,
        "new_checkout_for_league" to false,
        "new_checkout_for_lesson" to false,
        "new_checkout_for_tournament" to false,
        "social_enabled_v0" to false,
        "social_public_feed_empty_state_user_id" to "",
        "follow_enabled_user_list" to ""
    )
}
