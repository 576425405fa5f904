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
import com.gardator.modules.profile.achievements.badgeProfileCarousel.interactor.ProfileAchievementsInteractor
import com.gardator.modules.profile.achievements.model.BadgeItem
import com.gardator.modules.profile.interactor.ProfileInteractor
import com.gardator.mozart.managers.navigation.intent.INavigationIntent

/**
 * Splits profile navigation into Internal and External intent sets. Both handlers in this module
 * depend only on Internal.
 */
abstract class ProfileIntentProvider {
    interface Internal {
        fun openLevelExplanation(): INavigationIntent
        /**
         * bestTimeToPlay is an untyped map, so the caller and the screen must agree on its key and
         * value types.
         */
        fun openBestTimeToPlayDay(dayOfWeek: DayOfWeek, sportId: SportId, bestTimeToPlay: Map<*, *>): INavigationIntent
        fun openSportProfile(sportId: SportId): INavigationIntent
        fun openBadgeDetails(interactor: ProfileAchievementsInteractor, badgeItem: BadgeItem, showCTA: Boolean): INavigationIntent
        fun openFeedback(feedbackCallback: Function1<Any?, Unit>): INavigationIntent
        fun openProfileActions(interactor: ProfileInteractor): INavigationIntent
        fun openMenuOptions(menuOptions: List<*>): INavigationIntent
        fun openBadgeGallery(interactor: ProfileAchievementsInteractor): INavigationIntent
        fun openBestTimeToPlay(sportId: SportId, bestTimeToPlay: Map<*, *>): INavigationIntent
        /**
         * The app event handler shows this modally whenever the current user's privacy acceptance
         * is not true.
         */
        fun openTermsAcceptance(): INavigationIntent
        /**
         * sportId is nullable here, unlike the coordinator's openUserProfile. The deep link
         * handler passes null because it reads no sport from the link.
         */
        fun openUserProfile(user: User, sportId: SportId?): INavigationIntent
        fun openProfileById(userId: Id, sportId: SportId): INavigationIntent
        fun openEditProfile(scrollPosition: EditProfileScrollPosition): INavigationIntent
        fun openProfileMenu(): INavigationIntent
    }

    interface External {
        fun openNotifications(): INavigationIntent
        fun openWallet(): INavigationIntent
        fun openTenant(tenant: Tenant, sportId: SportId): INavigationIntent
        fun openLevelUpgrade(
            selectedSportId: SportId,
            level: Level,
            levelUpgradeInteractor: LevelUpgradeInteractor,
            levelUpgradeOption: LevelUpgradeOption
        ): INavigationIntent
        fun openLevelProgress(userId: Id, user: User, socialUser: SocialUser, selectedSport: Sport, isOwnProfile: Boolean): INavigationIntent
        fun openLevelAssessment(selectedSportId: SportId): INavigationIntent
        fun openMatch(match: Match, action: String): INavigationIntent
        fun openBookings(): INavigationIntent
        fun openMatches(): INavigationIntent
        fun openPremium(): INavigationIntent
        fun openPlayerStatistics(userId: Id, user: User, socialUser: SocialUser, selectedSport: Sport, isOwnProfile: Boolean): INavigationIntent
        fun openFavoriteClubs(): INavigationIntent
        fun openFollowers(userId: Id, isMyProfile: Boolean): INavigationIntent
        fun openLessons(): INavigationIntent
        fun openTournaments(): INavigationIntent
        fun openLeagues(): INavigationIntent
        fun openMatchDetail(matchId: MatchId): INavigationIntent
        fun openWebView(url: String): INavigationIntent
        fun openCommunity(): INavigationIntent
        fun openMatchResults(matchId: MatchId): INavigationIntent
        fun openInviteFriends(): INavigationIntent
        fun openGroup(groupId: GroupId): INavigationIntent
        fun openLevelUpgradeInfo(
            interactor: LevelUpgradeInteractor,
            level: Level,
            levelUpgradeOption: LevelUpgradeOption,
            fullScreen: Boolean
        ): INavigationIntent
        fun openSportLevelSetup(sportId: SportId, completeCallback: () -> Unit): INavigationIntent
        fun openConversation(me: Id, userId: Id): INavigationIntent
        fun openRanking(ranking: Ranking, userId: Id): INavigationIntent
        fun openLogin(): INavigationIntent
        fun openHome(): INavigationIntent
        /**
         * Same signature as Internal.openProfileById, so a class implementing both interfaces
         * satisfies both with one override.
         */
        fun openProfileById(userId: Id, sportId: SportId): INavigationIntent
    }
}
