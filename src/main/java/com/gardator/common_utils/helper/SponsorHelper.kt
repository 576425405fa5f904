/*
 * Picks sponsor images, texts, video links and a loading animation from the default locale's
 * country code, which is read again on every call. Most getters return null unless the code is
 * "ES"; the video URL and animation getters fall back to a default for a missing or unlisted code
 * instead.
 */
package com.gardator.common_utils.helper

import com.synedor.utils.getString
import com.gardator.foundation.extension.getNonEmpty
import com.synedor.R
import com.synedor.utils.Context
import java.util.Locale

object SponsorHelper {
    /**
     * The code is upper-cased so the "ES" and "IT" comparisons match; any exception while reading
     * the locale yields null, which callers treat as no country.
     */
    private fun getCountryCode(): String? {
        return try {
            Locale.getDefault().country.getNonEmpty()?.uppercase()
        } catch (e: Exception) {
            null
        }
    }

    fun onboardingLoadingSponsorImage(): Int? {
        // The elvis return exits with null when no country is known, so the when only sees a
        // non-null code; the getters below repeat this pattern.
        return when (getCountryCode() ?: return null) {
            "ES" -> R.drawable.bmw_white_logo
            else -> null
        }
    }
    fun getOnboardingLoadingSponsorTitle(): String? {
        return when (getCountryCode() ?: return null) {
            "ES" -> getString(com.gardator.common_utils.R.string.onboarding_loading_sponsor_bmw_title)
            else -> null
        }
    }
    fun getOnboardingLoadingSponsorMessage(): String? {
        return when (getCountryCode() ?: return null) {
            "ES" -> getString(com.gardator.common_utils.R.string.onboarding_loading_sponsor_bmw_message)
            else -> null
        }
    }
    fun getOnboardingAuthVideoUrl(): String? {
        // Here a null code is its own branch and gets the default URL, the same one any unlisted
        // country gets.
        return when (getCountryCode()) {
            null -> getString(com.gardator.common_utils.R.string.onboarding_auth_default_video_url)
            "ES" -> getString(com.gardator.common_utils.R.string.onboarding_auth_sponsored_bmw_video_url)
            "IT" -> getString(com.gardator.common_utils.R.string.onboarding_auth_sponsored_new_mini_video_url)
            else -> getString(com.gardator.common_utils.R.string.onboarding_auth_default_video_url)
        }
    }
    fun getRankingSubtitle(): String? {
        return when (getCountryCode() ?: return null) {
            "ES" -> getString(com.gardator.common_utils.R.string.ranking_sponsor_bmw_subtitle).getNonEmpty()
            else -> null
        }
    }
    fun checkoutLoadingSponsorImage(): Int? {
        return when (getCountryCode() ?: return null) {
            "ES" -> R.drawable.bmw_logo
            else -> null
        }
    }
    fun getCheckoutLoadingSponsorTitle(): String? {
        return when (getCountryCode() ?: return null) {
            "ES" -> getString(com.gardator.common_utils.R.string.onboarding_loading_sponsor_bmw_title)
            else -> null
        }
    }

    fun getCheckoutLoadingSponsorAnimation(): String {
        val default = "media/gardator_loading_ball.json"
        // Only "IT" swaps the asset path; null, "ES" and every other code get the default.
        return when (getCountryCode()) {
            null -> default
            "ES" -> default
            "IT" -> "media/gardator_loading_ball_mini.json"
            else -> default
        }
    }
}
