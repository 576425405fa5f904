/*
 * An event class for a paywall banner that is shown at a given location, with its type.
 */
package com.gardator.modules.entrypoint.event

import com.gardator.mozart.managers.event.IAppEvent

sealed class PaywallBannerEvent : IAppEvent {

  class paywallBannerShown(
    val location: String,
    val type: String
  ) : PaywallBannerEvent()

}
