/*
 * Turns add-players view actions into navigation: it opens the contact pickers, dismisses the
 * screen on confirm and shows a dialog for invalid selections. Picker results and dialog choices
 * come back as new actions dispatched to the presenter, so state changes stay in the presenter and
 * this class only navigates. The extension properties below flatten CommunityPlayer variants into
 * ContactSelection values, holding a contact or a user plus the delete-button flag.
 */
package com.gardator.modules.match.middleware

import com.gardator.common_utils.model.ContactSelection
import com.gardator.modules.match.R
import com.gardator.modules.match.coordinator.MatchIntentProvider
import com.gardator.modules.match.presenter.community.players.CommunityAddPlayersActionResult
import com.gardator.modules.match.presenter.community.players.CommunityAddPlayersPresenter
import com.gardator.modules.match.view.community.players.CommunityAddPlayersViewAction
import com.gardator.modules.match.view.community.players.CommunityAddPlayersViewState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.navigation.animations.DialogAnimation
import com.gardator.mozart.managers.navigation.intent.DialogIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.core.IView
import com.dalsatia.model.people.Contact
import com.dalsatia.model.people.User
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.modules.match.view.community.players.CommunityPlayer

class CommunityAddPlayersNavigator(
    private val view: IView?,
    private val navigationManager: INavigationManager,
    private val externalIntentProvider: MatchIntentProvider.External
) : MVIMiddleware<CommunityAddPlayersViewState, CommunityAddPlayersViewAction, CommunityAddPlayersActionResult>() {

    // region MVIMiddleware
    override fun onAction(
        action: CommunityAddPlayersViewAction,
        presenter: MVIPresenter<CommunityAddPlayersViewState, CommunityAddPlayersViewAction, CommunityAddPlayersActionResult>
    ) {
        // Actions from any other presenter type are ignored, since the helpers below read its view
        // state and dispatch back to it.
        if (presenter !is CommunityAddPlayersPresenter) {
            return
        }

        when (action) {
            CommunityAddPlayersViewAction.showMultiplePeoplePicker ->
                showMultiplePeoplePicker(presenter)

            is CommunityAddPlayersViewAction.showSimplePeoplePicker ->
                showSinglePeoplePicker(presenter, action.position)

            // With no view attached, confirm does nothing.
            CommunityAddPlayersViewAction.confirm ->
                view?.let { navigationManager.dismiss(it) }

            is CommunityAddPlayersViewAction.invalidSelectionNoLevel ->
                navigationManager.show(invalidContactDialog(presenter, action.contacts), DialogAnimation.standard)

            is CommunityAddPlayersViewAction.invalidSelectionContact ->
                navigationManager.show(invalidContactDialog(presenter, action.contacts), DialogAnimation.standard)

            else -> { }
        }
    }
    // endregion

    // region Private
    private fun invalidContactDialog(presenter: CommunityAddPlayersPresenter, contacts: List<ContactSelection>) : DialogIntent {
        // Used for both invalid-selection actions. The positive button sends the rejected contacts
        // back as changeMatchTypeToFriendly, leaving the switch to the presenter; the cancel
        // button has no handler.
        return DialogIntent()
                .withTitle(R.string.community_match_invalid_contact_selection_title)
                .withMessage(R.string.community_match_invalid_contact_message)
                .withPositiveAction(R.string.community_match_invalid_contact_change_to_friendly) {
                    presenter.dispatch(CommunityAddPlayersViewAction.changeMatchTypeToFriendly(contacts))
                }
                .withNeutralAction(R.string.action_cancel)
    }

    private fun showMultiplePeoplePicker(presenter: CommunityAddPlayersPresenter) {
        // The picker is limited to maxPlayers and opens with the current selection; the chosen
        // contacts come back in a single selectedContacts action.
        val contactSelectorIntent = externalIntentProvider.selectContacts(
            presenter.currentViewState.maxPlayers,
            presenter.currentViewState.getPlayersSelection()
        ) {
            presenter.dispatch(CommunityAddPlayersViewAction.selectedContacts(it))
        }
        // The provider may return no intent, in which case nothing is shown.
        contactSelectorIntent?.let { navigationManager.show(it) }
    }

    private fun showSinglePeoplePicker(presenter: CommunityAddPlayersPresenter, position: Int) {
        // A picked user wins over a contact; the position tells the presenter which slot to fill,
        // and a result with neither is dropped.
        val contactSelectorIntent = externalIntentProvider.selectContact(false) { contact, user ->
            if (user != null)
                presenter.dispatch(CommunityAddPlayersViewAction.selectedUser(user, position))
            else if (contact != null)
                presenter.dispatch(CommunityAddPlayersViewAction.selectedContact(contact, position))
        }
        contactSelectorIntent?.let { navigationManager.show(it) }
    }
    // endregion
}

/**
 * Each player becomes a ContactSelection holding either its contact or its user, checked in that
 * order, with its delete-button flag; players with neither are left out. Example: an owner whose
 * data is a User yields ContactSelection(null, user, flag), while a variant other than
 * gardatorPlayer or owner yields nothing.
 */
val CommunityAddPlayersViewState.playersSelection: List<ContactSelection>
    get() = players.mapNotNullCatching {
        val contact = it.contact
        val user = it.user

        when {
            contact != null -> {
                ContactSelection(
                    contact,
                    null,
                    it.showDeleteButton
                )
            }
            user != null -> {
                ContactSelection(
                    null,
                    user,
                    it.showDeleteButton
                )
            }
            else -> null
        }
    }

/**
 * Only gardatorPlayer can yield a contact, and only when its data is a Contact.
 */
val CommunityPlayer.contact: Contact?
    get() {
        return if (this is CommunityPlayer.gardatorPlayer) {
            player.data as? Contact
        } else {
            null
        }
    }

/**
 * Only gardatorPlayer and owner can carry a user, and only when their data is a User.
 */
val CommunityPlayer.user: User?
    get() {
        return when (this) {
            is CommunityPlayer.gardatorPlayer -> player.data as? User
            is CommunityPlayer.owner -> player.data as? User
            else -> null
        }
    }

/**
 * Other variants report false, so they never show a delete button.
 */
val CommunityPlayer.showDeleteButton: Boolean
    get() {
        return when (this) {
            is CommunityPlayer.gardatorPlayer -> player.showDeleteButton
            is CommunityPlayer.owner -> player.showDeleteButton
            else -> false
        }
    }
