/*
 * Runs a premium prompt dialog in which all three actions (Cancel, GoPremium and ContinueAsFree)
 * emit the same Close result. GoPremium also shows the paywall, wrapping the injected premium
 * intent, or the alerts list intent when none was injected. Reducing Close finishes the top
 * activity and returns a fresh state with isPaywallVisible false.
 */
package com.gardator.modules.notification.presenter

import com.gardator.modules.Paywall
import com.gardator.modules.entrypoint.model.PaywallFeature
import com.gardator.modules.notification.coordinator.NotificationIntentProvider
import com.gardator.modules.notification.model.NotificationPremiumPromptDialogActionResults
import com.gardator.modules.notification.model.NotificationPremiumPromptDialogViewAction
import com.gardator.modules.notification.model.NotificationPremiumPromptDialogViewState
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.navigation.intent.INavigationIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

class NotificationPremiumPromptPresenter(
    private val intentProvider: NotificationIntentProvider.Internal,
    private val navigationManager: INavigationManager,
    private val premiumIntent: INavigationIntent?
) : MVIPresenter<NotificationPremiumPromptDialogViewState, NotificationPremiumPromptDialogViewAction, NotificationPremiumPromptDialogActionResults>(
    initialState = NotificationPremiumPromptDialogViewState()
) {

    private fun finishActivity() {
        // With no activity on top, the safe call skips the finish.
        navigationManager.getTopActivity()?.finish()
    }

    private fun openPaywall() {
        // The returned paywall intent is shown through the same navigation manager whose top
        // activity is finished on Close.
        navigationManager.show(
            Paywall.resolveIntent(
                resolveIntent(),
                PaywallFeature.AvailabilityNotification,
                true
            )
        )
    }

    private fun resolveIntent(): INavigationIntent {
        // A null premium intent means the paywall leads on to the alerts list.
        return premiumIntent ?: intentProvider.alertsListIntent()
    }

    override fun performAction(
        action: NotificationPremiumPromptDialogViewAction,
        results: (NotificationPremiumPromptDialogActionResults) -> Unit
    ) =
        when (action) {
            is NotificationPremiumPromptDialogViewAction.Cancel -> {
                results(NotificationPremiumPromptDialogActionResults.Close)
            }
            is NotificationPremiumPromptDialogViewAction.GoPremium -> {
                results(NotificationPremiumPromptDialogActionResults.Close)
                // Close is emitted before the paywall is requested, so the paywall is shown after
                // the Close result has been handed to the base presenter.
                openPaywall()
            }
            is NotificationPremiumPromptDialogViewAction.ContinueAsFree -> {
                results(NotificationPremiumPromptDialogActionResults.Close)
            }
        }

    override fun reduce(
        currentViewState: NotificationPremiumPromptDialogViewState,
        result: NotificationPremiumPromptDialogActionResults
    ): NotificationPremiumPromptDialogViewState =
        when (result) {
            is NotificationPremiumPromptDialogActionResults.Close -> {
                finishActivity()
                // Reducing Close has a side effect: it finishes the activity before the new state
                // is returned, and it does so each time Close is reduced.
                NotificationPremiumPromptDialogViewState(isPaywallVisible = false)
            }
        }
}
