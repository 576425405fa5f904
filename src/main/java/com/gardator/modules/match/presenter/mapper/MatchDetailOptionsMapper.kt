/*
 * Builds the list of options offered on a match detail screen from the interactor's state and the
 * remote configuration. getOptions picks one of three builders: paid matches get the community
 * set, matches with a leagueId get the reduced simple set, and every other match gets the full
 * set. Each builder appends entries in a fixed order, starting with sharing and ending with
 * conditional entries. The survey entry appears only when withSurvey is true, and an empty list is
 * returned whenever the interactor has no match.
 */
package com.gardator.modules.match.presenter.mapper

import com.dalsatia.model.match.MatchGameStatus
import com.dalsatia.model.match.MatchRegistrationStatus
import com.dalsatia.model.match.MatchRegistrationType
import com.dalsatia.model.match.MatchResultsStatus
import com.gardator.modules.match.interactor.MatchDetailInteractor
import com.gardator.modules.match.model.MatchDetailOptionItem
import com.gardator.modules.match.model.MatchDetailOptionTypeView
import com.gardator.modules.match.remoteConfig.IMatchRemoteConfigurationProvider
import com.dalsatia.model.match.Match

class MatchDetailOptionsMapper {

    private fun buildCommunityOptions(
        interactor: MatchDetailInteractor,
        remoteConfigProvider: IMatchRemoteConfigurationProvider,
        withSurvey: Boolean
    ): List<MatchDetailOptionItem> {
        val options = mutableListOf<MatchDetailOptionItem>()

        options.add(MatchDetailOptionItem.forType(MatchDetailOptionTypeView.forwardByChat))
        options.add(MatchDetailOptionItem.forType(MatchDetailOptionTypeView.shareOutside))

        // liveChat is offered only when the remote configuration does not require a level;
        // buildMatchOptions applies the same rule.
        if (!remoteConfigProvider.isLevelRequired) {
            options.add(MatchDetailOptionItem.forType(MatchDetailOptionTypeView.liveChat))
        }

        if (withSurvey)
            options.add(MatchDetailOptionItem.forType(MatchDetailOptionTypeView.survey))

        // Edit and cancel appear only for the owner while the match is Pending; a null match makes
        // the safe-call comparison false, so neither is added.
        if (interactor.currentUserIsOwner && interactor.match?.gameStatus === MatchGameStatus.Pending) {
            options.add(MatchDetailOptionItem.forType(MatchDetailOptionTypeView.editCommunityMatch))
            options.add(MatchDetailOptionItem.forType(MatchDetailOptionTypeView.cancelCommunityMath))
        }

        return options
    }

    private fun buildMatchOptions(
        interactor: MatchDetailInteractor,
        remoteConfigProvider: IMatchRemoteConfigurationProvider,
        withSurvey: Boolean
    ): List<MatchDetailOptionItem> {
        val options = mutableListOf<MatchDetailOptionItem>()
        // Without a match nothing is returned, not even the forward and share entries.
        val match = interactor.match ?: return emptyList()

        val isRegistrationOpen = match.registrationStatus == MatchRegistrationStatus.open

        // Forward by chat
        options.add(MatchDetailOptionItem.forType(MatchDetailOptionTypeView.forwardByChat))

        // Share
        options.add(MatchDetailOptionItem.forType(MatchDetailOptionTypeView.shareOutside))

        //LIVE CHAT
        if (!remoteConfigProvider.isLevelRequired)
            options.add(MatchDetailOptionItem.forType(MatchDetailOptionTypeView.liveChat))

        //EDIT PLAYERS OR PLAYERS
        if (match.registrationType === MatchRegistrationType.any) {
            if (isRegistrationOpen && interactor.isCurrentUserInMatch)
                options.add(MatchDetailOptionItem.forType(MatchDetailOptionTypeView.editPlayers))
            else
                options.add(MatchDetailOptionItem.forType(MatchDetailOptionTypeView.players))
        }

        //RESULTS
        if (match.resultsStatus == MatchResultsStatus.WaitingFor) {
            options.add(MatchDetailOptionItem.forType(MatchDetailOptionTypeView.addResult))
        } else if (listOf(MatchResultsStatus.Validating,
                        MatchResultsStatus.Confirmed,
                        MatchResultsStatus.Rejected).contains(match.resultsStatus)
        ) {
            options.add(MatchDetailOptionItem.forType(MatchDetailOptionTypeView.resultOption))
        }

        if (withSurvey)
            options.add(MatchDetailOptionItem.forType(MatchDetailOptionTypeView.survey))

        //DETAILS
        if (interactor.isCurrentUserInMatch && interactor.isUserRegistered && !interactor.hasRegistrationId) {
            options.add(MatchDetailOptionItem.forType(MatchDetailOptionTypeView.details))
        }

        return options
    }

    /**
     * Used for league matches: only share, the optional survey and the results entry, with no
     * chat, players or details entries.
     */
    private fun buildSimpleOptions(match: Match, withSurvey: Boolean): List<MatchDetailOptionItem> {
        val options = mutableListOf<MatchDetailOptionItem>()

        // Share
        options.add(MatchDetailOptionItem.forType(MatchDetailOptionTypeView.shareOutside))

        if (withSurvey)
            options.add(MatchDetailOptionItem.forType(MatchDetailOptionTypeView.survey))

        //RESULTS
        if (match.resultsStatus == MatchResultsStatus.WaitingFor) {
            options.add(MatchDetailOptionItem.forType(MatchDetailOptionTypeView.addResult))
        } else if (listOf(MatchResultsStatus.Validating,
                        MatchResultsStatus.Confirmed,
                        MatchResultsStatus.Rejected).contains(match.resultsStatus)
        ) {
            options.add(MatchDetailOptionItem.forType(MatchDetailOptionTypeView.resultOption))
        }

        return options
    }

    fun getOptions(interactor: MatchDetailInteractor, remoteConfigProvider: IMatchRemoteConfigurationProvider, withSurvey: Boolean = false)
            : List<MatchDetailOptionItem> {
        // The early return guarantees the builders run only with a non-null match;
        // buildMatchOptions still reads interactor.match again itself.
        val match = interactor.match ?: return emptyList()
        return when {
            // Branch order matters: a paid match that also has a leagueId gets the community
            // options, because isPaidMatch is checked first.
            interactor.isPaidMatch -> buildCommunityOptions(interactor, remoteConfigProvider, withSurvey)
            interactor.match?.leagueId != null -> buildSimpleOptions(match, withSurvey)
            else -> buildMatchOptions(interactor, remoteConfigProvider, withSurvey)
        }
    }
}
