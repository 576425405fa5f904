/*
 * Opens the paywall automatically, at most once, after the app reports it is ready. The plan comes
 * from parsing the planJSON supplier on each event. Showing depends on the parsed plan and on the
 * persisted paywallAutoTriggered flag. The flag is written only when the delayed show runs.
 */
package com.gardator.modules.paywall.handler

import android.os.Handler
import android.os.Looper
import com.dalsatia.general.json.JSONObject
import com.dalsatia.general.storage.IKeyValueStorage
import com.gardator.modules.paywall.coordinator.IPaywallCoordinator
import com.gardator.modules.paywall.extension.paywallAutoTriggered
import com.gardator.modules.paywall.model.Plan
import com.gardator.modules.paywall.viewmodel.PaywallViewModel
import com.gardator.mozart.managers.event.IAppEvent
import com.gardator.mozart.managers.event.IAppEventHandler
import com.gardator.mozart.managers.event.MozartEvent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

internal class PaywallEventHandler(private val storage: IKeyValueStorage,
                                   val coordinator: IPaywallCoordinator,
                                   private val navigationManager: INavigationManager,
                                   val planJSON: () -> String): IAppEventHandler {

    companion object {
        private const val DEFAULT_DELAY = 1_000L
    }

    override fun handle(event: IAppEvent) {
        when (event) {
            is MozartEvent.isAppReady -> {
                // Any exception from the supplier or from Plan parsing gives a null plan, and a
                // null plan means no auto-show.
                val plan = try {
                    planJSON()?.let { Plan(JSONObject(it)) }
                } catch (e: Exception) {
                    null
                }
                // All four conditions must hold: the plan parsed, the paywall has never
                // auto-triggered, the plan enables auto-triggering, and the event reports ready.
                if (plan != null && !storage.paywallAutoTriggered && plan.isAutoTriggered && event.isReady) {
                    // Posts to the main looper, which runs the block on the UI thread after
                    // DEFAULT_DELAY, which is 1000 ms.
                    Handler(Looper.getMainLooper()).postDelayed({
                        // Sets the flag before showing, so later ready events fail the check in
                        // handle.
                        storage.paywallAutoTriggered = true
                        navigationManager.show(coordinator.intent(PaywallViewModel.PaywallTrigger.OnStart))

                    }, DEFAULT_DELAY)
                }
            }
        }
    }
}
