package com.gardator.general

import com.gardator.foundation.logger.Log
import java.util.Properties
import java.util.TimeZone

/**
 * The app's settings. Each is the system property "gardator.<name>", else the key "gardator.<name>"
 * of the class-path resource /gardator.properties, else the default given here. SDK tokens and keys
 * have no default: where none is given they are empty.
 */
object Constants {

    private val properties = Properties().apply {
        Constants::class.java.getResourceAsStream("/gardator.properties")?.use { load(it) }
    }

    private fun setting(name: String, default: String = ""): String =
        System.getProperty("gardator.$name") ?: properties.getProperty("gardator.$name") ?: default

    /** Address of the backend; the server stand-in's default port when none is set. */
    fun getBaseUrl(): String = setting("baseUrl", "http://127.0.0.1:8080")

    /** Web site of the app, where its app-scheme links and pages live. */
    fun webUrl(): String = setting("webUrl", getBaseUrl())
    fun apiUrl(): String = setting("apiUrl", getBaseUrl())
    /** Address of the Stream feeds server; where none is set the Stream client keeps its region. */
    val streamUrl: String get() = setting("streamUrl")
    /** Address the media uploads go to (Cloudinary's upload API); the backend's, which signs them, where none is set. */
    val mediaUploadUrl: String get() = setting("mediaUploadUrl", getBaseUrl())
    /** Address of a server standing in for Google's web services (https://<name>.googleapis.com/<path> is asked as <it>/<name>/<path>); Google's own where none is set. */
    val googleApisUrl: String get() = setting("googleApisUrl")

    /** Scheme of the app's own links (the manifest's DeepLinkActivity filter). */
    val appScheme: String get() = setting("appScheme", "gardator")
    val zendeskChannelId: String get() = setting("zendeskChannelId")

    val isProduction: Boolean get() = setting("production", "false").toBoolean()

    val conditionsUrl: String get() = setting("conditionsUrl", "${webUrl()}/legal/conditions")
    val privacyUrl: String get() = setting("privacyUrl", "${webUrl()}/legal/privacy")
    val termsUrl: String get() = setting("termsUrl", "${webUrl()}/legal/terms")
    val psdUrl: String get() = setting("psdUrl", "${webUrl()}/legal/psd")
    val cookiesUrl: String get() = setting("cookiesUrl", "${webUrl()}/legal/cookies")
    val storeUrl: String get() = setting("storeUrl")
    val webClientId: String get() = setting("googleWebClientId")
    val contactHelpUrl: String get() = setting("contactHelpUrl", "${webUrl()}/help")
    val onboardingUrl: String get() = setting("onboardingUrl", "${webUrl()}/onboarding")
    val loginUrl: String get() = setting("loginUrl", "${webUrl()}/login")
    /** Page of the user's statistics. */
    fun getUrl(): String = setting("statisticsUrl", "${webUrl()}/statistics")
    /** Query parameter that asks the web site to sign the user in. */
    val shouldAuthenticateParameter: String get() = setting("authenticateParameter", "authenticate")

    fun getAppSecret(): String = setting("appSecret")
    fun getMixpanelToken(): String = setting("mixpanelToken")
    fun getRudderToken(): String = setting("rudderToken")
    fun getRudderDataPlaneUrl(): String = setting("rudderDataPlaneUrl")
    fun getBrazeApiKey(): String = setting("brazeApiKey")
    val brazeApiUrl: String get() = setting("brazeApiUrl")
    val authorizationToken: String get() = setting("brazeRestToken")
    fun getAdjustToken(): String = setting("adjustToken")
    fun adjustEnvironment(): String = if (isProduction) "production" else "sandbox"
    fun getDatadogToken(): String = setting("datadogClientToken")
    val applicationId: String get() = setting("datadogApplicationId")
    /** The Datadog client token, as the SDK's configuration takes it. */
    val serviceName: String get() = getDatadogToken()
    fun phraseDistributionId(): String = setting("phraseDistributionId")
    fun phraseEnvironmentId(): String = setting("phraseEnvironmentId")

    fun defaultLogLevel(): Log.Level = if (isProduction) Log.Level.Warn else Log.Level.Debug

    val timeZone: TimeZone get() = TimeZone.getDefault()
    const val hourExpandDefault = 1
    fun getDefaultDurationHours(): Int = 1
    const val availabilityRangeHours = 2
    const val searchWindowDays = 24
    const val bioMaxLength = 300
    const val spanMinutesDefaultFlexible = false
    val useRedesignedVersion: Boolean get() = setting("redesign", "true").toBoolean()
}
