/*
 * Turns level updates into view states for the profile level section. performAction forwards
 * levelDataChanged as a loadedLevel result. reduce then needs a selected sport and its level
 * configuration before it builds either a loaded card or an empty card. User and sport details are
 * read from the interactor at reduce time, and the state stays loading until such a result is
 * reduced.
 */
package com.gardator.modules.profile.profile.level.presenter

import com.dalsatia.model.level.Level
import com.dalsatia.model.level.LevelConfiguration
import com.dalsatia.service.ILevelService
import com.dalsatia.service.findLevelConfiguration
import com.gardator.foundation.extension.formatDecimal
import com.gardator.modules.profile.R
import com.gardator.modules.profile.interactor.ProfileInteractor
import com.gardator.modules.profile.profile.level.model.ProfileLevelSectionAction
import com.gardator.modules.profile.profile.level.model.ProfileLevelSectionResult
import com.gardator.modules.profile.profile.level.model.ProfileLevelSectionState
import com.gardator.modules.profile.profile.level.model.ProfileLevelSectionStateItem
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.synedor.utils.Context

class ProfileLevelSectionPresenter(
    private val interactor: ProfileInteractor,
    private val levelService: ILevelService
) : MVIPresenter<ProfileLevelSectionState, ProfileLevelSectionAction, ProfileLevelSectionResult>(
    initialState = ProfileLevelSectionState.loading
) {

    private fun emptyState(): ProfileLevelSectionState {
        // Without a selected sport there is no name to show, so this falls back to loading instead
        // of an empty card.
        val sport = interactor.getSelectedSport().value ?: return ProfileLevelSectionState.loading

        return ProfileLevelSectionState.empty(
            isOwnProfile = interactor.isOwnProfile(),
            sportName = sport.name,
            sportPicture = interactor.sportId.sportPictureResource
        )
    }

    private fun loadedState(
        level: Level,
        configuration: LevelConfiguration
    ): ProfileLevelSectionState {
        val isOwnProfile = interactor.isOwnProfile()

        val item = ProfileLevelSectionStateItem(
            id = interactor.getUser().value?.id?.value ?: interactor.getSelectedSport().value?.name ?: level.sportId.description,
            sportName = interactor.getSelectedSport().value?.name ?: level.sportId.description,
            sportPicture = interactor.sportId.sportPictureResource,
            userName = interactor.getUser().value?.fullName ?: "",
            userPicture = interactor.getUser().value?.picture,
            level = level.levelValue.formatDecimal(),
            levelDescription = Context.getFormattedString(
                R.string.profile_level_description,
                level.levelValue.formatDecimal()
            ),
            confidence = level.levelConfidenceItem()
        )

        // The configuration's maximum goes into the state as a Double alongside the item.
        val maxValue = configuration.maxValue.toDouble()

        return ProfileLevelSectionState.loaded(
            isOwnProfile = isOwnProfile,
            level = item,
            maxLevelValue = maxValue
        )
    }

    override fun performAction(
        action: ProfileLevelSectionAction,
        results: (ProfileLevelSectionResult) -> Unit
    ) {
        // Every other action produces no result, so it leaves the current state untouched.
        if (action is ProfileLevelSectionAction.levelDataChanged) {
            results(ProfileLevelSectionResult.loadedLevel(action.level))
        }
    }

    override fun reduce(
        currentViewState: ProfileLevelSectionState,
        result: ProfileLevelSectionResult
    ): ProfileLevelSectionState {
        // If the sport or its configuration is missing, the result is ignored and the previous
        // state is kept, so even a null level does not turn a loading section into an empty one.
        val sport = interactor.getSelectedSport().value ?: return currentViewState

        val configuration = levelService.findLevelConfiguration(
            sportId = sport.id
        ) ?: return currentViewState

        return when (result) {
            is ProfileLevelSectionResult.loadedLevel -> {
                if (result.level != null) {
                    loadedState(
                        level = result.level, configuration = configuration
                    )
                } else {
                    emptyState()
                }
            }
        }
    }
}
