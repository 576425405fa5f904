/*
 * Maps profile-screen navigation requests onto intents from feature coordinators reached through
 * ICoordinatorProvider. These cover profile, social, level, match, chat, payment, web, tenant,
 * voucher and notification screens. Each method is an independent delegation with no shared
 * mutable state and no required order. Most use safe calls and return null when a coordinator is
 * missing, while the notification, activity, suggestion, voucher, chat-list and some tenant calls
 * are made directly. Two methods build a ProfileSelection whose privacy flag is derived from the
 * user's visibility, and several different requests resolve to the same coordinator call.
 */
package com.gardator.general.coordinator.providers

import com.dalsatia.model.config.Sport
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.groups.GroupId
import com.dalsatia.model.level.Level
import com.dalsatia.model.level.LevelUpgradeOption
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchId
import com.dalsatia.model.people.User
import com.dalsatia.model.people.UserVisibility
import com.dalsatia.model.ranking.Ranking
import com.dalsatia.model.social.SocialUser
import com.dalsatia.model.tenant.Tenant
import com.dalsatia.model.generic.Address
import com.dalsatia.service.request.ChatThreadCreateOptions
import com.gardator.common_utils.helper.level.LevelUpgradeInteractor
import com.gardator.common_utils.model.MatchDetailPendingAction
import com.gardator.general.Constants
import com.gardator.general.coordinator.ICoordinatorProvider
import com.gardator.modules.profile.coordinator.ProfileIntentProvider.External
import com.gardator.modules.social.profile.model.ProfileSelection
import com.gardator.mozart.managers.navigation.intent.INavigationIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.utils.Context

