/*
 * Backs a selector where the user registers for a tournament alone or as a team, and hands the
 * choice to the onSelect callback. On resume the view gets the session user's id, name and
 * picture, the formatted price of each registration type and whether team registration is allowed.
 * Choosing single dismisses the selector and reports at once with no contact selection. Choosing
 * team dismisses it and opens an external screen whose completion reports the team choice.
 */
package com.gardator.modules.tournament.presenter

import com.dalsatia.model.tournament.Tournament
import com.dalsatia.model.tournament.TournamentRegistrationType
import com.dalsatia.model.tournament.findPrice
import com.dalsatia.service.IUserService
import com.gardator.common_utils.model.ContactSelection
import com.gardator.modules.tournament.R
import com.gardator.modules.tournament.coordinator.TournamentIntentProvider
import com.gardator.modules.tournament.view.ITournamentRegistrationTypeSelectorView
import com.gardator.modules.tournament.view.TournamentRegistrationTypeSelectorState
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.utils.Context

class TournamentRegistrationTypeSelectorPresenter(
    private val tournament: Tournament,
    private val onSelect: (TournamentRegistrationType, ContactSelection?) -> Unit,
    private val externalIntentProvider: TournamentIntentProvider.External,
    private val messageBarManager: IMessageBarManager,
    private val navigationManager: INavigationManager,
    private val userService: IUserService,
) : Presenter<ITournamentRegistrationTypeSelectorView>() {


    public override fun onResume() {
        super.onResume()
        populateView()
    }

    fun showMessage() {
        // Shows the general tournament error text in the message bar.
        messageBarManager.showError(
            Context.getString2(R.string.TP_TOURNAMENT_GENERAL_ERROR_MESSAGE)
        )
    }

    fun onSingleRegistrationClick() {
        view?.let { navigationManager.dismiss(it) }
        onSelect(TournamentRegistrationType.single, null)
    }

    fun onMultipleRegistrationClick() {
        view?.let { navigationManager.dismiss(it) }
        // onSelect runs only when the external screen completes. A result that is not a
        // ContactSelection is passed as null. If the provider gives no intent, nothing is shown
        // and onSelect never runs.
        val intent = externalIntentProvider.onCompleteIntent { onSelect(TournamentRegistrationType.multiple, it as? ContactSelection) }
        intent?.let { navigationManager.show(it) }
    }

    private fun populateView() {
        val user = userService.user.value
        view?.let {
            // A type with no price shows as an empty string. Team registration needs at least two
            // free places, and a null availablePlaces counts as unlimited: 2 places enables it, 1
            // disables it.
            it.showSelectorState(
                TournamentRegistrationTypeSelectorState(
                    userId = userService.observeUserSession().value?.value,
                    userName = user?.fullName,
                    userPicture = user?.picture,
                    singlePrice = tournament.findPrice(TournamentRegistrationType.single)?.formatCurrency().orEmpty(),
                    teamPrice = tournament.findPrice(TournamentRegistrationType.multiple)?.formatCurrency().orEmpty(),
                    teamEnabled = (tournament.availablePlaces ?: Int.MAX_VALUE) > 1
                )
            )
        }
    }
}
