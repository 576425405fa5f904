/*
 * Drives a match invitation screen. When the view attaches it posts a load event, fetches the
 * match, then looks up the invitation owner and the match's registered players in one user search,
 * and shows the result as an invitation item. The match and user fields are set along this chain,
 * and the item builders read them, so rendering must wait until both calls succeed. Any failure
 * closes the screen and reports the error. Accepting runs the optional callback, closes the
 * screen, may open another screen and posts a confirmation event.
 */
package com.gardator.modules.match.presenter

import com.dalsatia.model.generic.Id
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchId
import com.dalsatia.model.match.MatchPlayer
import com.dalsatia.model.match.MatchTeam
import com.dalsatia.model.people.User
import com.dalsatia.service.IMatchService
import com.dalsatia.service.IUserService
import com.gardator.common_utils.extension.anemone.describeTeam
import com.gardator.common_utils.model.match_item.MatchPlayerItem
import com.gardator.common_utils.model.match_item.MatchPlayerPaymentStatus
import com.gardator.common_utils.model.match_item.MatchTeamItem
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.modules.match.R
import com.gardator.modules.match.coordinator.MatchIntentProvider
import com.gardator.modules.match.event.MatchEvent
import com.gardator.modules.match.extension.sportCode
import com.gardator.modules.match.model.MatchInvitationItem
import com.gardator.modules.match.view.IMatchInvitationView
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.extensions.formatDate
import com.synedor.extensions.formatTimeOfDay
import com.synedor.utils.Context

class MatchInvitationPresenter(
	private val externalIntentProvider: MatchIntentProvider.External,
	private val invitationOwnerUserId: Id,
	private val invitedContactId: Id,
	private val matchId: MatchId,
	private val acceptsCallback: (() -> Unit)?,
	private val appEventManager: IAppEventManager,
	private val messageBarManager: IMessageBarManager,
	private val navigationManager: INavigationManager,
	private val matchService: IMatchService,
	private val userService: IUserService,
) : Presenter<IMatchInvitationView>() {

	/**
	 * Null until fetchMatch succeeds; while null, showInvitation returns early and team names fall
	 * back to an empty string.
	 */
	private var match: Match? = null
	/**
	 * Empty until the user search succeeds; lookups that miss fall back to data on the player, or
	 * to an empty string for the owner.
	 */
	private var users = listOf<User>()

	private fun createTeamItem(team: MatchTeam): MatchTeamItem =
		MatchTeamItem(
			id = team.id.value,
			data = team,
			name = match?.let { match -> match.describeTeam(team) } ?: "",
			players = team.players.map { player ->
				createPlayerItem(player)
			}
		)

	/**
	 * Used only for players without a user id, so the invited contact's row is labelled
	 * differently from other anonymous players.
	 */
	private fun getPlayerLabel(player: MatchPlayer): String =
		if (player.contactId == invitedContactId) {
			Context.getString2(R.string.c5)
		} else {
			Context.getString2(R.string.d5)
		}

	private fun showInvitation() {
		val match = this.match ?: return
		// If the owner is missing from the search results, the name is empty rather than failing.
		val invitationOwnerName = users.firstOrNull { it.id == invitationOwnerUserId }?.fullName ?: ""

		// The date text is the "EEEE dd MMM" day, then "start - end" times, all in the venue
		// address time zone, so times follow the venue, not the device.
		val matchItem = MatchInvitationItem(
			invitationOwnerName = invitationOwnerName,
			sportIcon = match.sportCode,
			sportName = match.sportId.value,
			tenantName = match.tenant?.name ?: "",
			resourceName = match.resourceName,
			date = "${
				match.startDate.formatDate(
					"EEEE dd MMM",
					timeZone = match.locationInfo.address.timeZone
				)
			} ${
				match.startDate.formatTimeOfDay(
					timeZone = match.locationInfo.address.timeZone
				)
			} - ${
				match.endDate.formatTimeOfDay(
					timeZone = match.locationInfo.address.timeZone
				)
			}",
			teams = match.teams.map { team ->
				createTeamItem(team)
			}
		)

		view?.showInvitation(matchItem)
	}

	private fun loadMatch() {
		view?.setLoading(true)

		// The match is stored before the user search runs, so it is kept even if that search
		// fails.
		matchService.fetchMatch(matchId = matchId)
			.flatMap { match ->
				this.match = match

				// The invitation owner plus every registered player of the match
				val userIds = listOf(invitationOwnerUserId) + match.teams
					.flatMap { team -> team.players }
					.mapNotNullCatching { player -> player.userId }

				// Players without a user id are dropped; the owner comes first, and duplicates are
				// not removed.
				userService.searchUsers(userIds = userIds)
			}
			.onFulfilled { users ->
				this.users = users

				// Rendering happens only here, after both the match and the users are stored.
				showInvitation()
			}
			.fail { error ->
				view?.let { view ->
					navigationManager.dismiss(view = view, animated = true)
				}
				// This also handles failures of searchUsers; the view is dismissed with animation
				// before the error is shown.
				messageBarManager.reportError(error = error)
			}
			.always {
				// Clears loading after both success and failure.
				view?.setLoading(loading = false)
			}
	}

	private fun createPlayerItem(player: MatchPlayer): MatchPlayerItem =
		when (val playerUserId = player.userId) {
			// A player with no user id gets a fixed anonymous row with no level, no actions and a
			// hidden payment status.
			null -> MatchPlayerItem.anonymous(
				name = getPlayerLabel(player = player),
				level = null,
				levelProgress = null,
				removable = false,
				swapable = false,
				selected = false,
				paymentStatus = MatchPlayerPaymentStatus.hidden,
			)
			else -> with(
				users.firstOrNull { user ->
					user.id == player.userId
				}
			) {
				// The name prefers the found user's full name, then the player's own name, then an
				// empty string; the picture falls back the same way.
				MatchPlayerItem.gardator(
					id = playerUserId.value,
					name = this?.fullName ?: player.name ?: "",
					image = this?.picture ?: player.picture,
					levelProgress = null,
					level = null,
					removable = false,
					swapable = false,
					me = false,
					selected = false,
					paymentStatus = MatchPlayerPaymentStatus.hidden,
				)
			}
		}

	override fun onViewAttached() {
		super.onViewAttached()

		appEventManager.post(
			event = MatchEvent.matchInvitationLoad(
				invitationOwnerUserId = invitationOwnerUserId,
				invitedContactId = invitedContactId,
				matchId = matchId,
			)
		)

		// Runs on every attach, so reattaching refetches both the match and the users.
		loadMatch()
	}

	fun accept() {
		// The callback runs before dismissal and is skipped when null.
		acceptsCallback?.invoke()

		view?.let { view ->
			navigationManager.dismiss(view = view, animated = false)
		}

		// Navigation happens only when the provider returns a non-null target.
		externalIntentProvider.matchesForYou()?.let { matchesForYou ->
			navigationManager.show(matchesForYou)
		}
		appEventManager.post(
			event = MatchEvent.matchInvitationConfirmation
		)
	}
}
