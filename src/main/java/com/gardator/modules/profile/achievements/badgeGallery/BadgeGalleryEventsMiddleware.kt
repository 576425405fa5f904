/*
 * Turns badge gallery actions and results into analytics events posted to the app event manager,
 * without changing state. A loaded gallery reports how many badges the presenter counted as
 * unlocked. Tapping a badge reports its value and category. Answering the survey reports the
 * answer together with a count of unlocked badges taken from the state already on screen.
 */
package com.gardator.modules.profile.achievements.badgeGallery

import com.gardator.modules.profile.achievements.badgeView.BadgeView
import com.gardator.modules.profile.event.ProfileEvent
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.event.IAppEventManager

class BadgeGalleryEventsMiddleware(private val appEventManager: IAppEventManager) : MVIMiddleware<BadgeGalleryViewState, BadgeGalleryViewAction, BadgeGalleryActionResult>() {
    override fun onActionResult(actionResult: BadgeGalleryActionResult, mviPresenter: MVIPresenter<BadgeGalleryViewState, BadgeGalleryViewAction, BadgeGalleryActionResult>) {
        when (actionResult) {
            is BadgeGalleryActionResult.didAppear -> {
                // unlockedBadgesCount is set by the presenter as the size of the whole unlocked
                // achievements list, not only the badges shown.
                appEventManager.post(
                    ProfileEvent.badgeAchievementsViewed(
                        actionResult.unlockedBadgesCount,
                    ),
                )
            }
            is BadgeGalleryActionResult.didClosed -> {}
            is BadgeGalleryActionResult.didUpdateSurvey -> {}
        }
    }

    override fun onAction(action: BadgeGalleryViewAction, mviPresenter: MVIPresenter<BadgeGalleryViewState, BadgeGalleryViewAction, BadgeGalleryActionResult>) {
        if (action is BadgeGalleryViewAction.onSelect) {
            appEventManager.post(
                ProfileEvent.badgeClicked(
                    badgeNumber = action.item.value,
                    badgeType = action.item.category,
                ),
            )
        } else if (action is BadgeGalleryViewAction.onSelectSurvey) {
            appEventManager.post(
                ProfileEvent.badgeFeedbackButtonClicked(
                    answer = action.answer,
                    numberOfBadgesEarned = mviPresenter.countUnlockedBadges(),
                ),
            )
        }
    }

    /**
     * Reads the presenter's current state through requireValue and counts items styled UNLOCKED
     * across all sections, so only badges in the selected sport's shown categories count; with no
     * sections it returns 0.
     */
    private fun MVIPresenter<BadgeGalleryViewState, *, *>.countUnlockedBadges(): Int {
        val state = requireValue
        return state.sections.sumOf { section ->
            section.badgeGalleryItems.count { badge ->
                badge.badgeViewState.style == BadgeView.Style.UNLOCKED
            }
        }
    }
}
