/*
 * Builds the navigation intents requested by the player-activity module by delegating to
 * coordinators from ICoordinatorProvider, and uses IConfigurationService only to turn a picked
 * sport back into its configuration. Coordinators are reached without safe calls. The players
 * picker and activity chat results are asserted with !!, so a null intent there throws instead of
 * propagating. The location picker casts each picked item to CommunityLocationItemMode, which
 * throws for any other type. The class holds no mutable state.
 */
package com.gardator.general.coordinator.providers

import com.gardator.common_utils.model.CommunityLocationItemMode
import com.dalsatia.model.config.Sport
import com.dalsatia.model.config.SportId
import com.dalsatia.model.people.User
import com.dalsatia.model.playerActivity.PlayerActivityId
import com.dalsatia.model.tenant.Tenant
import com.dalsatia.service.IConfigurationService
import com.dalsatia.service.request.ChatThreadCreateOptions
import com.gardator.common_utils.model.ContactSelection
import com.gardator.general.coordinator.ICoordinatorProvider
import com.gardator.modules.contact.coordinator.ContactSelectionConfiguration
import com.gardator.modules.location.presenter.community.CommunityLocationSearchMode
import com.gardator.modules.player_activity.coordinator.PlayerActivityIntentProvider.External
import com.gardator.modules.tenant.model.TenantDetailSection
import com.gardator.mozart.managers.navigation.intent.INavigationIntent
import com.synedor.utils.Context

class PlayerActivityIntentProvider(
	private val coordinatorProvider: ICoordinatorProvider,
	private val configurationService: IConfigurationService
) :
	External {

	override fun showUserSportPicker(user: User, sportId: SportId?) =
		coordinatorProvider.profileCoordinator.openUserProfile(user, sportId)

	/**
	 * The edit-profile intent is requested with a null callback, so no completion is handed to the
	 * profile coordinator.
	 */
	override fun showLandingScreen() =
		coordinatorProvider.profileCoordinator.openEditProfileWithCallback(null)

	/**
	 * The picker's selections reach onSelection unchanged, with no conversion; none chosen reach
	 * it as an empty list.
	 */
	override fun showPlayersPicker(
		maxPlayers: Int,
		preSelections: List<ContactSelection>,
		onSelection: (List<ContactSelection>) -> Unit
	) = coordinatorProvider.contactCoordinator.createContactSelectorIntent(
		configuration = ContactSelectionConfiguration(
			title = Context.getString2(R.string.game_invite_title),
			selected = preSelections,
			maxSelections = maxPlayers
		),
		onComplete = { onSelection(it.orEmpty()) }
	)!!

	/**
	 * completeCallback goes straight to the level flow, with null as the last argument.
	 */
	override fun showSportCompletion(sportId: SportId, completeCallback: () -> Unit) =
		coordinatorProvider.levelCoordinator
			.levelFlowIntent(sportId, completeCallback, null)

	/**
	 * The search is limited to places and tenants, without courts and not for an uploaded score.
	 * The picked item is handed to selectItemCallback.
	 */
	override fun showSportItemPicker(sport: Sport, selectItemCallback: (CommunityLocationItemMode) -> Unit) =
		coordinatorProvider.locationCoordinator.openCommunityLocationSearch(
			sport,
			fromUploadScore = false,
			searchMode = CommunityLocationSearchMode.placesAndTenants,
			courtsEnabled = false,
			selectItemCallback = { selectItemCallback(it as CommunityLocationItemMode) }
		)

	/**
	 * The chat thread is created as an event thread for activityId. postMessage may be null and is
	 * forwarded as is.
	 */
	override fun showActivityMessage(activityId: PlayerActivityId, postMessage: String?) =
		coordinatorProvider.chatCoordinator.newChatIntent(
			options = ChatThreadCreateOptions.event(activityId),
			postMessage = postMessage
		)!!

	/**
	 * This opens the tenant detail positioned at the competitions section.
	 */
	override fun showTenantActivities(tenant: Tenant) =
		coordinatorProvider.tenantCoordinator
			.detail(tenant, section = TenantDetailSection.competitions)

	/**
	 * The selector's chosen value is resolved through configurationService's current configuration
	 * at the moment of selection. If no configuration is loaded, sportSelectedCallback receives
	 * null instead of a Sport. sportId and skipLeveling are forwarded unchanged.
	 */
	override fun showSportPicker(
		sportId: SportId?,
		skipLeveling: Boolean,
		sportSelectedCallback: (Sport?) -> Unit
	) = coordinatorProvider.genericCoordinator.sportLevelingSelectorIntent(
		sportId = sportId,
		skipLeveling = skipLeveling,
		sportSelectedCallback = { sportSelectedCallback(configurationService.configuration?.configurationForSport(it)) }
	)

}
