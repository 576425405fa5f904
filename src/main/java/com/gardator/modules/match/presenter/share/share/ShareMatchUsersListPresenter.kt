/*
 * Drives the match-sharing screen as an MVI presenter: performAction turns view actions into
 * interactor calls that emit results, and reduce folds each result into a new view state. Loading
 * and searching both end in onUsersLoaded, which pairs each user with its level and emits the list
 * for reduce to mark selections. Selection lives in the interactor, along with its cached user and
 * level results, and both performAction and reduce read it. Sending emits SendingTheInvitation
 * first, then calls shareMatch, then emits InvitationSent after a delay and dismisses after a
 * second delay.
 */
package com.gardator.modules.match.presenter.share.share

import com.dalsatia.model.chat.ChatMatchItem
import com.dalsatia.model.config.SportId
import com.dalsatia.model.level.Level
import com.dalsatia.model.people.User
import com.gardator.foundation.executor.Executor
import com.gardator.foundation.extension.any
import com.gardator.foundation.extension.formatDecimal
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.modules.match.interactor.share.ShareMatchUsersListInteractor
import com.gardator.modules.match.model.ChatSuggestedUser
import com.gardator.modules.match.view.share.share.actions.ShareMatchStatusView
import com.gardator.modules.match.view.share.share.actions.ShareMatchUsersListActionResult
import com.gardator.modules.match.view.share.share.actions.ShareMatchUsersListViewAction
import com.gardator.modules.match.view.share.share.actions.ShareMatchUsersListViewState
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.message.IMessageBarManager

/**
 * Starts in the Loading status with an empty list and the send view hidden; showGroups is only
 * copied into the first state.
 */
