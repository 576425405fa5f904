/*
 * Event classes for paywall alerts; each one carries a page name, a location and a type string.
 */
package com.gardator.modules.entrypoint.event

import com.gardator.mozart.managers.event.IAppEvent

sealed class PaywallAlertEvent : IAppEvent {

  class paywallAlertViewed(
    val pageName: String,
    val location: String,
    val type: String
  ) : PaywallAlertEvent()

}
