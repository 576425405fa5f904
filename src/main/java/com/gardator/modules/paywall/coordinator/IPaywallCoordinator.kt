/*
 * Declares how the paywall screen is opened: callers ask for a navigation intent, with the Tab
 * trigger as the default.
 */
package com.gardator.modules.paywall.coordinator

import com.gardator.modules.paywall.viewmodel.PaywallViewModel
import com.gardator.mozart.coordinator.IMainCoordinator
import com.gardator.mozart.managers.navigation.intent.INavigationIntent

internal interface IPaywallCoordinator : IMainCoordinator {
    fun intent(trigger: PaywallViewModel.PaywallTrigger = PaywallViewModel.PaywallTrigger.Tab): INavigationIntent
}
