/*
 * Turns the interactor's frequent users into the players section of a profile screen under an MVI
 * presenter. Each action goes to performAction, which reads the interactor's current values
 * synchronously and emits a result. reduce then maps each result straight to a view state and
 * ignores the previous state. On subscribe the section is hidden when the sport's config turns off
 * frequent players. Otherwise nothing happens until playersLoaded arrives, and then each user
 * becomes a list item with its level and matches-in-common text.
 */
package com.gardator.modules.profile.profile.presenter

import com.dalsatia.model.people.User
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.modules.profile.R
import com.gardator.modules.profile.interactor.ProfileInteractor
import com.gardator.modules.profile.interactor.configFor
import com.gardator.modules.profile.presenter.describeMatchesInCommon
import com.gardator.modules.profile.profile.model.players.ProfilePlayerItem
import com.gardator.modules.profile.profile.model.players.ProfilePlayersAction
import com.gardator.modules.profile.profile.model.players.ProfilePlayersResult
import com.gardator.modules.profile.profile.model.players.ProfilePlayersState
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.synedor.utils.Context

internal class ProfilePlayersPresenter(private val interactor: ProfileInteractor) :
    MVIPresenter<ProfilePlayersState, ProfilePlayersAction, ProfilePlayersResult>(ProfilePlayersState.loading) {

    override fun performAction(action: ProfilePlayersAction, results: (ProfilePlayersResult) -> Unit) {
        fun emitPlayersResult() {
            // A null users value counts as no users, so playersLoaded ends in the empty or the
            // ended result even before any users have arrived.
            val players = interactor.getFrequentUsers().value
                ?.mapNotNullCatching(::mapToProfilePlayerItem)
                ?: emptyList()

            val sectionTitle = if (interactor.isOwnProfile()) {
                Context.getString2(R.string.profile__stats_section_age_title)
            } else {
                Context.getString2(R.string.profile__similar_player_section_age_title)
            }

            if (players.isEmpty()) {
                results(
                    ProfilePlayersResult.empty(
                        sectionTitle,
                        Context.getString2(R.string.profile__similar_player_empty_state),
                        if (interactor.isOwnProfile()) {
                            Context.getString2(R.string.profile__similar_player_signed_user_limit)
                        } else {
                            // Uses the first space-separated word of the viewed user's full name,
                            // so "Ana María López" gives "Ana". A null user or a null name gives
                            // an empty string.
                            Context.getFormattedString(R.string.profile__similar_player_not_signed_user_limit, interactor.getUser().value?.fullName?.split(" ")?.firstOrNull() ?: "")
                        }
                    )
                )
            } else {
                results(ProfilePlayersResult.ended(sectionTitle, players))
            }
        }

        when (action) {
            ProfilePlayersAction.subscribe -> {
                // This branch only hides the section. When the flag is on, the state stays at
                // loading until a playersLoaded action comes.
                if (!interactor.sportId.configFor().loadFrequentPlayersFlag) {
                    dispatch(ProfilePlayersAction.hideSection)
                }
            }
            ProfilePlayersAction.playersLoaded -> emitPlayersResult()
            ProfilePlayersAction.hideSection -> results(ProfilePlayersResult.hidden)
            else -> Unit
        }
    }

    override fun reduce(
        currentViewState: ProfilePlayersState,
        result: ProfilePlayersResult
    ): ProfilePlayersState {
        return when (result) {
            ProfilePlayersResult.started -> ProfilePlayersState.loading
            is ProfilePlayersResult.error -> ProfilePlayersState.error(result.errorMessage)
            is ProfilePlayersResult.ended -> ProfilePlayersState.loaded(result.sectionTitle, result.players)
            is ProfilePlayersResult.empty -> ProfilePlayersState.empty(result.sectionTitle, result.title, result.message)
            ProfilePlayersResult.hidden -> ProfilePlayersState.hidden
        }
    }

    private fun mapToProfilePlayerItem(user: User): ProfilePlayerItem {
        val currentSportId = interactor.sportId
        // The level lookup needs both the user id and the interactor's current sport, so a level
        // recorded for another sport gives no level text.
        val currentLevel = interactor
            .getLevels()
            .value
            ?.find { it.userId == user.id && it.sportId == currentSportId }
            ?.levelValue
            ?.toPlainString()
        // When the level history holds an entry with this user's id, that entry becomes the item's
        // first value in place of the user. The id, name and picture still come from the user
        // passed in.
        val similarPlayerLoadedAsProfile = interactor
            .getLevelHistory()
            .value
            ?.find { it.id == user.id }

        val levelText = currentLevel?.let {
            Context.getFormattedString(R.string.profile__similar_player_level, it)
        } ?: ""

        // A null relations object counts as zero matches, and only a positive count asks
        // describeMatchesInCommon for text.
        val makesInCommonText = if ((user.userRelations?.getMatchesInCommon() ?: 0) > 0) {
            user.describeMatchesInCommon() ?: ""
        } else {
            ""
        }

        return ProfilePlayerItem(
            similarPlayerLoadedAsProfile ?: user,
            user.id.value,
            user.fullName,
            user.picture,
            levelText,
            makesInCommonText
        )
    }
}
