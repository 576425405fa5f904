package com.gardator.general.coordinator.providers

import com.dalsatia.model.config.Sport
import com.dalsatia.model.config.SportId
import com.dalsatia.model.people.User
import com.dalsatia.model.playerActivity.PlayerActivityId
import com.dalsatia.model.tenant.Tenant
import com.dalsatia.service.request.ChatThreadCreateOptions
import com.gardator.common_utils.model.ContactSelection
import com.gardator.general.coordinator.ICoordinatorProvider
import com.gardator.modules.contact.coordinator.ContactSelectionConfiguration
import com.gardator.modules.location.presenter.community.CommunityLocationSearchMode
import com.gardator.modules.player_activity.coordinator.PlayerActivityIntentProvider.External
import com.gardator.modules.tenant.model.TenantDetailSection
import com.gardator.mozart.managers.navigation.intent.INavigationIntent
import com.synedor.utils.Context

/**
 * Builds player-activity navigation intents from other coordinators. Each returns null when its
 * coordinator getter returns null.
 */
class PlayerActivityIntentProvider(private val coordinatorProvider: ICoordinatorProvider) :
	External {

	override fun showUserSportPicker(user: User, sportId: SportId?) =
		coordinatorProvider.profileCoordinator?.openUserProfile(user, sportId)

	override fun showLandingScreen() =
		coordinatorProvider.profileCoordinator?.openEditProfileWithCallback(null)

	/**
	 * allowEmptySelection lets the picker finish with no players chosen. The picker's selections
	 * reach onSelection unchanged, with no conversion.
	 */
	override fun showPlayersPicker(
		maxPlayers: Int,
		preSelections: List<ContactSelection>,
		onSelection: (List<ContactSelection>) -> Unit
	) = coordinatorProvider.contactCoordinator?.createContactSelectorIntent(
		configuration = ContactSelectionConfiguration(
			title = Context.getString2(R.string.game_invite_title),
			initialSelection = preSelections,
			maxContacts = maxPlayers,
			allowEmptySelection = true
		),
		onComplete = onSelection
	)

	override fun showSportCompletion(sportId: SportId, completeCallback: (() -> Unit)?) =
		coordinatorProvider.levelCoordinator
			?.levelFlowIntent(sportId, completeCallback, null)

	/**
	 * The search is limited to places and tenants, runs without a default search and is not in
	 * open-match mode. The picked Sport is handed to selectItemCallback.
	 */
	override fun showSportItemPicker(sport: Sport, selectItemCallback: (Sport) -> Unit) =
		coordinatorProvider.locationCoordinator?.openCommunityLocationSearch(
			sport,
			isForOpenMatches = false,
			communityLocationMode = CommunityLocationSearchMode.placesAndTenants,
			enableDefaultSearch = false,
			addLocationCallback = selectItemCallback
		)

	/**
	 * The chat thread is created as an event thread for activityId. postMessage may be null and is
	 * forwarded as postThreadMessage.
	 */
	override fun showActivityMessage(activityId: PlayerActivityId, postMessage: String?) =
		coordinatorProvider.chatCoordinator?.newChatIntent(
			threadCreateOptions = ChatThreadCreateOptions.event(activityId),
			postThreadMessage = postMessage
		)

	/**
	 * Tenant detail opens on the competitions section.
	 */
	override fun showTenantActivities(tenant: Tenant) =
		coordinatorProvider.tenantCoordinator
			?.detail(tenant, section = TenantDetailSection.competitions)

	override fun showSportPicker(
		sportId: SportId?,
		skipLeveling: Boolean,
		sportSelectedCallback: (SportId) -> Unit
	) = coordinatorProvider.genericCoordinator?.sportLevelingSelectorIntent(
		defaultSelectedSport = sportId,
		skipLeveling = skipLeveling,
		sportSelectedCallback = sportSelectedCallback
	)

}
