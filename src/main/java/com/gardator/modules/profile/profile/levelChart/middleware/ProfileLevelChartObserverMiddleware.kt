/*
 * Turns changes in the user and level-progress streams into presenter actions for the profile
 * level chart. The subscribe action registers one observer on each of five streams and collects
 * them all in a single Disposal, and unsubscribe releases them together. The reloadLevel action
 * only asks the level interactor to fetch history. A level emission is converted into
 * LevelProgressData and dispatched with the premium flag and the user's name; its history is first
 * mapped to chart view models and may be shortened to the limit of the current filter option.
 */
package com.gardator.modules.profile.profile.levelChart.middleware

import com.dalsatia.model.config.Sport
import com.dalsatia.model.level.Level
import com.dalsatia.model.level.LevelHistoryItem
import com.dalsatia.model.level.LevelMethodType
import com.dalsatia.model.people.User
import com.gardator.foundation.extension.dropLast
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observeSkippingFirst
import com.gardator.modules.profile.interactor.IProfileLevelProgressInteractor
import com.gardator.modules.profile.interactor.ProfileInteractor
import com.gardator.modules.profile.profile.levelChart.model.ProfileLevelChartAction
import com.gardator.modules.profile.profile.levelChart.model.ProfileLevelChartActionResult
import com.gardator.modules.profile.profile.levelChart.model.ProfileLevelChartState
import com.gardator.modules.profile.profile.model.ProgressLevelResultFilterOption
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.synedor.components.levelgraph.LevelHistoryItemViewModel
import com.synedor.components.levelgraph.LevelHistoryType
import com.synedor.components.levelgraph.LevelProgressData

