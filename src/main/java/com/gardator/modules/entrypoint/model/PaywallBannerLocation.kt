/*
 * The places in the app where a paywall can appear. Each place pairs a remote config key with a
 * location string.
 */
package com.gardator.modules.entrypoint.model

/**
 * key is the remote config key that PaywallInteractor and PaywallDeeplinkHandler read. location is
 * the short name of the place.
 */
sealed class PaywallBannerLocation(
  val key: String,
  val location: String
) {

  object Profile : PaywallBannerLocation(
    key = "subscription_paywall_profile",
    location = "profile"
  )

  object Match : PaywallBannerLocation(
    key = "subscription_paywall_match",
    location = "match"
  )

  object Payment : PaywallBannerLocation(
    key = "subscription_paywall_payment",
    location = "payment"
  )

  object MatchLevel : PaywallBannerLocation(
    key = "subscription_paywall_match_level",
    location = "matchLevel"
  )

  object AvailabilityNotification : PaywallBannerLocation(
    key = "subscription_paywall_availability_notification",
    location = "availabilityNotification"
  )

  object PublicMatches : PaywallBannerLocation(
    key = "subscription_paywall_public_matches",
    location = "publicMatches"
  )

  object PublicMatch : PaywallBannerLocation(
    key = "subscription_paywall_public_match",
    location = "publicMatch"
  )

  object Generic : PaywallBannerLocation(
    key = "subscription_paywall_generic",
    location = "generic"
  )

  object Onboarding : PaywallBannerLocation(
    key = "subscription_paywall_onboarding",
    location = "onboarding"
  )

  object CancelReservation : PaywallBannerLocation(
    key = "subscription_paywall_cancel_reservation",
    location = "cancelReservation"
  )

  /**
   * PaywallDeeplinkHandler reads this entry's key when it opens a paywall link.
   */
  object Deeplink : PaywallBannerLocation(
    key = "subscription_paywall_deeplink",
    location = "deeplink"
  )

  /**
   * Its location string uses underscores, unlike the camelCase of the other entries.
   */
  object ProfileLevelGraph : PaywallBannerLocation(
    key = "subscription_paywall_profile_level_graph",
    location = "profile_level_graph"
  )

  companion object {
    // Codes 0 to 11 follow the order of the declarations above. A null code or an out-of-range
    // one, such as 12 or -1, gives Generic, so this never fails.
    fun fromCode(value: Int?): PaywallBannerLocation = when (value) {
      0 -> Profile
      1 -> Match
      2 -> Payment
      3 -> MatchLevel
      4 -> AvailabilityNotification
      5 -> PublicMatches
      6 -> PublicMatch
      7 -> Generic
      8 -> Onboarding
      9 -> CancelReservation
      10 -> Deeplink
      11 -> ProfileLevelGraph
      else -> Generic
    }
  }

}

/**
 * A shorthand for fromCode; for example, 10.locationFromCode() returns Deeplink.
 */
fun Int.locationFromCode(): PaywallBannerLocation {
  return PaywallBannerLocation.fromCode(this)
}
