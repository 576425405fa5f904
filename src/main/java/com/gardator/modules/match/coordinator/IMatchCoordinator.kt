/*
 * Declares the navigation entry points for match screens: each method builds an INavigationIntent
 * for its screen. Because it also extends IMainCoordinator and IDeepLinkHandlerProvider, one
 * implementation must supply those contracts too. Choices made on a screen come back only through
 * the callbacks passed in, never through the returned intent.
 */
package com.gardator.modules.match.coordinator

import com.gardator.common_utils.model.MatchConfigurationItem
import com.gardator.modules.match.presenter.reschedule.RescheduleProposal
import com.dalsatia.model.chat.ChatMatchItem
import com.dalsatia.model.generic.Id
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchId
import com.dalsatia.model.match.MatchProposal
import com.dalsatia.model.match.MatchLevelRangeInformation
import com.gardator.modules.match.view.share.model.ShareMatchOptionItem
import com.dalsatia.model.match.MatchTeam
import com.gardator.common_utils.model.MatchDetailPendingAction
import com.gardator.mozart.coordinator.IMainCoordinator
import com.gardator.mozart.managers.deeplink.IDeepLinkHandlerProvider
import com.gardator.mozart.managers.navigation.intent.INavigationIntent

interface IMatchCoordinator : IMainCoordinator, IDeepLinkHandlerProvider {
    /**
     * The picked option reaches the caller only as the Boolean passed to onOptionChosen.
     */
    fun matchOptionPicker(onOptionChosen: (Boolean) -> Unit): INavigationIntent
    fun matchMenu(title:Int?, matchId: MatchId?, menu:List<ShareMatchOptionItem>): INavigationIntent
    /**
     * Only matchId is required and match may be null, so implementations cannot rely on a
     * preloaded Match.
     */
    fun matchDetail(matchId: MatchId, match: Match?, selectedTeam: MatchTeam?, action: MatchDetailPendingAction?): INavigationIntent
    fun matchEditPlayers(): INavigationIntent
    fun communityMatch(): INavigationIntent
    fun matchProposal(proposal: MatchProposal, levelRangeInfo: List<MatchLevelRangeInformation>, callback: (MatchConfigurationItem) -> Unit): INavigationIntent
    fun chatMatch(match: ChatMatchItem, showGroups : Boolean): INavigationIntent
    fun bookingTypeConfigure() : INavigationIntent
    /**
     * Nullable, like matchCreateSpotRequest, so callers must handle a null intent.
     */
    fun uploadScore() : INavigationIntent?
    fun configurator() : INavigationIntent
    fun contactInvitation(
        matchId: MatchId,
        invitationOwnerUserId: Id,
        invitedContactId: Id,
        acceptsCallback: (() -> Unit)?
    ): INavigationIntent
    fun matchCreateSpotRequest() : INavigationIntent?
}
