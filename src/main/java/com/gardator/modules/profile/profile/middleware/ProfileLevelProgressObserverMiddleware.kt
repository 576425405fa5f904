/*
 * Turns interactor streams into MVI actions for the level progress screen. On subscribe it
 * registers listeners on the user, loading, level, selected sport and filter option streams, and
 * each subscription goes into the shared Disposal. Unsubscribe clears that Disposal. A level
 * update becomes one levelDataLoaded action that carries a card item, history lists, peak and
 * lowest levels and a confidence value. Sport changes go back to the level progress interactor
 * instead of the presenter. Each subscribe call adds a new set of listeners, so subscribing twice
 * without unsubscribing in between doubles every dispatch.
 */
package com.gardator.modules.profile.profile.middleware

import com.dalsatia.model.level.Level
import com.dalsatia.model.level.LevelHistoryItem
import com.gardator.foundation.extension.formatDecimal
import com.gardator.foundation.extension.dropLast
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observeSkippingFirst
import com.gardator.modules.profile.R
import com.gardator.modules.profile.interactor.IProfileLevelProgressInteractor
import com.gardator.modules.profile.interactor.ProfileInteractor
import com.gardator.modules.profile.profile.model.LevelHistoryItemViewModel
import com.gardator.modules.profile.profile.model.LevelProgressData
import com.gardator.modules.profile.profile.model.ProfileLevelProgressAction
import com.gardator.modules.profile.profile.model.ProfileLevelProgressLevelCardItem
import com.gardator.modules.profile.profile.model.ProfileLevelProgressResult
import com.gardator.modules.profile.profile.model.ProfileLevelProgressState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.synedor.utils.Context

