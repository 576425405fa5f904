/*
 * Declares the navigation entry points the chat feature exposes. Each method returns an
 * INavigationIntent, either for a chat screen or for a destination reached from chat such as a
 * player activity, profile, match, group, league or tournament. Every declared return type is
 * nullable, so callers must handle a missing destination, even though ChatCoordinator returns
 * non-null for its own chat list intent.
 */
package com.gardator.modules.chat.coordinator

import com.gardator.modules.match.view.share.model.ShareMatchOptionItem
import com.dalsatia.model.chat.ChatMatchItem
import com.dalsatia.model.chat.ChatThread
import com.dalsatia.model.chat.ChatThreadId
import com.dalsatia.model.config.SportId
import com.dalsatia.model.groups.GroupId
import com.dalsatia.model.league.LeagueId
import com.dalsatia.model.match.MatchId
import com.dalsatia.model.people.User
import com.dalsatia.model.playerActivity.PlayerActivityId
import com.dalsatia.model.tournament.TournamentId
import com.dalsatia.service.request.ChatThreadCreateOptions
import com.gardator.mozart.coordinator.IMainCoordinator
import com.gardator.mozart.managers.deeplink.IDeepLinkHandlerProvider
import com.gardator.mozart.managers.navigation.intent.INavigationIntent

/**
 * getHandler and matchWizardSortBy, which ChatCoordinator overrides, are not declared here, so
 * they come from these two supertypes.
 */
interface IChatCoordinator : IMainCoordinator, IDeepLinkHandlerProvider {
    // region Chat List
    fun chatListIntent(isEmbeddedView: Boolean): INavigationIntent?
    // endregion Chat List

    // region Chat Detail
    fun playerActivityIntent(activityId: PlayerActivityId): INavigationIntent?
    fun chatDetailIntent(threadId: ChatThreadId): INavigationIntent?
    fun groupsListIntent(): INavigationIntent?
    fun matchChatIntent(match: ChatMatchItem): INavigationIntent?
    fun profileIntent(user: User, sportId: SportId?): INavigationIntent?
    fun matchIntent(matchId: MatchId): INavigationIntent?
    // endregion Chat Detail

    // region Chat detail options
    fun chatOptionsIntent(chatThread: ChatThread, onLeaveThread: () -> Unit): INavigationIntent?
    // endregion Chat detail options

    // region New Chat
    fun newChatIntent(options: ChatThreadCreateOptions, postMessage: String?): INavigationIntent?
    fun contactSelectionIntent(onComplete: (User) -> Unit): INavigationIntent?
    fun tournamentIntent(tournamentId: TournamentId): INavigationIntent?
    fun groupIntent(groupId: GroupId): INavigationIntent?
    fun leagueIntent(leagueId: LeagueId): INavigationIntent?
    // endregion New Chat

    // region Match Wizard
    fun matchMenuIntent(menu: List<ShareMatchOptionItem>): INavigationIntent?
    // endregion Match Wizard
}
