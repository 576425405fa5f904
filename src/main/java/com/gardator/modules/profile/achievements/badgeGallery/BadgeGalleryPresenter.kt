/*
 * Drives the badge gallery: it loads achievement configurations and the user's unlocked
 * achievements, builds sport-filtered sections, and tracks the satisfaction survey. Actions go
 * through performAction, which emits results, and reduce folds each result into the view state.
 * The state starts empty and loading, with the survey asking for an answer; onAppear replaces the
 * sections and clears the loading flag once both loads finish. Selecting a badge only opens its
 * details screen and leaves state alone.
 */
package com.gardator.modules.profile.achievements.badgeGallery

import com.dalsatia.model.config.SportId
import com.gardator.common_utils.satisfactionSurvey.SatisfactionSurveyAnswer
import com.gardator.common_utils.satisfactionSurvey.SatisfactionSurveyViewState
import com.gardator.foundation.observable.singleValue
import com.gardator.foundation.promise.whenAll
import com.gardator.modules.profile.R
import com.gardator.modules.profile.achievements.badgeProfileCarousel.interactor.ProfileAchievementsInteractor
import com.gardator.modules.profile.coordinator.ProfileIntentProvider
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

/**
 * @param selectedSport: show only selected sport categories in the gallery content.
 */
class BadgeGalleryPresenter(
    private val selectedSport: SportId = SportId.PADEL,
    private val interactor: ProfileAchievementsInteractor,
    private val intentProvider: ProfileIntentProvider.Internal,
    private val navigationManager: INavigationManager,
) : MVIPresenter<BadgeGalleryViewState, BadgeGalleryViewAction, BadgeGalleryActionResult>(
    initialState = BadgeGalleryViewState(
        sections = emptyList(),
        surveyState = SatisfactionSurveyViewState.collecting(
            title = R.string.achievement_belt_how_do_you_like_it,
            answersIcons = SatisfactionSurveyAnswer.icon(),
        ),
        isLoading = true,
    ),
) {

    override fun performAction(
        action: BadgeGalleryViewAction,
        results: (BadgeGalleryActionResult) -> Unit,
    ) {
        when (action) {
            is BadgeGalleryViewAction.onAppear -> {
                // Both queries take a single value and must both fulfil before a result is
                // emitted; null configurations become an empty list, giving no sections. The
                // unlocked count is the size of all unlocked achievements, before any filtering by
                // sport.
                whenAll(
                    interactor.getAchievements().singleValue(),
                    interactor.getAchievementResult().singleValue(),
                ).onFulfilled { (configs, result) ->
                    results(
                        BadgeGalleryActionResult.didAppear(
                            unlockedBadgesCount = result.achievements.size,
                            sections = buildSections(configs.orEmpty(), result.achievements, selectedSport),
                        ),
                    )
                }
            }
            is BadgeGalleryViewAction.onClose -> {
                results(BadgeGalleryActionResult.didClosed)
            }
            is BadgeGalleryViewAction.onSelectSurvey -> {
                // Answering switches the survey to its collected form with a new title, only the
                // positive and negative icons, and the chosen answer; reduce then swaps it into
                // the state.
                val satisfactionSurvey = SatisfactionSurveyViewState.collected(
                    title = R.string.achievement_surprise,
                    answersIcons = listOf(
                        SatisfactionSurveyAnswer.positive,
                        SatisfactionSurveyAnswer.negative,
                    ),
                    selectedAnswer = action.answer,
                )
                results(BadgeGalleryActionResult.didUpdateSurvey(satisfactionSurvey))
            }
            is BadgeGalleryViewAction.onSelect -> {
                // Opens badge details as a presented screen without the call to action, passing
                // along this presenter's interactor; no result is emitted, so state is unchanged.
                navigationManager.show(
                    intentProvider.openBadgeDetails(
                        interactor = interactor,
                        badgeItem = action.item,
                        showCTA = false,
                    ),
                    animation = NavigationAnimation.present,
                )
            }
        }
    }

    override fun reduce(
        currentViewState: BadgeGalleryViewState,
        result: BadgeGalleryActionResult,
    ): BadgeGalleryViewState {
        return when (result) {
            is BadgeGalleryActionResult.didAppear -> {
                currentViewState.copy(
                    sections = result.sections,
                    isLoading = false,
                )
            }
            is BadgeGalleryActionResult.didClosed -> {
                // Dismissal happens outside reduce, so the state is returned as it is.
                currentViewState
            }
            is BadgeGalleryActionResult.didUpdateSurvey -> {
                // Only the survey changes; the loaded sections and the loading flag are kept.
                currentViewState.copy(
                    surveyState = result.newState,
                )
            }
        }
    }
}