class ProfileLevelProgressObserverMiddleware(
    private val interactor: ProfileInteractor,
    private val levelProgressInteractor: IProfileLevelProgressInteractor,
) :
    MVIMiddleware<ProfileLevelProgressState, ProfileLevelProgressAction, ProfileLevelProgressResult>() {

    /**
     * Holds every subscription made on subscribe so that unsubscribe can release them all at once.
     */
    private val disposal: Disposal = Disposal()

    override fun onAction(
        action: ProfileLevelProgressAction,
        presenter: MVIPresenter<ProfileLevelProgressState, ProfileLevelProgressAction, ProfileLevelProgressResult>,
    ) {
        when(action){
            ProfileLevelProgressAction.subscribe -> {

                interactor.userObservable.observeSkippingFirst {
                    presenter.dispatch(ProfileLevelProgressAction.premiumFeatureChanged)
                }.addTo(disposal)

                // A null loading value counts as not loading.
                levelProgressInteractor.levelProgressLoadingObservable.observeSkippingFirst { loading ->
                    presenter.dispatch(ProfileLevelProgressAction.levelLoading(loading ?: false))
                }.addTo(disposal)

                levelProgressInteractor.levelObservable.observeSkippingFirst { level ->
                    mapLevel(
                        level = level,
                        presenter = presenter
                    )
                }.addTo(disposal)

                // No action is dispatched here; the sport change is only passed on to the
                // interactor.
                levelProgressInteractor.selectedSportObservable.observeSkippingFirst {
                    levelProgressInteractor.sportChanged()
                }.addTo(disposal)

                // Null filter options are ignored, so the tab changes only when a concrete option
                // arrives.
                levelProgressInteractor.levelResultFilterOptionObservable.observeSkippingFirst { filterOption ->
                    filterOption?.let {
                        presenter.dispatch(
                            ProfileLevelProgressAction.changeTab(
                                filterOption
                            )
                        )
                    }
                }.addTo(disposal)
            }
            // Unsubscribe drops all listeners; every other action passes through this middleware
            // untouched.
            ProfileLevelProgressAction.unsubscribe -> {
                disposal.disposeAll()
            }
            else -> {}
        }
    }

    private fun mapLevel(
        level: Level?,
        presenter: MVIPresenter<ProfileLevelProgressState, ProfileLevelProgressAction, ProfileLevelProgressResult>
    ) {
        if (level != null) {
            // filterableHistory comes from the same history as realHistory, but it may lose an
            // entry depending on the filter option.
            val levelHistoryItemList = mapLevelHistoryItemList(level.history)
            val levelCardItem = level.mapLevelToCardItem()

            presenter.dispatch(
                ProfileLevelProgressAction.levelDataLoaded(
                    levelModel = levelCardItem,
                    levelMetaData = LevelProgressData(
                        levelValue = level.levelValue.toDouble(),
                        realHistory = level.history?.mapLevelHistoryItemToViewModel()?.reversed(),
                        filterableHistory = levelHistoryItemList,
                        peakUserLevel = level.history?.map { it.levelValue }?.reduceOrNull { acc, double ->
                            if (acc < double) {
                                double
                            } else {
                                acc
                            }
                        }?.toDouble(),
                        lowestUserLevel = level.history?.map { it.levelValue }?.reduceOrNull { acc, double ->
                            if (acc > double) {
                                double
                            } else {
                                acc
                            }
                        }?.toDouble(),
                        myLevelAtTheStartOfThePeriod = levelHistoryItemList?.getOrNull(0)?.levelValue?.toDouble()
                    ),
                    isOwnProfile = interactor.isOwnProfile(),
                    userFullName = userFullName(),
                    levelComfidenceStateItem = when (val item = levelCardItem) {
                        is ProfileLevelProgressLevelCardItem.Level -> {
                            item.confidence
                        }
                        else -> null
                    }
                )
            )
        } else {
            // With no level, an own profile gets a null card model, while another user's profile
            // gets a NoLevel card. That card uses the selected sport's name, or an empty name if
            // no sport value is set.
            presenter.dispatch(
                ProfileLevelProgressAction.levelDataLoaded(
                    levelModel = if (!interactor.isOwnProfile()) {
                        ProfileLevelProgressLevelCardItem.NoLevel(
                            sportName = interactor.selectedSportObservable.value?.name ?: "",
                            sportPicture = interactor.selectedSportId.profileLevelPicture()
                        )
                    } else {
                        null
                    },
                    levelMetaData = null,
                    isOwnProfile = interactor.isOwnProfile(),
                    userFullName = userFullName(),
                    levelComfidenceStateItem = null,
                )
            )
        }
    }

    /**
     * Empty when the user stream holds no value.
     */
    private fun userFullName(): String {
        return interactor.userObservable.value?.fullName ?: ""
    }

    /**
     * The sport name comes from the selected sport and falls back to the level's sportId
     * description. The picture comes from the interactor's selected sport id, not from the level.
     */
    private fun Level.mapLevelToCardItem() = ProfileLevelProgressLevelCardItem.Level(
        sportName = interactor.selectedSportObservable.value?.name ?: sportId.description,
        levelLabel = Context.getString2(R.string.profile_level_level_title, levelValue.formatDecimal()),
        sportPicture = interactor.selectedSportId.profileLevelPicture(),
        confidence = getLevelConfidenceItem()
    )

    /**
     * Compares the filter option's value with the history size; a missing option counts as 0. If
     * they are equal, the last history item is dropped before reversing. Example: option 10 with
     * 10 entries gives 9 items, while option 5 with 10 entries keeps all 10. A null history always
     * gives null.
     */
    private fun mapLevelHistoryItemList(realHistory: List<LevelHistoryItem>?): List<LevelHistoryItemViewModel>? {
        return when (levelProgressInteractor.levelResultFilterOptionObservable.value?.value ?: 0) {
            // The filter covers the whole history: the last entry is left out
            realHistory?.size ?: 0 -> {
                realHistory?.mapLevelHistoryItemToViewModel()?.dropLast()?.reversed()
            }
            else -> {
                realHistory?.mapLevelHistoryItemToViewModel()?.reversed()
            }
        }
    }
}