internal class ProfileLevelChartObserverMiddleware(
    private val interactor: ProfileInteractor,
    private val levelProgressInteractor: IProfileLevelProgressInteractor
) : MVIMiddleware<ProfileLevelChartState, ProfileLevelChartAction, ProfileLevelChartActionResult>() {

    /**
     * Holds every observer that subscribe registers, so that the single disposeAll call in
     * unsubscribe can release all of them.
     */
    private val disposal = Disposal()

    override fun onAction(
        action: ProfileLevelChartAction,
        presenter: MVIPresenter<ProfileLevelChartState, ProfileLevelChartAction, ProfileLevelChartActionResult>
    ) {
        when (action) {
            // Each stream is observed through observeSkippingFirst, so only the emissions it
            // passes on reach the handlers below.
            ProfileLevelChartAction.subscribe -> {
                interactor
                    .getUser()
                    .observeSkippingFirst { notifyPremiumFeatureChanged(presenter, it) }
                    .addTo(disposal)
                levelProgressInteractor
                    .loadingLiveData
                    .observeSkippingFirst { dispatchLevelLoading(presenter, it) }
                    .addTo(disposal)
                levelProgressInteractor
                    .levelHistoryLiveData
                    .observeSkippingFirst { onLevelUpdated(presenter, it as? Level) }
                    .addTo(disposal)
                levelProgressInteractor
                    .sportObservable
                    .observeSkippingFirst { onSportChanged(it) }
                    .addTo(disposal)
                levelProgressInteractor
                    .filterOptionLiveData
                    .observeSkippingFirst { dispatchTabChange(presenter, it) }
                    .addTo(disposal)
            }

            ProfileLevelChartAction.unsubscribe -> {
                disposal.disposeAll()
            }

            ProfileLevelChartAction.reloadLevel -> {
                // Nothing is dispatched here; the presenter only hears about new data through the
                // levelHistoryLiveData observer registered on subscribe.
                levelProgressInteractor.fetchLevelHistory()
            }

            // We ignore other action
            else -> {}
        }
    }

    private fun notifyPremiumFeatureChanged(
        presenter: MVIPresenter<ProfileLevelChartState, ProfileLevelChartAction, ProfileLevelChartActionResult>,
        user: User?
    ) {
        // Every user emission, including null, dispatches the same action, and the user value is
        // not carried in it.
        presenter.dispatch(ProfileLevelChartAction.premiumFeatureChanged)
    }


    private fun dispatchLevelLoading(
        presenter: MVIPresenter<ProfileLevelChartState, ProfileLevelChartAction, ProfileLevelChartActionResult>,
        isLoading: Boolean?
    ) {
        // A null loading value is sent as false, so the presenter always gets a definite flag.
        presenter.dispatch(ProfileLevelChartAction.levelLoading(isLoading ?: false))
    }

    private fun onLevelUpdated(
        presenter: MVIPresenter<ProfileLevelChartState, ProfileLevelChartAction, ProfileLevelChartActionResult>,
        level: Level?
    ) {
        emitLevelData(level, presenter)
    }

    private fun onSportChanged(sport: Sport?) {
        levelProgressInteractor.resetFilter()
    }


    private fun dispatchTabChange(
        presenter: MVIPresenter<ProfileLevelChartState, ProfileLevelChartAction, ProfileLevelChartActionResult>,
        option: ProgressLevelResultFilterOption?
    ) {
        // A null filter option dispatches nothing, so the presenter keeps its current tab.
        val tab = option ?: return
        presenter.dispatch(ProfileLevelChartAction.changeTab(tab))
    }


    private fun emitLevelData(
        level: Level?,
        presenter: MVIPresenter<ProfileLevelChartState, ProfileLevelChartAction, ProfileLevelChartActionResult>,
    ) {
        // With no level, the chart data is null, but the premium flag and user name are still
        // dispatched.
        if (level == null) {
            presenter.dispatch(
                ProfileLevelChartAction.levelDataLoaded(
                    null,
                    levelProgressInteractor.isCurrentUserIsPremium(),
                    getCurrentUserName()
                )
            )
            return
        }

        val historyData = filterHistory(level.history)

        // The max and min come from the full history, while the initial level comes from the
        // possibly shortened list, so a dropped last entry can still set the bounds. For example,
        // levels [3, 5, 6] with limit 3 give history [3, 5], an initial level of 3, a min of 3 and
        // a max of 6. The initial level is null when the history is null or empty.
        val levelProgressData = LevelProgressData(
            currentLevel = level.levelValue.toDouble(),
            realHistory = level.history?.toHistoryItemViewModels()?.toList(),
            history = historyData,
            maxLevel = level.history?.maxOfOrNull { it.levelValue }?.toDouble(),
            minLevel = level.history?.minOfOrNull { it.levelValue }?.toDouble(),
            initialLevel = historyData?.getOrNull(0)?.levelValue?.toDouble()
        )

        presenter.dispatch(
            ProfileLevelChartAction.levelDataLoaded(
                levelProgressData,
                levelProgressInteractor.isCurrentUserIsPremium(),
                getCurrentUserName()
            )
        )
    }

    // When the history fills the whole filter limit, the last entry is left out of the chart data
    private fun filterHistory(realHistory: List<LevelHistoryItem>?): List<LevelHistoryItemViewModel>? {
        // Reads the filter option's current value at call time, not the value that was passed to
        // dispatchTabChange.
        val filterOption = levelProgressInteractor.filterOptionLiveData.value
        // With no filter option the limit is 0, so only a zero-size history takes the shortening
        // branch.
        val limit = filterOption?.limit ?: 0

        val historySize = realHistory?.size ?: 0

        // For example, with limit 10, ten items become nine, while seven or twelve items are all
        // kept.
        return if (historySize == limit) {
            realHistory?.toHistoryItemViewModels()?.dropLast()?.toList()
        } else {
            realHistory?.toHistoryItemViewModels()?.toList()
        }
    }

    /**
     * Returns an empty string when there is no current user or the user has no full name.
     */
    private fun getCurrentUserName(): String = interactor.getUser().value?.fullName ?: ""
}

/**
 * Copies each item field by field and sorts its method type into one of four chart categories.
 */
private fun List<LevelHistoryItem>.toHistoryItemViewModels(): List<LevelHistoryItemViewModel> {
    return map {
        LevelHistoryItemViewModel(
            levelValue = it.levelValue,
            levelConfidence = it.levelConfidence,
            date = it.date,
            objectType = when (it.objectType) {
                null -> null
                LevelMethodType.form, LevelMethodType.flowForm, LevelMethodType.initialAssessment -> LevelHistoryType.initial
                LevelMethodType.initialSelfAssessment, LevelMethodType.selfAssessment, LevelMethodType.peerToPeerReviewsUpgrade -> LevelHistoryType.selfAdjustment
                LevelMethodType.manual, LevelMethodType.levelingSession -> LevelHistoryType.manual
                LevelMethodType.match -> LevelHistoryType.match
            },
            objectId = it.objectId
        )
    }
}
