/*
 * Groups two intent-factory contracts under one abstract holder. Every Internal call is typed to
 * return a non-null INavigationIntent. Every External call returns INavigationIntent?, so any
 * caller has to handle a null result before showing it. The handlers in this module take an
 * Internal and pass its intents to a navigation manager: ProfileDeepLinkHandler uses
 * profileUserIntent and ProfileAppEventHandler uses forceConditionsIntent. Several calls take
 * callbacks, so a value picked on the opened screen comes back through the lambda, not through the
 * returned intent.
 */
package com.gardator.modules.profile.coordinator

import com.dalsatia.model.config.Sport
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.groups.GroupId
import com.dalsatia.model.level.Level
import com.dalsatia.model.level.LevelUpgradeOption
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchId
import com.dalsatia.model.people.User
import com.dalsatia.model.ranking.Ranking
import com.dalsatia.model.social.SocialUser
import com.dalsatia.model.tenant.Tenant
import com.gardator.common_utils.helper.level.LevelUpgradeInteractor
import com.gardator.foundation.model.DayOfWeek
import com.gardator.modules.profile.interactor.ProfileInteractor
import com.gardator.common_utils.screens.bottomMenu.model.IBottomMenuItem
import com.gardator.foundation.model.TimeRange
import com.dalsatia.model.generic.Address
import com.gardator.mozart.managers.navigation.intent.INavigationIntent

/**
 * Has no members of its own and only namespaces the nested interfaces, so implementers name
 * ProfileIntentProvider.Internal or ProfileIntentProvider.External.
 */
abstract class ProfileIntentProvider {
    interface Internal {
        /**
         * sportId may be null, and ProfileDeepLinkHandler always passes null when it opens a
         * profile from a link.
         */
        fun profileUserIntent(user: User, sportId: SportId?): INavigationIntent
        fun profileUserOptions(interactor: ProfileInteractor): INavigationIntent
        fun advancedStatsIntent(userId: Id, sportId: SportId?): INavigationIntent
        fun editProfile(): INavigationIntent
        /**
         * Overload of the no-argument editProfile that takes the same EditProfileScrollPosition
         * values as IProfileCoordinator.openEditProfile.
         */
        fun editProfile(scrollPosition: EditProfileScrollPosition): INavigationIntent
        fun editPlayerPreferences(sportId: SportId?): INavigationIntent
        /**
         * bestTimeToPlay may be null here, while editTimeToPlayPreference requires both a map and
         * the day to edit. In both calls, each DayOfWeek key maps to a list of TimeRange values.
         */
        fun addTimeToPlayPreference(sportId: SportId, bestTimeToPlay: Map<DayOfWeek, List<TimeRange>>?): INavigationIntent
        fun editTimeToPlayPreference(dayOfWeek: DayOfWeek, sportId: SportId, bestTimeToPlay: Map<DayOfWeek, List<TimeRange>>): INavigationIntent
        /**
         * Takes an already built list of menu items rather than building them from a user.
         */
        fun profileReportUser(menuOptions: List<IBottomMenuItem>): INavigationIntent
        /**
         * The callback is optional and, if given, receives the entered text as a String.
         */
        fun profileReportUserReasonOther(feedbackCallback: ((text: String) -> Unit)?): INavigationIntent
        fun profileChangePassword(): INavigationIntent
        /**
         * Same name and signature as IProfileCoordinator.profileAllGroups.
         */
        fun profileAllGroups(): INavigationIntent
        /**
         * ProfileAppEventHandler shows this intent with the modal animation whenever a user's
         * acceptsPrivacy is not true.
         */
        fun forceConditionsIntent(): INavigationIntent
    }

    /**
     * Both callback parameters of locationFinderIntent are typed Any? in the first and third
     * positions, so a receiver must cast them before use. Null results from any member here mean
     * there is no intent to show.
     */
    interface External {
        fun openFriends(): INavigationIntent?
        fun openBadgesList(): INavigationIntent?
        fun openTenantProfile(tenant: Tenant, sportId: SportId?): INavigationIntent?
        fun openLevelUpgrade(
            selectedSportId: SportId,
            level: Level?,
            levelUpgradeInteractor: LevelUpgradeInteractor,
            levelUpgradeOption: LevelUpgradeOption?
        ): INavigationIntent?
        fun openProfileDetails(userId: Id, user: User?, socialUser: SocialUser?, selectedSport: Sport?, isOwnProfile: Boolean): INavigationIntent?
        fun openProfileWithSocial(userId: Id, user: User?, socialUser: SocialUser?, selectedSport: Sport?, isOwnProfile: Boolean): INavigationIntent?
        fun openSportProfileFromExternal(selectedSportId: SportId): INavigationIntent?
        fun openMatchAction(match: Match, action: String?): INavigationIntent?
        fun openMatchDetails(matchId: MatchId): INavigationIntent?
        fun openMatchResult(matchId: MatchId): INavigationIntent?
        fun openFavorites(): INavigationIntent?
        fun openReviews(): INavigationIntent?
        fun openWallet(): INavigationIntent?
        fun openHistory(): INavigationIntent?
        fun openStatistics(): INavigationIntent?
        fun openWebUrl(url: String): INavigationIntent?
        fun openHelp(): INavigationIntent?
        fun openInvites(): INavigationIntent?
        fun openGroupProfile(groupId: GroupId): INavigationIntent?
        fun openLevelUpgradeFullScreen(
            interactor: LevelUpgradeInteractor,
            level: Level,
            levelUpgradeOption: LevelUpgradeOption,
            fullScreen: Boolean
        ): INavigationIntent?
        fun openSportWithCallback(sportId: SportId, completeCallback: (() -> Unit)?): INavigationIntent?
        fun openFollowers(me: Id, userId: Id): INavigationIntent?
        fun openRankingProfile(ranking: Ranking?, userId: Id?): INavigationIntent?
        fun openUserProfileById(userId: Id, sportId: SportId?): INavigationIntent?
        fun openProfileInfoWebIntent(): INavigationIntent?
        fun editInterests(user: User): INavigationIntent?
        /**
         * The callback receives the picked place, its address and its club, each of them possibly
         * null.
         */
        fun locationFinderIntent(resolvedAddress: Boolean, callback: (Any?, Address?, Any?) -> Unit): INavigationIntent?
        fun matchesIntent(): INavigationIntent?
        fun favoritesIntent(): INavigationIntent?
        fun paymentMethodsIntent(): INavigationIntent?
        fun paymentDebtListIntent(): INavigationIntent?
        fun membershipsIntent(): INavigationIntent?
        fun socialFeedIntent(userId: Id, isOwnProfile: Boolean): INavigationIntent?
        fun blockedAccountsListIntent(): INavigationIntent?
        fun priorityNotificationAlertsIntent(): INavigationIntent?
        fun chatsIntent(): INavigationIntent?
        fun tournamentsIntent(): INavigationIntent?
        fun reservationsIntent(): INavigationIntent?
        fun tenantsIntent(): INavigationIntent?
        fun suggestTenantIntent(): INavigationIntent?
        fun voucherListIntent(): INavigationIntent?
        fun voucherInviteFriendsIntent(): INavigationIntent?
    }
}
