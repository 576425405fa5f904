/*
 * Reads the paywall entry point configuration for a banner location.
 */
package com.gardator.modules.entrypoint.interactor

import com.gardator.modules.entrypoint.model.PaywallBannerLocation
import com.gardator.modules.entrypoint.model.PaywallEntryPointModel

interface IPaywallInteractor {

  /**
   * The model from the last successful fetch, or null.
   */
  val entryPointModel: PaywallEntryPointModel?

  fun fetchEntryPointModel(location: PaywallBannerLocation): PaywallEntryPointModel?

}
