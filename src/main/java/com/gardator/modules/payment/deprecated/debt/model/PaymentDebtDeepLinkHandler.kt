/*
 * Routes debt deep links to the debt list screen. The navigation manager first asks shouldProcess,
 * and then processUrl, which presents the list modally. It does this only when the link came from
 * a user action.
 */
package com.gardator.modules.payment.deprecated.debt.model

import android.net.Uri
import com.gardator.common_utils.deeplink.AppLink
import com.gardator.modules.payment.deprecated.debt.coordinator.IPaymentDebtCoordinator
import com.gardator.mozart.managers.deeplink.IDeepLinkHandler
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

class PaymentDebtDeepLinkHandler(
        val coordinator: IPaymentDebtCoordinator,
        val navigationManager: INavigationManager
) : IDeepLinkHandler {

    override fun shouldProcess(url: Uri): Boolean {
        // A URL with no path gives null here and is treated as not matching.
        return url.path?.startsWith(AppLink.Module.Payment.Debt.fullPath) ?: false
    }

    override fun processUrl(url: Uri, appRelaunched: Boolean, withUserInteraction: Boolean): Boolean {
        return processDebtList(url, appRelaunched, withUserInteraction)
    }

    private fun processDebtList(url: Uri, appRelaunched: Boolean, withUserInteraction: Boolean): Boolean {

        // Returns false without navigating, so automatic or relaunch-time opens never present the
        // list on their own; appRelaunched has no effect.
        if (!withUserInteraction) return false

        val intent = coordinator.paymentDebtListIntent()

        navigationManager.show(intent, NavigationAnimation.present)

        return true
    }

    /**
     * Both hold for every URL, so any debt link waits for app readiness and a signed-in user.
     */
    override fun requiresAppReady(url: Uri) = true
    override fun requiresAuth(url: Uri) = true
}
