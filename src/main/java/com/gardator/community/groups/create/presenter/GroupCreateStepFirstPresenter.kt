/*
 * Drives the first create step, where a sport is chosen. The initial state takes the sport already
 * held by the interactor. The sport picker opens an external selector, and the chosen sport is
 * written to the interactor before it is emitted as a result that reduce copies into the view
 * state. This keeps the interactor, which the later steps share, in step with what this screen
 * shows.
 */
package com.gardator.community.groups.create.presenter

import com.dalsatia.model.config.SportId
import com.gardator.community.groups.coordinator.GroupsIntentProvider
import com.gardator.community.groups.create.view.GroupCreateStepFirstActionResult
import com.gardator.community.groups.create.view.GroupCreateStepFirstViewAction
import com.gardator.community.groups.create.view.GroupCreateStepFirstViewState
import com.gardator.community.groups.create.view.GroupCreateViewAction
import com.gardator.community.groups.interactor.IGroupCreateInteractor
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

class GroupCreateStepFirstPresenter (
    private val interactor: IGroupCreateInteractor,
    private val externalIntentProvider: GroupsIntentProvider.External,
    private val navigationManager: INavigationManager
) :
    MVIPresenter<GroupCreateStepFirstViewState, GroupCreateViewAction, GroupCreateStepFirstActionResult>(
        GroupCreateStepFirstViewState(
            sportId = interactor.sportId
        )
    ) {

    private fun showSportPicker(sportId: SportId, callback: (SportId) -> Unit) {
        // A null selection from the selector is dropped, so the callback only runs with a real
        // sport. If the provider returns no intent, nothing is shown.
        externalIntentProvider.createSportSelectorIntent(sportId = sportId, sportSelectedCallback = { sportId -> sportId?.let(callback) })
            ?.let {
                navigationManager.show(it, NavigationAnimation.floatingBottom)
            }
    }

    override fun performAction(action: GroupCreateViewAction, results: (GroupCreateStepFirstActionResult) -> Unit) {
        // Actions outside GroupCreateStepFirstViewAction produce no result here.
        if (action !is GroupCreateStepFirstViewAction) return
        when (action) {
            is GroupCreateStepFirstViewAction.showSportPicker -> {
                // The picker opens on the interactor's current sport. It matches the view state's
                // sport because every selection updates both.
                showSportPicker(interactor.sportId) { sportId ->
                    interactor.sportId = sportId
                    // The interactor is updated before the result is emitted, so the reduced state
                    // never shows a sport the interactor lacks.
                    results(GroupCreateStepFirstActionResult.sportSelected(sportId))
                }
            }
            is GroupCreateStepFirstViewAction.showAccessPrivacyPicker -> {
                // Not handled.
            }
        }
    }

    override fun reduce(
        currentViewState: GroupCreateStepFirstViewState,
        result: GroupCreateStepFirstActionResult
    ): GroupCreateStepFirstViewState {
        // There is only one result kind, so the when is exhaustive without an else.
        return when (result) {
            is GroupCreateStepFirstActionResult.sportSelected ->
                currentViewState.copy(sportId = result.sportId)
        }
    }
}
