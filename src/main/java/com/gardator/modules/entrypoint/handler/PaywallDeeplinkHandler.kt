/*
 * Opens the paywall from deep links whose path starts with the paywall module path. The handler
 * reads the deeplink entry in remote config and parses it into a PaywallEntryPointModel. It then
 * asks the coordinator for an intent and shows that intent through the navigation manager.
 */
package com.gardator.modules.entrypoint.handler

import android.net.Uri
import com.gardator.common_utils.deeplink.AppLink
import com.gardator.modules.entrypoint.coordinator.PaywallEntryPointCoordinator
import com.gardator.modules.entrypoint.model.PaywallBannerLocation
import com.gardator.modules.entrypoint.model.PaywallEntryPointModel
import com.gardator.modules.entrypoint.remoteconfig.IPaywallEntryPointRemoteConfig
import com.gardator.mozart.managers.deeplink.IDeepLinkHandler
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

class PaywallDeeplinkHandler(
  private val paywallEntryPointCoordinator: PaywallEntryPointCoordinator,
  private val paywallEntryPointRemoteConfig: IPaywallEntryPointRemoteConfig,
  private val navigationManager: INavigationManager
) : IDeepLinkHandler {

  override fun canHandle(url: Uri): Boolean {
    return url.path?.startsWith(
      AppLink.Module.Paywall.path
    ) ?: false
  }

  override fun handle(url: Uri, appRelaunched: Boolean, withUserInteraction: Boolean): Boolean {
    // The path prefix is checked again here, so a call to handle without a prior canHandle still
    // returns false for other links.
    return if (url.path?.startsWith(AppLink.Module.Paywall.path) == true) {
      openPaywall(withUserInteraction)
    } else {
      false
    }
  }

  // Returns true whenever a valid paywall configuration exists, even if it is not shown.
  private fun openPaywall(launch: Boolean): Boolean {
    val rawModel = paywallEntryPointRemoteConfig.getConfigValue(PaywallBannerLocation.Deeplink.key)
    return if (!rawModel.isNullOrEmpty()) {
      // A malformed JSON config or a missing required key raises an exception here; it becomes
      // null, so handle returns false and no screen opens.
      val entryPointModel = try {
        PaywallEntryPointModel(rawModel)
      } catch (exception: Exception) {
        null
      }

      if (entryPointModel != null) {
        val intent = paywallEntryPointCoordinator.paywallEntryPointIntent(entryPointModel)
        // withUserInteraction decides whether the intent is shown, but the intent is built in both
        // cases.
        if (launch) navigationManager.show(intent)
        true
      } else {
        false
      }
    } else {
      false
    }
  }

  /**
   * The tab bar is required and login is not, for any paywall link.
   */
  override fun requiresTabBar(url: Uri): Boolean {
    return true
  }

  override fun requiresLogin(url: Uri): Boolean {
    return false
  }

}
