/*
 * Event classes for the paywall intro: it is viewed, continued or closed.
 */
package com.gardator.modules.entrypoint.event

import com.gardator.mozart.managers.event.IAppEvent

sealed class PaywallIntroEvent : IAppEvent {

  /**
   * Each of the three events carries the same page name, location and type fields, so only the
   * class tells them apart.
   */
  class paywallIntroContinued(
    val pageName: String,
    val location: String,
    val type: String
  ) : PaywallIntroEvent()

  class paywallIntroViewed(
    val pageName: String,
    val location: String,
    val type: String
  ) : PaywallIntroEvent()

  class paywallIntroClosed(
    val pageName: String,
    val location: String,
    val type: String
  ) : PaywallIntroEvent()

}
