/*
 * Drives the paywall alert by turning user actions into results and reducing those results into
 * view states. Every action depends on the entry point status fixed at construction. onAppear
 * resolves the model's localized texts, and both buttons end by dismissing to the alert fragment;
 * the CTA first shows the coordinator's intent. A null coordinator or navigation manager silently
 * skips that navigation.
 */
package com.gardator.modules.entrypoint.type.alert.presenter

import com.gardator.foundation.logger.Log
import com.gardator.modules.entrypoint.coordinator.IPaywallEntryPointCoordinator
import com.gardator.modules.entrypoint.model.PaywallEntryPointModelStatus
import com.gardator.modules.entrypoint.type.alert.model.PaywallAlertActionResult
import com.gardator.modules.entrypoint.type.alert.model.PaywallAlertViewAction
import com.gardator.modules.entrypoint.type.alert.model.PaywallAlertViewState
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.utils.Context

internal class PaywallAlertPresenter(
    private val paywallEntryPointCoordinator: IPaywallEntryPointCoordinator?,
    private val navigationManager: INavigationManager?,
    private val paywallEntryPointModelStatus: PaywallEntryPointModelStatus
) : MVIPresenter<PaywallAlertViewState, PaywallAlertViewAction, PaywallAlertActionResult>(
        initialState = PaywallAlertViewState.loading
    ) {

    override fun performAction(
        action: PaywallAlertViewAction,
        results: (PaywallAlertActionResult) -> Unit
    ) {
        when (action) {
            // The elvis falls back to error only for a non-Valid status. The let block ends with
            // results(...), which returns Unit and is non-null, so a Valid status never reaches
            // it.
            PaywallAlertViewAction.onAppear -> {
                (paywallEntryPointModelStatus as? PaywallEntryPointModelStatus.Valid)?.let { status ->
                    val title = Context.getLocalizedString(status.model.title) ?: ""
                    val description = Context.getLocalizedString(status.model.description) ?: ""
                    // The CTA is optional on the model, so both a null key and a lookup returning
                    // null end as null here.
                    val cta = status.model.cta?.let { Context.getLocalizedString(it) }
                    // A missing CTA is only logged. The alert still loads, and orEmpty gives it an
                    // empty button label.
                    if (cta == null) {
                        Log.warning(
                            "Paywall",
                            "CTA missing in Paywall Alert ${status.model.location}"
                        )
                    }
                    results(
                        PaywallAlertActionResult.loaded(
                            title = title,
                            description = description,
                            cta = cta.orEmpty(),
                        )
                    )
                } ?: results(PaywallAlertActionResult.error)
            }
            is PaywallAlertViewAction.ctaClicked -> {
                (paywallEntryPointModelStatus as? PaywallEntryPointModelStatus.Valid)?.let { status ->
                    paywallEntryPointCoordinator?.entryPointIntent(status.model)?.let { intent ->
                        navigationManager?.show(intent)
                    }
                }
                // This runs after show, and also when the status is not Valid or no intent exists,
                // so a tap closes the alert even with nothing to open.
                navigationManager?.dismissToId("PaywallAlertFragment")
            }
            is PaywallAlertViewAction.notInterestedClicked -> {
                navigationManager?.dismissToId("PaywallAlertFragment")
            }
        }
    }

    override fun reduce(
        currentViewState: PaywallAlertViewState,
        result: PaywallAlertActionResult
    ): PaywallAlertViewState {
        // Starting from the current state means a loading result leaves the screen unchanged.
        var viewState = currentViewState
        when (result) {
            is PaywallAlertActionResult.loaded -> {
                viewState = PaywallAlertViewState.loaded(
                    title = result.title,
                    description = result.description,
                    cta = result.cta,
                )
            }
            is PaywallAlertActionResult.error -> {
                // Called with no arguments, so the state uses its default localized texts.
                viewState = PaywallAlertViewState.error()
            }
            is PaywallAlertActionResult.loading -> Unit
        }
        return viewState
    }
}
