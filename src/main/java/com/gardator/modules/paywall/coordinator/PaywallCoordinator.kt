/*
 * Builds the paywall screen and its startup event handler from one set of shared dependencies.
 * Each call to intent creates a new PaywallViewModel and PaywallFragment pair, with the trigger
 * recorded so the screen knows why it opened. The same storage and planJSON supplier go to both
 * the view model and the handler.
 */
package com.gardator.modules.paywall.coordinator

import com.dalsatia.general.storage.IKeyValueStorage
import com.gardator.modules.paywall.handler.PaywallEventHandler
import com.gardator.modules.paywall.view.PaywallFragment
import com.gardator.modules.paywall.viewmodel.PaywallViewModel
import com.gardator.mozart.architecture.viewmodel.ViewModelNavigationIntent
import com.gardator.mozart.managers.event.IAppEventHandler
import com.gardator.mozart.managers.event.IAppEventHandlerProvider
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.navigation.intent.INavigationIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.gardator.mozart.managers.outgoing.IOutgoingManager

internal class PaywallCoordinator(
    val appEventManager: IAppEventManager,
    val outgoingManager: IOutgoingManager,
    val navigationManager: INavigationManager,
    private val storage: IKeyValueStorage,
    private val conditionsUrl: String,
    private val privacyUrl: String,
    val planJSON: () -> String,
) : IPaywallCoordinator, IAppEventHandlerProvider {
    /**
     * Delegates to intent with no argument, so the default Tab trigger applies.
     */
    override fun matchWizardSortBy(): INavigationIntent {
        return intent()
    }
    override fun intent(trigger: PaywallViewModel.PaywallTrigger): INavigationIntent {
        return ViewModelNavigationIntent(PaywallViewModel(appEventManager, outgoingManager, storage, conditionsUrl, privacyUrl, planJSON, trigger), PaywallFragment())
    }

    /**
     * A custom getter, so every read builds a new PaywallEventHandler. That handler uses this
     * coordinator to build its intent.
     */
    override val eventHandler: IAppEventHandler
        get() = PaywallEventHandler(storage, this, navigationManager, planJSON)
}
