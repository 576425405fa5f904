/*
 * Turns a profile's level data into view state for an MVI screen. handle passes a levelDataChanged
 * action on as a loadedLevel result, and reduce builds the next state from that result. While
 * doing so, reduce reads the selected sport, the user and the own-profile flag from the interactor
 * at that moment. A non-null level becomes a loaded state with a formatted value, a confidence
 * band and a history, and a null level becomes an empty state. Both paths need the sport's level
 * configuration, which supplies the maximum value.
 */
package com.gardator.modules.profile.profile.presenter

import com.dalsatia.model.level.Level
import com.dalsatia.model.level.LevelConfiguration
import com.dalsatia.service.ILevelService
import com.dalsatia.service.configurationFor
import com.gardator.foundation.extension.formatDecimal
import com.gardator.foundation.extension.withoutRange
import com.gardator.modules.profile.R
import com.gardator.modules.profile.interactor.ProfileInteractor
import com.gardator.modules.profile.profile.model.ProfileLevelAction
import com.gardator.modules.profile.profile.model.ProfileLevelResult
import com.gardator.modules.profile.profile.model.ProfileLevelState
import com.gardator.modules.profile.profile.model.ProfileLevelStateConfidenceItem
import com.gardator.modules.profile.profile.model.ProfileLevelStateHistoryItem
import com.gardator.modules.profile.profile.model.ProfileLevelStateItem
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.synedor.utils.Context

/**
 * The state stays loading until the first result is reduced.
 */
internal class ProfileLevelPresenter(
    private val interactor: ProfileInteractor,
    private val levelService: ILevelService
) : MVIPresenter<ProfileLevelState, ProfileLevelAction, ProfileLevelResult>(
    ProfileLevelState.loading
) {
    override fun handle(
        action: ProfileLevelAction, results: (result: ProfileLevelResult) -> Unit
    ) {
        when (action) {
            is ProfileLevelAction.levelDataChanged -> {
                // The level may be null, and reduce treats a null level as the user having no
                // level.
                results(ProfileLevelResult.loadedLevel(action.level))
            }
        }
    }

    override fun reduce(
        currentViewState: ProfileLevelState, result: ProfileLevelResult
    ): ProfileLevelState {
        // If no sport is selected or the sport has no level configuration, the current state is
        // returned unchanged, so the result is not applied and is not retried later.
        val sport = interactor.getSelectedSport().value ?: return currentViewState
        val configurationFor = levelService.configurationFor(sport.id)
            ?: return currentViewState

        return when (result) {
            is ProfileLevelResult.loadedLevel -> result.level?.let { level ->
                mapLevelToStateItem(level, configurationFor)
            } ?: run {
                // On the user's own profile no placeholder item is built and allowError is true.
                // On another user's profile a placeholder card is shown with an empty level, the
                // no-level title and low confidence of 0.0.
                val isOwnProfile: Boolean = interactor.isOwnProfile()
                val userObservable = interactor.getUser().value
                val emptyItem: ProfileLevelStateItem? = if (isOwnProfile) null else
                    ProfileLevelStateItem(
                        user_id = userObservable?.id?.value ?: interactor.getSelectedSport().value?.name.orEmpty(),
                        sport_name = interactor.getSelectedSport().value?.name.orEmpty(),
                        backgroundImageResId = interactor.sportId.profileLevelPicture(),
                        user_name = userObservable?.fullName.orEmpty(),
                        user_avatar_url = userObservable?.picture,
                        level = "",
                        level_title_text = Context.getString2(R.string.profile_level_no_level),
                        confidence = ProfileLevelStateConfidenceItem.low(0.0)
                    )

                // The user id falls back to the full name, or to an empty string when no user is
                // loaded.
                ProfileLevelState.empty(
                    allowError = isOwnProfile,
                    level = emptyItem,
                    level_configuration_max = configurationFor.maxValue.toDouble(),
                    user_name = userObservable?.fullName.orEmpty(),
                    user_avatar_url = userObservable?.picture,
                    user_id = userObservable?.id?.value ?: userObservable?.fullName.orEmpty()
                )
            }
        }

    }

    private fun mapLevelToStateItem(
        level: Level,
        configuration: LevelConfiguration
    ): ProfileLevelState {
        // The user and sport are read again here. When either is missing, the identifiers fall
        // back to the sport name and then to the description of the level's own sportId.
        val userObservable = interactor.getUser().value
        val sportObservable = interactor.getSelectedSport().value
        val levelStateItem = ProfileLevelStateItem(
            user_id = userObservable?.id?.value ?: sportObservable?.name ?: level.sportId.description,
            sport_name = sportObservable?.name ?: level.sportId.description,
            backgroundImageResId = interactor.sportId.profileLevelPicture(),
            user_name = userObservable?.fullName.orEmpty(),
            user_avatar_url = userObservable?.picture,
            level = level.levelValue.formatDecimal(),
            level_title_text = Context.getString2(
                R.string.profile_level_level_title,
                level.levelValue.formatDecimal()
            ),
            confidence = level.getLevelConfidenceItem()
        )

        // The history goes through withoutRange(10) and is then reversed and mapped. A null
        // history gives an empty list, never null.
        return ProfileLevelState.loaded(
            level = levelStateItem,
            levelHistory = level.history?.withoutRange(10)?.reversed()?.map {
                // Each history entry keeps the value as it is and also as plain text, and copies
                // the confidence unchanged.
                ProfileLevelStateHistoryItem(
                    level_value = it.levelValue,
                    plain_level_value = it.levelValue.toPlainString(),
                    level_confidence = it.levelConfidence
                )
            }.orEmpty(),
            level_configuration_max = configuration.maxValue.toDouble(),
        )
    }
}
