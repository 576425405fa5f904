/*
 * Drives navigation for the add-players screen. It opens a multi-select player picker or a
 * single-slot phone-verification picker. It closes the view on confirm. For invalid selections it
 * shows a dialog offering to switch the match to friendly. Picker and dialog callbacks send
 * results back by dispatching new view actions into the same presenter, so selections pass through
 * the normal action pipeline and can reach this middleware again. Nothing happens unless the
 * presenter is a CommunityAddPlayersPresenter.
 */
package com.gardator.modules.match.middleware.community

import com.dalsatia.model.people.Contact
import com.dalsatia.model.people.User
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

class CommunityAddPlayersNavigator(
    private val view: IView?,
    private val navigationManager: INavigationManager,
    private val externalIntentProvider: MatchIntentProvider.External,
) : MVIMiddleware<CommunityAddPlayersViewState, CommunityAddPlayersViewAction, CommunityAddPlayersActionResult>() {

    /**
     * Only the negative button has a handler here: it dispatches the switch to friendly with the
     * rejected contacts. The positive button gets no callback.
     */
    private fun buildChangeMatchTypeDialog(presenter: CommunityAddPlayersPresenter, contacts: List<ContactSelection>): DialogIntent {
        return DialogIntent()
            .withTitle(R.string.e0)
            .withMessage(R.string.d0)
            .withNegativeAction(R.string.c0) {
                // The contacts captured when the dialog was built are sent, not a fresh read of
                // the state.
                sendChangeToFriendly(presenter, contacts)
            }
            .withPositiveAction(R.string.a)
    }

    private fun sendChangeToFriendly(presenter: CommunityAddPlayersPresenter, contacts: List<ContactSelection>) {
        presenter.dispatch(CommunityAddPlayersViewAction.changeMatchTypeToFriendly(contacts))
    }

    /**
     * The picker is limited by the state's max players. Its starting selection comes from the
     * playersSelection extension, which turns current players into ContactSelection entries.
     */
    private fun openMultiplePeoplePicker(presenter: CommunityAddPlayersPresenter) {
        // The cast throws ClassCastException if requireValue is any other type. The picker is
        // preloaded with the state's max player count and current selection.
        val baseState = presenter.requireValue as CommunityAddPlayersViewState
        val intent = externalIntentProvider.playerSelector(
            maxPlayers = baseState.maxPlayers,
            selectedPlayers = baseState.playersSelection,
        ) { selection ->
            sendSelectedContacts(presenter, selection)
        }
        // If the provider returns no intent, the picker is not shown and no error is raised.
        intent?.let { navigationManager.show(it) }
    }

    /**
     * The whole picker selection is sent as a single action.
     */
    private fun sendSelectedContacts(presenter: CommunityAddPlayersPresenter, selection: List<ContactSelection>) {
        presenter.dispatch(CommunityAddPlayersViewAction.selectedContacts(selection))
    }

    /**
     * Picks one person for a given slot position; the phone number is not required.
     */
    private fun openSimplePeoplePicker(presenter: CommunityAddPlayersPresenter, position: Int) {
        val intent = externalIntentProvider.phoneVerification(phoneRequired = false) { contact, user ->
            sendSelectedPlayer(presenter, position, contact, user)
        }
        // As with the multi picker, a null intent means nothing is shown.
        intent?.let { navigationManager.show(it) }
    }

    /**
     * A user takes precedence over a contact when both are present. If both are null, nothing is
     * dispatched and the slot stays unchanged.
     */
    private fun sendSelectedPlayer(presenter: CommunityAddPlayersPresenter, position: Int, contact: Contact?, user: User?) {
        if (user != null) {
            presenter.dispatch(CommunityAddPlayersViewAction.selectedUser(user, position))
        } else if (contact != null) {
            presenter.dispatch(CommunityAddPlayersViewAction.selectedContact(contact, position))
        }
    }

    override fun onAction(action: CommunityAddPlayersViewAction, presenter: MVIPresenter<CommunityAddPlayersViewState, CommunityAddPlayersViewAction, CommunityAddPlayersActionResult>) {
        // The smart cast from this check lets the private helpers take the concrete presenter
        // type.
        if (presenter !is CommunityAddPlayersPresenter) {
            return
        }

        when (action) {
            CommunityAddPlayersViewAction.showMultiplePeoplePicker -> {
                openMultiplePeoplePicker(presenter)
            }
            is CommunityAddPlayersViewAction.showSimplePeoplePicker -> {
                openSimplePeoplePicker(presenter, action.position)
            }
            CommunityAddPlayersViewAction.confirm -> {
                // Without a view reference, confirm does not close anything.
                view?.let { navigationManager.dismiss(it) }
            }
            is CommunityAddPlayersViewAction.invalidSelectionNoLevel -> {
                // A selection with no level and a selection containing a contact both lead to the
                // same dialog, with the offending contacts from the action.
                val intent = buildChangeMatchTypeDialog(presenter, action.contacts)
                navigationManager.showDialog(intent, DialogAnimation.standard)
            }
            is CommunityAddPlayersViewAction.invalidSelectionContact -> {
                val intent = buildChangeMatchTypeDialog(presenter, action.contacts)
                navigationManager.showDialog(intent, DialogAnimation.standard)
            }
            else -> Unit
        }
    }
}
