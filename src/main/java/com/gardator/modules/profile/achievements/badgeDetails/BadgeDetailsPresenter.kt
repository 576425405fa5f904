/*
 * Drives the badge details modal, whose state is built once from the badge and CTA flag and never
 * replaced. onAppear and seeAllAchievements become results, while onClose dismisses the modal
 * directly with no result. Reducing a gallery result performs navigation as a side effect, then
 * returns the same state.
 */
package com.gardator.modules.profile.achievements.badgeDetails

import com.gardator.modules.profile.achievements.badgeDetails.model.BadgeDetailsViewState
import com.gardator.modules.profile.achievements.badgeProfileCarousel.interactor.ProfileAchievementsInteractor
import com.gardator.modules.profile.achievements.model.BadgeItem
import com.gardator.modules.profile.coordinator.BadgeSystemNavigationId
import com.gardator.modules.profile.coordinator.ProfileIntentProvider
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.navigation.tabbar.ITabBarNavigationManager

internal class BadgeDetailsPresenter(
    badgeItem: BadgeItem,
    showCTA: Boolean,
    private val intentProvider: ProfileIntentProvider.Internal,
    private val navigationManager: ITabBarNavigationManager,
    private val interactor: ProfileAchievementsInteractor) :
    MVIPresenter<BadgeDetailsViewState, BadgeDetailsViewAction, BadgeDetailsActionResult>(
        BadgeDetailsViewState(
            badgeItem,
            showCTA
        )
    ) {

    /**
     * Dismisses the details modal without animation before showing the gallery intent built from
     * the interactor; the modal is found by the string form of its navigation id.
     */
    private fun navigateToBadgesGallery() {
        val intent = intentProvider.openBadgeGallery(interactor)
        val idModal = BadgeSystemNavigationId.badgeDetailsView.toString()
        navigationManager.dismissById(idModal, animated = false)
        navigationManager.show(
            intent
        )
    }

    override fun performAction(
        action: BadgeDetailsViewAction,
        results: (BadgeDetailsActionResult) -> Unit
    ) {
        when (action) {
            is BadgeDetailsViewAction.onAppear -> {
                // Reads the badge from requireValue; it matches current state because reduce never
                // replaces it.
                results(
                    BadgeDetailsActionResult.didAppear(
                        requireValue.badgeItem.category,
                        requireValue.badgeItem.value
                    )
                )
            }
            is BadgeDetailsViewAction.seeAllAchievements -> {
                // Emitted as a result rather than navigating here, so the navigation runs from
                // reduce once the result is processed.
                results(BadgeDetailsActionResult.openBadgesGallery)
            }
            is BadgeDetailsViewAction.onClose -> {
                // Closing emits no result, so reduce never sees it; unlike the gallery path, this
                // dismissal is animated.
                val idModal = BadgeSystemNavigationId.badgeDetailsView.toString()
                navigationManager.dismissById(idModal, animated = true)
            }
        }
    }

    override fun reduce(
        currentViewState: BadgeDetailsViewState,
        result: BadgeDetailsActionResult
    ): BadgeDetailsViewState {
        // Only the gallery result has an effect here; didAppear falls through and the state is
        // returned unchanged.
        when (result) {
            is BadgeDetailsActionResult.openBadgesGallery -> {
                navigateToBadgesGallery()
            }
            else -> {}
        }
        return currentViewState
    }
}
