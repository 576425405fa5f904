/*
 * Connects the carousel presenter to the interactor's AchievementResult stream. On subscribe it
 * begins observing getAchievementResult. Each emitted value becomes a dispatch: hideSection for a
 * null or hidden result, or dataChanged carrying badge items. On unsubscribe every observation
 * held in the disposal is released. Each subscribe adds a new observation to the disposal, so
 * subscribe and unsubscribe are expected to alternate; otherwise one result can be dispatched more
 * than once.
 */
package com.gardator.modules.profile.achievements.badgeProfileCarousel.middleware

import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observe
import com.gardator.modules.profile.achievements.badgeProfileCarousel.BadgeProfileCarouselViewState
import com.gardator.modules.profile.achievements.badgeProfileCarousel.interactor.ProfileAchievementsInteractor
import com.gardator.modules.profile.achievements.badgeProfileCarousel.model.BadgeProfileCarouselActionResult
import com.gardator.modules.profile.achievements.badgeProfileCarousel.model.BadgeProfileCarouselViewAction
import com.gardator.modules.profile.achievements.badgeProfileCarousel.model.BadgeProfileCarouselViewAction.dataChanged
import com.gardator.modules.profile.achievements.badgeProfileCarousel.model.BadgeProfileCarouselViewAction.hideSection
import com.gardator.modules.profile.achievements.badgeProfileCarousel.model.BadgeProfileCarouselViewAction.subscribe
import com.gardator.modules.profile.achievements.badgeProfileCarousel.model.BadgeProfileCarouselViewAction.unsubscribe
import com.gardator.modules.profile.achievements.model.AchievementResult
import com.gardator.modules.profile.achievements.model.latestPerType
import com.gardator.modules.profile.achievements.model.toBadgeItem
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter

class BadgeProfileCarouselObserverMiddleware(
    private val interactor: ProfileAchievementsInteractor
): MVIMiddleware<BadgeProfileCarouselViewState, BadgeProfileCarouselViewAction, BadgeProfileCarouselActionResult>() {

    /**
     * Holds the observations made on subscribe so that unsubscribe can drop them all at once.
     */
    private val disposal = Disposal()

    override fun onAction(
        action: BadgeProfileCarouselViewAction,
        presenter: MVIPresenter<
                BadgeProfileCarouselViewState,
                BadgeProfileCarouselViewAction,
                BadgeProfileCarouselActionResult>) {
        when (action) {
            is subscribe -> {
                // The presenter captured here is the one used for every later dispatch from this
                // observation.
                observe(interactor.getAchievementResult) { onResultChanged(presenter, it) }.addTo(disposal)
            }
            is unsubscribe -> {
                // This releases every observation added since the last unsubscribe, not only the
                // latest one.
                disposal.disposeAll()
            }
            else -> {
                // DO NOTHING
            }
        }
    }

    private fun onResultChanged(
        presenter: MVIPresenter<
                BadgeProfileCarouselViewState,
                BadgeProfileCarouselViewAction,
                BadgeProfileCarouselActionResult>,
        result: AchievementResult?
    ) {
        // The interactor's holder starts as null, so before the first result arrives the section
        // is hidden, the same as for a hidden result.
        if (result == null || result.isHidden) {
            presenter.dispatch(hideSection)
        } else {
            // Only the entries chosen by latestPerType become badge items. An empty result
            // therefore dispatches dataChanged with an empty list, not hideSection.
            val latestBadges = result.achievements.latestPerType.map { it.toBadgeItem() }

            presenter.dispatch(
                dataChanged(latestBadges)
            )
        }
    }
}
