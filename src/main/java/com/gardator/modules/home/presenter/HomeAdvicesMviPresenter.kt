/*
 * Turns advice-screen actions into results and folds each result into the view state.
 * performAction reads the advices from the provisioning source on load, converts each to a card
 * item and emits them in one result. reduce then copies that list into the state and leaves its
 * other fields as they were.
 */
package com.gardator.modules.home.presenter

import com.gardator.common_utils.model.advice.IAdvicesProvisioning
import com.gardator.common_utils.views.advice.toCardItem
import com.gardator.modules.home.view.HomeAdvicesPresentation
import com.gardator.modules.home.view.HomeAdvicesViewAction
import com.gardator.modules.home.view.HomeAdvicesViewState
import com.gardator.mozart.architecture.mvi.MVIPresenter

class HomeAdvicesMviPresenter(private val advicesProvisioning: IAdvicesProvisioning) :
    MVIPresenter<HomeAdvicesViewState, HomeAdvicesViewAction, HomeAdvicesActionResult>(
        initialState = HomeAdvicesViewState()
    ) {

    override fun performAction(
        action: HomeAdvicesViewAction,
        results: (HomeAdvicesActionResult) -> Unit
    ) {
        // Any action that is not a HomeAdvicesPresentation returns here without emitting a result.
        val presentation = action as? HomeAdvicesPresentation ?: return
        when (presentation) {
            HomeAdvicesViewAction.load -> {
                results(HomeAdvicesActionResult.advices(advicesProvisioning.getAdvices().map { it.toCardItem() }
))
            }
        }
    }

    override fun reduce(
        currentViewState: HomeAdvicesViewState,
        result: HomeAdvicesActionResult
    ): HomeAdvicesViewState {
        return when (result) {
            is HomeAdvicesActionResult.advices -> currentViewState.copy(
                items = result.items
            )
        }
    }
}