class ProfileIntentProvider(
	private val coordinatorProvider: ICoordinatorProvider,
	private val navigationManager: INavigationManager
) : External {
	override fun openFriends() = coordinatorProvider.groupsCoordinator?.createGroupIntent()

	/**
	 * This resolves to the same intent as blockedAccountsListIntent.
	 */
	override fun openBadgesList() = coordinatorProvider.socialCoordinator?.blockedAccountsListIntent()

	/**
	 * No section argument is given, so the tenant detail uses the coordinator's default; sportId
	 * may be null.
	 */
	override fun openTenantProfile(tenant: Tenant, sportId: SportId?) =
		coordinatorProvider.tenantCoordinator?.detail(tenant, sportId = sportId)


	override fun openLevelUpgrade(
		selectedSportId: SportId,
		level: Level?,
		levelUpgradeInteractor: LevelUpgradeInteractor,
		levelUpgradeOption: LevelUpgradeOption?
	) = coordinatorProvider.levelCoordinator?.levelUpgradeIntent(
		selectedSportId = selectedSportId,
		level = level,
		levelUpgradeInteractor = levelUpgradeInteractor,
		levelUpgradeOption = levelUpgradeOption
	)

	override fun openProfileDetails(
		userId: Id,
		user: User?,
		socialUser: SocialUser?,
		selectedSport: Sport?,
		isOwnProfile: Boolean
	): INavigationIntent? {
		// isPrivate is true only when user is present and its profileVisibility is privateProfile.
		// A null user, for example when only userId and socialUser are known, gives false.
		val profileSelection = ProfileSelection(
			userId = userId,
			user = user,
			socialUser = socialUser,
			selectedSport = selectedSport,
			isOwnProfile = isOwnProfile,
			isPrivate = user?.profileVisibility == UserVisibility.privateProfile
		)
		// The selection goes to the followers list; openProfileWithSocial builds an identical
		// selection but opens the following list.
		return coordinatorProvider.socialCoordinator?.followersListIntent(profileSelection)
	}

	override fun openSportProfileFromExternal(selectedSportId: SportId) =
		coordinatorProvider.levelCoordinator?.sportLevelIntent(selectedSportId = selectedSportId)

	/**
	 * A null action gives a null pending action; otherwise the raw string is parsed with
	 * MatchDetailPendingAction.fromRawValue. The match's own matchId is used, with null as the
	 * third argument.
	 */
	override fun openMatchAction(match: Match, action: String?) =
		coordinatorProvider.matchCoordinator?.matchDetail(
			match.matchId,
			match,
			null,
			action?.let { MatchDetailPendingAction.fromRawValue(it) }
		)

	override fun paymentDebtListIntent() =
		coordinatorProvider.paymentCoordinator?.openPaymentHistory()

	override fun matchesIntent() =
		coordinatorProvider.matchCoordinator?.matchEditPlayers()

	/**
	 * This returns the same matchEditPlayers intent as matchesIntent.
	 */
	override fun openFavorites() =
		coordinatorProvider.matchCoordinator?.matchEditPlayers()

	override fun openProfileWithSocial(
		userId: Id,
		user: User?,
		socialUser: SocialUser?,
		selectedSport: Sport?,
		isOwnProfile: Boolean
	): INavigationIntent? {
		// The selection is built exactly as in openProfileDetails, so the same isPrivate rule
		// applies.
		val profileSelection = ProfileSelection(
			userId = userId,
			user = user,
			socialUser = socialUser,
			selectedSport = selectedSport,
			isOwnProfile = isOwnProfile,
			isPrivate = user?.profileVisibility == UserVisibility.privateProfile
		)
		return coordinatorProvider.socialCoordinator?.followingListIntent(profileSelection)
	}

	/**
	 * The reviews URL is read from a string resource each time the intent is requested, and no
	 * title is set; a null web coordinator yields null.
	 */
	override fun openReviews() =
		coordinatorProvider.getWebCoordinator(
			url = Context.getString2(R.string.matchDetailReviewsWeb),
			title = null
		)
			?.matchWizardSortBy()

	/**
	 * isUserProfile is fixed to true; only isMyProfile follows isOwnProfile.
	 */
	override fun socialFeedIntent(userId: Id, isOwnProfile: Boolean) =
		coordinatorProvider.socialCoordinator
			?.socialFeedIntent(
				userId = userId,
				isUserProfile = true,
				isMyProfile = isOwnProfile
			)

	override fun openWallet() =
		coordinatorProvider.availabilityCoordinator?.matchWizardSortBy()

	/**
	 * notificationCoordinator is called without a safe call. priorityNotificationAlertsIntent
	 * returns this same alerts list intent.
	 */
	override fun openHistory(): INavigationIntent? = coordinatorProvider.notificationCoordinator.alertsListIntent()

	/**
	 * The URL comes from Constants.getUrl() and the title from the profile statistics string
	 * resource.
	 */
	override fun openStatistics() =
		coordinatorProvider.getWebCoordinator(
			url = Constants.getUrl(),
			title = R.string.profileStats
		)
			?.matchWizardSortBy()

	/**
	 * This builds a new chat intent whose thread options are tied to matchId, with no message to
	 * post.
	 */
	override fun openMatchDetails(matchId: MatchId) =
		coordinatorProvider.chatCoordinator?.newChatIntent(
			options = ChatThreadCreateOptions.match(matchId),
			postMessage = null
		)

	override fun openWebUrl(url: String) =
		coordinatorProvider.getWebCoordinator(url, null)?.matchWizardSortBy()

	override fun openHelp(): INavigationIntent? = coordinatorProvider.matchCoordinator?.matchWizardSortBy()

	/**
	 * Only matchId is passed; the match, the third argument and the pending action are all null.
	 */
	override fun openMatchResult(matchId: MatchId) =
		coordinatorProvider.matchCoordinator?.matchDetail(matchId, null, null, null)

	override fun openInvites(): INavigationIntent? = coordinatorProvider.notificationCoordinator.inboxIntent()

	override fun openGroupProfile(groupId: GroupId) =
		coordinatorProvider.groupsCoordinator?.createDetailsIntent(groupId)

	/**
	 * The arguments are positional in levelUpgradeDismissIntent's order, and null fills its fifth
	 * parameter.
	 */
	override fun openLevelUpgradeFullScreen(
		interactor: LevelUpgradeInteractor,
		level: Level,
		levelUpgradeOption: LevelUpgradeOption,
		fullScreen: Boolean
	) = coordinatorProvider.levelCoordinator?.levelUpgradeDismissIntent(
		interactor,
		level,
		levelUpgradeOption,
		fullScreen,
		null
	)

	/**
	 * completeCallback may be null and is passed on as is, with null as the last argument.
	 */
	override fun openSportWithCallback(sportId: SportId, completeCallback: (() -> Unit)?) =
		coordinatorProvider.levelCoordinator
			?.levelFlowIntent(sportId, completeCallback, null)

	/**
	 * The chat options come from ChatThreadCreateOptions.user(me, userId), and nothing is posted.
	 */
	override fun openFollowers(me: Id, userId: Id) =
		coordinatorProvider.chatCoordinator?.newChatIntent(
			options = ChatThreadCreateOptions.user(me, userId),
			postMessage = null
		)

	/**
	 * ranking and userId may both be null; the third argument is fixed to false.
	 */
	override fun openRankingProfile(ranking: Ranking?, userId: Id?) =
		coordinatorProvider.rankingCoordinator?.rankingDetailIntent(
			ranking,
			userId,
			false
		)

	override fun favoritesIntent() = coordinatorProvider.favoriteCoordinator?.matchWizardSortBy()

	override fun paymentMethodsIntent() =
		coordinatorProvider.paymentCoordinator?.openPaymentConfirmation()

	override fun openUserProfileById(userId: Id, sportId: SportId?) =
		coordinatorProvider.profileCoordinator?.openProfileById(userId, sportId)

	override fun openProfileInfoWebIntent() =
		coordinatorProvider.getWebCoordinator(Context.getString2(R.string.ranking_detail_level_info_url), null).matchWizardSortBy()

	override fun editInterests(user: User) = coordinatorProvider.onboardingCoordinator?.editInterests(user)

	/**
	 * The first argument is fixed to false. resolvedAddress and callback are forwarded unchanged,
	 * and callback receives an Address as its second parameter.
	 */
	override fun locationFinderIntent(resolvedAddress: Boolean, callback: (Any?, Address?, Any?) -> Unit) =
		coordinatorProvider.locationCoordinator?.openAddressFinderPlaces(false, resolvedAddress, callback)

	/**
	 * This reads the tenant coordinator's navigationIntent property rather than calling a method.
	 */
	override fun membershipsIntent(): INavigationIntent? = coordinatorProvider.tenantCoordinator.navigationIntent

	override fun blockedAccountsListIntent() = coordinatorProvider.socialCoordinator?.blockedAccountsListIntent()

	override fun priorityNotificationAlertsIntent() = coordinatorProvider.notificationCoordinator.alertsListIntent()

	override fun chatsIntent() = coordinatorProvider.chatCoordinator.chatListIntent(false)

	override fun tournamentsIntent() = coordinatorProvider.activityCoordinator.openPlayerActivities()

	override fun reservationsIntent() = coordinatorProvider.activityCoordinator.openUserActivities(null)

	override fun tenantsIntent(): INavigationIntent? = coordinatorProvider.linkedTenantCoordinator.matchWizardSortBy()

	override fun suggestTenantIntent(): INavigationIntent? = coordinatorProvider.suggestionCoordinator.openSuggestTenantFromPlayer(null)

	override fun voucherListIntent(): INavigationIntent? = coordinatorProvider.voucherCoordinator.voucherListIntent()

	override fun voucherInviteFriendsIntent(): INavigationIntent? = coordinatorProvider.voucherCoordinator.inviteFriendsIntent()
}
