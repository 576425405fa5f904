/*
 * Runs the badge carousel as an MVI presenter. Actions enter through performAction, which either
 * emits a result or asks the interactor to refresh. reduce then turns each result into the next
 * view state, starting from loading. Incoming badge data is cut down to the most recently unlocked
 * badge in each category, keyed by that category's title resource. If that cut leaves nothing, the
 * state is empty instead of loaded.
 */
package com.gardator.modules.profile.achievements.badgeProfileCarousel

import com.dalsatia.model.achievements.AchievementCategory
import com.gardator.modules.profile.achievements.badgeProfileCarousel.interactor.ProfileAchievementsInteractor
import com.gardator.modules.profile.achievements.badgeProfileCarousel.model.BadgeProfileCarouselActionResult
import com.gardator.modules.profile.achievements.badgeProfileCarousel.model.BadgeProfileCarouselViewAction
import com.gardator.modules.profile.achievements.model.BadgeItem
import com.gardator.modules.profile.achievements.model.achievementCategoryTitleResource
import com.gardator.mozart.architecture.mvi.MVIPresenter

class BadgeProfileCarouselPresenter(private val interactor: ProfileAchievementsInteractor) :
    MVIPresenter<BadgeProfileCarouselViewState, BadgeProfileCarouselViewAction, BadgeProfileCarouselActionResult>(
        BadgeProfileCarouselViewState.loading
    ) {

    /**
     * Locked badges are dropped, the rest are grouped by category, and each group keeps only the
     * badge with the latest unlockedDate. For example, category X unlocked on day 1 and day 3,
     * plus a locked Y, gives one pair: X's title mapped to the day-3 badge. Each unlocked badge
     * must carry an unlockedDate, since the !! throws on null. If two categories share a title
     * resource, mapKeys keeps only the later entry.
     */
    private fun topBadgesByCategory(badgeList: List<BadgeItem>): List<Pair<Int, BadgeItem>> {
        // Built on every call but not applied to the result
        val priorityCategories = listOf(
            AchievementCategory.MATCHES_PLAYED,
            AchievementCategory.WINNING_STREAK,
            AchievementCategory.DIFFERENT_PLAYERS_PLAYED_WITH
        )
        return badgeList
            .filter { it.isUnlocked }
            .groupBy { it.category }
            .mapValues { it.value.maxBy { it.unlockedDate!! } }
            .mapKeys { it.key.achievementCategoryTitleResource() }
            .toList()
    }

    override fun performAction(
        action: BadgeProfileCarouselViewAction,
        results: (BadgeProfileCarouselActionResult) -> Unit
    ) {
        when (action) {
            is BadgeProfileCarouselViewAction.dataChanged -> {
                results(BadgeProfileCarouselActionResult.data(action.badgeList))
            }
            BadgeProfileCarouselViewAction.hideSection -> {
                results(BadgeProfileCarouselActionResult.hidden)
            }
            BadgeProfileCarouselViewAction.subscribe -> {
                // No result is emitted here, so the view state changes only when a later action
                // produces a result.
                subscribe()
            }
            else -> {}
        }

    }

    private fun subscribe() {
        interactor.refresh()
    }

    override fun reduce(
        currentViewState: BadgeProfileCarouselViewState,
        result: BadgeProfileCarouselActionResult
    ): BadgeProfileCarouselViewState {
        return when (result) {
            is BadgeProfileCarouselActionResult.data -> {
                // Emptiness is checked after filtering, so a list of only locked badges gives
                // empty.
                val topBadges = topBadgesByCategory(result.badgeList)
                if (topBadges.isEmpty()) {
                    BadgeProfileCarouselViewState.empty
                } else {
                    BadgeProfileCarouselViewState.loaded(
                        topBadges
                    )
                }
            }
            is BadgeProfileCarouselActionResult.hidden -> BadgeProfileCarouselViewState.hidden
            is BadgeProfileCarouselActionResult.loading -> BadgeProfileCarouselViewState.loading
        }
    }
}
