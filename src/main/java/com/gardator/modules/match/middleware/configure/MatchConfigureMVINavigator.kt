/*
 * Handles navigation for the MVI match configurator. A user close action and an onDismiss result
 * from the presenter both go through dismissMatchConfigurator. Tapping the missed-gender prompt
 * opens booking-type selection from the external intent provider. Shown code here never dispatches
 * to the presenter and changes no state.
 */
package com.gardator.modules.match.middleware.configure

import com.gardator.modules.match.coordinator.MatchIntentProvider
import com.gardator.modules.match.coordinator.MatchNavigationId
import com.gardator.modules.match.model.configure.MatchConfigureActionResult
import com.gardator.modules.match.model.configure.MatchConfigureViewAction
import com.gardator.modules.match.view.configure.MatchConfigureMVIViewState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

internal class MatchConfigureMVINavigator(
    private val navigationManager: INavigationManager,
    private val intentProvider: MatchIntentProvider.External,
) : MVIMiddleware<MatchConfigureMVIViewState,
        MatchConfigureViewAction,
        MatchConfigureActionResult>() {

    /**
     * Dismisses by the matchConfiguratorMVI id with animation, so both close paths behave the
     * same.
     */
    private fun dismissMatchConfigurator() {
        navigationManager.dismissById(MatchNavigationId.matchConfiguratorMVI.toString(), true)
    }

    override fun onActionResult(
        result: MatchConfigureActionResult,
        presenter: MVIPresenter<MatchConfigureMVIViewState, MatchConfigureViewAction, MatchConfigureActionResult>,
    ) {
        // Every result other than onDismiss needs no navigation here.
        when (result) {
            MatchConfigureActionResult.onDismiss -> dismissMatchConfigurator()
            else -> {}
        }
    }

    override fun onAction(
        action: MatchConfigureViewAction,
        presenter: MVIPresenter<MatchConfigureMVIViewState, MatchConfigureViewAction, MatchConfigureActionResult>,
    ) {
        when (action) {
            MatchConfigureViewAction.onClose -> {
                dismissMatchConfigurator()
            }

            MatchConfigureViewAction.onMissedGenderTapped -> {
                // When the provider returns no intent, the tap does nothing. Otherwise the intent
                // is shown without passing an animation.
                val intent = intentProvider.bookingTypeSelection() ?: return
                navigationManager.show(intent,
                )
            }

            else -> {
                // no action
            }
        }
    }
}
