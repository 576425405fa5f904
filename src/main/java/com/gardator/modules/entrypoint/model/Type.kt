/*
 * The kind of paywall screen, named by its string value in the config.
 */
package com.gardator.modules.entrypoint.model

sealed class Type(val value: String) {

  object Paywall : Type("paywall")
  object PaywallOnboarding : Type("paywall_onboarding")
  object PaywallTimeline : Type("paywall_timeline")

  companion object {
    /**
     * Any other string, such as "foo", gives Paywall.
     */
    fun fromValue(type: String): Type {
      return when(type) {
        PaywallOnboarding.value -> PaywallOnboarding
        PaywallTimeline.value -> PaywallTimeline
        else -> Paywall
      }
    }
  }

}
