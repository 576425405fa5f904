/*
 * Maps booking-type-configure action results to navigation: either showing the match chat or
 * dismissing the current screen. The navigationId given at construction is what gets dismissed, so
 * it has to be the id this screen was shown under in the navigation manager. The class holds no
 * mutable state and does not use the presenter.
 */
package com.gardator.modules.match.middleware.configure.bookingTypeConfigure

import com.gardator.modules.match.coordinator.MatchIntentProvider
import com.gardator.modules.match.model.configure.bookingTypeConfigure.MatchBookingTypeConfigureActionResult
import com.gardator.modules.match.model.configure.bookingTypeConfigure.MatchBookingTypeConfigureViewAction
import com.gardator.modules.match.model.configure.bookingTypeConfigure.MatchBookingTypeConfigureViewState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.navigation.intent.INavigationIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

/**
 * Middleware for the navigations issued by the MatchBookingTypeConfigure action results.
 */
class MatchBookingTypeConfigureNavigator(
    private val navigationManager: INavigationManager,
    private val externalIntentProvider: MatchIntentProvider.External,
    private val navigationId: String
) : MVIMiddleware<
    MatchBookingTypeConfigureViewState,
    MatchBookingTypeConfigureViewAction,
    MatchBookingTypeConfigureActionResult>
() {
    override fun onActionResult(result: MatchBookingTypeConfigureActionResult, presenter: MVIPresenter<MatchBookingTypeConfigureViewState, MatchBookingTypeConfigureViewAction, MatchBookingTypeConfigureActionResult>) {
        // Results other than openChat and onSubmitAndDismiss leave navigation untouched.
        when (result) {
            is MatchBookingTypeConfigureActionResult.openChat -> {
                // matchMessage gets the match id and a null second argument. When it returns null,
                // the also block is skipped, and no screen is shown and no error is raised.
                externalIntentProvider.matchMessage(result.match.matchId, null)?.also { intent: INavigationIntent ->
                    navigationManager.show(intent)
                }
            }
            is MatchBookingTypeConfigureActionResult.onSubmitAndDismiss -> {
                // The screen to close comes from the constructor, not from the result, so every
                // onSubmitAndDismiss closes the same screen. The true flag is passed on to
                // dismissById unchanged.
                navigationManager.dismissById(navigationId, true)
            }
            else -> return
        }
    }
}