class ShareMatchUsersListPresenter(
	showGroups: Boolean,
	private val interactor: ShareMatchUsersListInteractor,
	private val messageBarManager: IMessageBarManager,
	private val match: ChatMatchItem,
) :
	MVIPresenter<
			ShareMatchUsersListViewState,
			ShareMatchUsersListViewAction,
			ShareMatchUsersListActionResult>(
		ShareMatchUsersListViewState(
			showGroups = showGroups,
			showSendMessageView = false,
			showIncompleteSearch = false,
			suggestedUsers = listOf(),
			shareMatchStatusView = ShareMatchStatusView.Loading,
		)
	) {

	/**
	 * Non-empty queries shorter than this give UncompletedSearch instead of a search, so "ab" is
	 * never sent.
	 */
	private val minSearchLength = 3

	/**
	 * Compares ids only, and is false whenever the suggestion's data is not a User.
	 */
	private fun isSameUser(user: ChatSuggestedUser, candidate: User) =
		candidate.id == (user.data as? User)?.id

	private fun loadUsers(results: (ShareMatchUsersListActionResult) -> Unit) {

		// A match without a sport id is loaded as PADEL, the same fallback searchUsers uses.
		val sportId = match.sportId ?: SportId.PADEL

		// The fulfilled value is split into users and levels, and only Level entries are kept from
		// the levels.
		interactor.fetchAllPeople(sportId)
			.onFulfilled { (usersResult, levelsResult) ->
				onLoadUsersSuccess(results, usersResult, levelsResult.filterIsInstance<Level>())
			}.fail { error ->
				onLoadUsersError(results, error)
			}
	}

	private fun onLoadUsersSuccess(
		results: (ShareMatchUsersListActionResult) -> Unit,
		users: List<User>,
		levels: List<Level>
	) {
		onUsersLoaded(users, levels, results)
	}

	private fun onLoadUsersError(
		results: (ShareMatchUsersListActionResult) -> Unit,
		error: Exception
	) {
		// The Error result empties the list in reduce, while the message bar shows the error
		// itself.
		results(ShareMatchUsersListActionResult.Error)
		messageBarManager.reportError(error)
	}

	/**
	 * The level is formatted only when present, and the selected flag comes from the interactor's
	 * selection at mapping time.
	 */
	private fun toSuggestedUser(user: User, level: Level?) =
		ChatSuggestedUser(
			data = user,
			id = user.id.value,
			name = user.fullName,
			level = level?.levelValue?.formatDecimal(),
			picture = user.picture,
			relations = user.getRelationDescription(),
			selected = interactor.getSelectedUsers().contains(user)
		)

	private fun onUsersLoaded(
		users: List<User>,
		levels: List<Level>,
		results: (ShareMatchUsersListActionResult) -> Unit
	) {

		// Each user takes the first level whose userId equals its id; a user with no matching
		// level gets a null level.
		val suggestedUsers = users.mapNotNullCatching {
			val foundLevel = levels.find { level -> level.userId == it.id }
			toSuggestedUser(it, foundLevel)
		}

		// ShareMatchUsersListViewAction.UsersLoaded has no branch of its own in performAction
		// below, so it reaches the else case there.
		dispatch(ShareMatchUsersListViewAction.UsersLoaded(users))
		results(ShareMatchUsersListActionResult.UsersLoaded(suggestedUsers))
	}

	private fun searchUsers(name: String, results: (ShareMatchUsersListActionResult) -> Unit) {

		val sportId = match.sportId ?: SportId.PADEL

		// The first element of the search result is ignored; only users and levels are used.
		interactor.search(name, sportId)
			.onFulfilled { (_, users, levels) ->

				onUsersLoaded(users, levels.filterIsInstance<Level>(), results)
			}.fail { error ->

				onSearchError(results, error)
			}
	}

	private fun onSearchError(
		results: (ShareMatchUsersListActionResult) -> Unit,
		error: Exception
	) {
		results(ShareMatchUsersListActionResult.Error)
		messageBarManager.reportError(error)
	}

	private fun sendInvitation(
		message: String?,
		results: (ShareMatchUsersListActionResult) -> Unit
	) {

		// Counts are read before sharing, so InvitationSent reports the selection as it was when
		// sending started.
		val usersCount = interactor.getSelectedUsers().size
		val groupsCount = interactor.getSelectedGroups().size

		// A null message is shared as an empty string, while the original nullable message is
		// passed on to onInvitationSent.
		interactor.shareMatch(message.orEmpty(), match).onFulfilled {

			onInvitationSent(message, usersCount, groupsCount, results, it)
		}.fail { error ->

			onInvitationError(results, error)
		}
	}

	private fun onInvitationSent(
		message: String?,
		usersCount: Int,
		groupsCount: Int,
		results: (ShareMatchUsersListActionResult) -> Unit,
		it: Unit
	) {
		dispatch(ShareMatchUsersListViewAction.InvitationSent(message, usersCount, groupsCount))
		// The sent state shows after a delay of 1.0, and the view is dismissed 1.6 after that,
		// both scheduled with inBackground set to false.
		Executor.schedule(1.0, inBackground = false) {
			results(ShareMatchUsersListActionResult.InvitationSent)
			Executor.schedule(1.6, inBackground = false) {
				dismissView()
			}
		}
	}

	private fun dismissView() {
		dispatch(ShareMatchUsersListViewAction.Dismiss)
	}

	private fun onInvitationError(
		results: (ShareMatchUsersListActionResult) -> Unit,
		error: Exception
	) {
		// Reports the error before emitting the result, the reverse of the load and search error
		// handlers.
		messageBarManager.reportError(error)
		results(ShareMatchUsersListActionResult.Error)
	}

	private fun markSelectedUsers(users: List<ChatSuggestedUser>): List<ChatSuggestedUser> {

		// With nothing selected the list is returned as it is, keeping the flags set in
		// toSuggestedUser.
		if (interactor.getSelectedUsers().isEmpty()) {
			return users
		}

		// Each item is set selected or unselected by id, so a stale flag from an earlier list is
		// overwritten.
		return users.map { user ->
			if (interactor.getSelectedUsers().any { isSameUser(user, it) }) {
				user.copy(isSelected = true)
			} else {
				user.copy(isSelected = false)
			}
		}
	}

	override fun performAction(
		action: ShareMatchUsersListViewAction,
		results: (ShareMatchUsersListActionResult) -> Unit
	) {

		when (action) {
			ShareMatchUsersListViewAction.LoadUsers -> {

				loadUsers(results)
			}

			is ShareMatchUsersListViewAction.SendInvitation -> {

				// Emitted before the asynchronous share starts, so the status switches to sending
				// and the send view hides at once.
				results(ShareMatchUsersListActionResult.SendingTheInvitation)
				sendInvitation(action.message, results)
			}

			is ShareMatchUsersListViewAction.SearchUser -> {

				// An empty query reloads everything; short non-empty queries are not searched
				if (action.query.isNotEmpty() && action.query.length < minSearchLength) {
					// Example: "ab" gives UncompletedSearch, while "" and "abc" both reach
					// searchUsers.
					results(ShareMatchUsersListActionResult.UncompletedSearch)
				} else {
					searchUsers(action.query, results)
				}
			}

			is ShareMatchUsersListViewAction.SelectedUser -> {

				(action.user.data as? User)?.let {
					// Suggestions whose data is not a User emit nothing.
					results(ShareMatchUsersListActionResult.SelectedUser(it))
				}
			}

			ShareMatchUsersListViewAction.ItemsSelectedChanged -> {

				// The button is enabled when at least one user or group is selected; for example,
				// 0 users and 1 group enables it.
				if (interactor.getSelectedGroups().size +
					interactor.getSelectedUsers().size > 0
				) {
					results(ShareMatchUsersListActionResult.EnableSendButton)
				} else {
					results(ShareMatchUsersListActionResult.DisableSendButton)
				}
			}
		    else -> Unit
		}
	}

	override fun reduce(
		currentViewState: ShareMatchUsersListViewState,
		result: ShareMatchUsersListActionResult
	): ShareMatchUsersListViewState {

		return when (result) {
			// The status becomes UsersLoaded even on error, so the loading state ends with an
			// empty list.
			ShareMatchUsersListActionResult.Error -> {
				currentViewState.copy(
					showIncompleteSearch = false,
					suggestedUsers = listOf(),
					shareMatchStatusView = ShareMatchStatusView.UsersLoaded
				)
			}
			is ShareMatchUsersListActionResult.UsersLoaded -> {
				// Selection is marked here, in reduce, so it reflects the interactor state at the
				// moment the result is applied.
				val markedAsSelected = markSelectedUsers(result.users)
				currentViewState.copy(
					showIncompleteSearch = false,
					suggestedUsers = markedAsSelected,
					shareMatchStatusView = ShareMatchStatusView.UsersLoaded
				)
			}
			is ShareMatchUsersListActionResult.SelectedUser -> {
				// The toggle happens inside reduce and before the list is rebuilt from the
				// interactor's cached users and levels, so the rebuilt items already carry the new
				// selection.
				interactor.toggleUser(result.user)
				val users = interactor.getUserResults().value ?: listOf()
				val suggestedUsers = users.map { user ->
					toSuggestedUser(
						user,
						level = interactor.getLevelResults().value?.filterIsInstance<Level>()?.find { it.userId == user.id }
					)
				}
				val markedAsSelected = markSelectedUsers(suggestedUsers)
				// The send view follows the same rule as ItemsSelectedChanged: it is shown when
				// any user or group is selected.
				currentViewState.copy(
					showSendMessageView = interactor.getSelectedGroups().size +
							interactor.getSelectedUsers().size > 0,
					showIncompleteSearch = false,
					suggestedUsers = markedAsSelected,
					shareMatchStatusView = ShareMatchStatusView.UsersLoaded
				)
			}
			ShareMatchUsersListActionResult.UncompletedSearch -> {
				// Only the hint flag changes; the current list stays on screen.
				currentViewState.copy(
					showIncompleteSearch = true
				)
			}
			ShareMatchUsersListActionResult.SendingTheInvitation -> {
				// The status shows sending while sent is false; reduce sets sent to true only on
				// InvitationSent.
				currentViewState.copy(
					showSendMessageView = false,
					shareMatchStatusView = ShareMatchStatusView.SendingInvite(
						sent = false
					)
				)
			}
			ShareMatchUsersListActionResult.InvitationSent -> {
				currentViewState.copy(
					showSendMessageView = false,
					shareMatchStatusView = ShareMatchStatusView.SendingInvite(
						sent = true
					)
				)
			}
			ShareMatchUsersListActionResult.EnableSendButton -> {
				currentViewState.copy(
					showSendMessageView = true
				)
			}
			ShareMatchUsersListActionResult.DisableSendButton -> {
				currentViewState.copy(
					showSendMessageView = false
				)
			}
		}
	}
}
