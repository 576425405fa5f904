/*
 * Computes win statistics for a profile from a list of matches and a MatchResultSummary, both
 * carried by a statsDataChanged action. performAction only repackages the action payload into a
 * result. All the computing happens in reduce through buildState, while the failure and hide
 * actions map to fixed error and hidden states.
 */
package com.gardator.modules.profile.profile.presenter

import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchPlayer
import com.dalsatia.model.match.MatchResultSummary
import com.dalsatia.model.match.findWinningTeam
import com.gardator.modules.profile.interactor.ProfileInteractor
import com.gardator.modules.profile.profile.model.matchesStats.ProfileMatchesStatsAction
import com.gardator.modules.profile.profile.model.matchesStats.ProfileMatchesStatsResult
import com.gardator.modules.profile.profile.model.matchesStats.ProfileMatchesStatsState
import com.gardator.modules.profile.profile.model.matchesStats.ProfileMatchesStatsStateItem
import com.gardator.mozart.architecture.mvi.MVIPresenter

class ProfileMatchesStatsPresenter(
    private val interactor: ProfileInteractor
) : MVIPresenter<ProfileMatchesStatsState, ProfileMatchesStatsAction, ProfileMatchesStatsResult>(ProfileMatchesStatsState.loading) {

    override fun performAction(action: ProfileMatchesStatsAction, stateEmitter: (ProfileMatchesStatsResult) -> Unit) {
        when (action) {
            is ProfileMatchesStatsAction.statsDataChanged -> stateEmitter(
                ProfileMatchesStatsResult.statsDataChanged(
                    action.matches,
                    action.summary
                )
            )
            ProfileMatchesStatsAction.statsDataFetchFailed -> stateEmitter(ProfileMatchesStatsResult.errorLoadingData)
            ProfileMatchesStatsAction.hideSection -> stateEmitter(ProfileMatchesStatsResult.hidden)
            else -> {}
        }
    }

    override fun reduce(
        currentViewState: ProfileMatchesStatsState,
        result: ProfileMatchesStatsResult
    ): ProfileMatchesStatsState =  when (result) {
        is ProfileMatchesStatsResult.statsDataChanged -> buildState(result.matches, result.summary)
        ProfileMatchesStatsResult.errorLoadingData -> ProfileMatchesStatsState.error
        ProfileMatchesStatsResult.hidden -> ProfileMatchesStatsState.hidden
    }

    private fun buildState(matches: List<Match>, summary: MatchResultSummary): ProfileMatchesStatsState {
        // Besides giving the empty state, this check keeps the ratio below from being computed as
        // 0.0 / 0, which would give NaN.
        if (matches.isEmpty()) return ProfileMatchesStatsState.empty

        // A match counts as won only if a winning team exists and includes the player with
        // interactor.currentUserId. Matches with no winner count as not won.
        val wonMatches = matches.filter { match ->
            match.findWinningTeam()?.players?.any { isCurrentUserPlayer(it) } ?: false
        }

        val wonMatchesCount = wonMatches.count()
        // effectiveness is a fraction, not a percentage: 3 won out of 4 matches gives 0.75.
        val winPercentage = wonMatchesCount.toDouble() / matches.size

        // The totals come from summary, while the last-played counts and effectiveness come from
        // the matches list, so the two pairs may cover different sets of matches.
        return ProfileMatchesStatsState.loaded(
            item = ProfileMatchesStatsStateItem(
            totalMatchesCount = summary.played,
            wonMatchesCount = summary.won,
            lastPlayedMatchesCount = matches.count(),
            lastPlayedWonMatchesCount = wonMatchesCount,
            effectiveness = winPercentage
        ))
    }

    /**
     * A player counts as the current user only when its userId equals interactor.currentUserId.
     */
    private fun isCurrentUserPlayer(player: MatchPlayer): Boolean {
        return player.userId == interactor.currentUserId
    }
}
