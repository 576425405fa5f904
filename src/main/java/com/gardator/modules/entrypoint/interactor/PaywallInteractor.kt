/*
 * Reads the remote config value for a location, parses it and caches the result in
 * entryPointModel. If the remote config is missing, empty or invalid, null is returned.
 */
package com.gardator.modules.entrypoint.interactor

import com.gardator.foundation.logger.Log
import com.gardator.modules.entrypoint.model.PaywallBannerLocation
import com.gardator.modules.entrypoint.model.PaywallEntryPointModel
import com.gardator.modules.entrypoint.remoteconfig.IPaywallEntryPointRemoteConfig

class PaywallInteractor(
  private val paywallEntryPointRemoteConfig: IPaywallEntryPointRemoteConfig?,
) : IPaywallInteractor {

  /**
   * Set only on success, so a failed fetch keeps the model from an earlier success.
   */
  override var entryPointModel: PaywallEntryPointModel? = null

  override fun fetchEntryPointModel(location: PaywallBannerLocation): PaywallEntryPointModel? {
    // If no remote config was injected, config is null and the next line returns null.
    val config = paywallEntryPointRemoteConfig?.getConfigValue(location.key)
    if (config.isNullOrEmpty()) return null

    val model = try {
      PaywallEntryPointModel(config)
    } catch (exception: Exception) {
      null
    }

    return if (model == null) {
      // Only a parse failure is logged; an absent or empty value returns null without a log.
      Log.warning("Paywall", "Invalid paywall entry point configuration.")
      null
    } else {
      entryPointModel = model
      entryPointModel
    }
  }

}
