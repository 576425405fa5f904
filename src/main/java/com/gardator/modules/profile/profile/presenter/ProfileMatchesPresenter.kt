/*
 * Drives a matches section in two steps. A loadMatches action emits started and asks the
 * interactor to fetch; a separate matchesLoaded action then reads the fetched list from the
 * interactor and emits an empty or an ended result. Between the two steps the view stays in the
 * loading state. A hideSection action emits hidden directly, and reduce maps each result to a
 * state without looking at the current one.
 */
package com.gardator.modules.profile.profile.presenter

import com.dalsatia.model.match.Match
import com.dalsatia.service.IConfigurationService
import com.dalsatia.service.formatMatchProperties
import com.gardator.common_utils.model.results.ResultCardViewItem
import com.gardator.common_utils.model.results.mapForProfile
import com.gardator.modules.profile.R
import com.gardator.modules.profile.interactor.ProfileInteractor
import com.gardator.modules.profile.profile.model.matches.ProfileMatchesAction
import com.gardator.modules.profile.profile.model.matches.ProfileMatchesResult
import com.gardator.modules.profile.profile.model.matches.ProfileMatchesState
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.synedor.utils.Context

class ProfileMatchesPresenter(
    private val interactor: ProfileInteractor,
    private val configurationService: IConfigurationService
) : MVIPresenter<ProfileMatchesState, ProfileMatchesAction, ProfileMatchesResult>(ProfileMatchesState.loading) {

    override fun performAction(action: ProfileMatchesAction, stateEmitter: (ProfileMatchesResult) -> Unit) {
        when (action) {
            ProfileMatchesAction.loadMatches -> requestMatches(stateEmitter)
            ProfileMatchesAction.matchesLoaded -> publishMatchesState(stateEmitter)
            ProfileMatchesAction.hideSection -> stateEmitter(ProfileMatchesResult.hidden)
            else -> Unit
        }
    }

    override fun reduce(currentViewState: ProfileMatchesState, result: ProfileMatchesResult) = when (result) {
        ProfileMatchesResult.started -> ProfileMatchesState.loading
        is ProfileMatchesResult.error -> ProfileMatchesState.error(result.errorMessage)
        is ProfileMatchesResult.empty -> ProfileMatchesState.empty(
            result.title,
            result.message
        )
        is ProfileMatchesResult.ended -> ProfileMatchesState.loaded(
            result.showAllMatches,
            result.matchItems
        )
        is ProfileMatchesResult.hidden -> ProfileMatchesState.hidden
    }

    private fun requestMatches(stateEmitter: (ProfileMatchesResult) -> Unit) {
        stateEmitter(ProfileMatchesResult.started)
        interactor.fetchMatches()
    }

    private fun publishMatchesState(stateEmitter: (ProfileMatchesResult) -> Unit) {
        // If the interactor holds no value yet, nothing is emitted and the previous state, such as
        // loading, is kept.
        val matches = interactor.getMatches().value ?: return

        if (matches.isEmpty()) {
            var title = Context.getString2(R.string.N3)
            var message = Context.getString2(R.string.M3)

            // On someone else's profile, the own-profile texts are replaced by a formatted title
            // that includes the other user's first name and a different message.
            if (!interactor.isOwnProfile()) {
                // The first name is the text before the first space of fullName, so "Ana Ruiz"
                // gives "Ana"; a missing user or name falls back to an empty string.
                val userName = interactor.getUser().value?.fullName?.split(" ")?.firstOrNull() ?: ""
                title = Context.getFormattedString(R.string.P3, userName)
                message = Context.getString2(R.string.O3)
            }

            stateEmitter(
                ProfileMatchesResult.empty(title, message)
            )
            return
        }

        val matchItems = matches.map { it.asMatchItem() }

        // The showAllMatches flag is just isOwnProfile, so only the own profile gets it set.
        stateEmitter(
            ProfileMatchesResult.ended(
                interactor.isOwnProfile(),
                matchItems
            )
        )
    }

    /**
     * Each match is first formatted through configurationService, then mapped with the
     * interactor's known users, own-profile flag and current user id; these values are read again
     * for every match.
     */
    private fun Match.asMatchItem(): ResultCardViewItem {
        val formattedMatch = configurationService.formatMatchProperties(this)

        return mapForProfile(
            users = interactor.getKnownUsers(),
            isOwnProfile = interactor.isOwnProfile(),
            userId = interactor.currentUserId,
            resourceDesc = formattedMatch
        )
    }
}
