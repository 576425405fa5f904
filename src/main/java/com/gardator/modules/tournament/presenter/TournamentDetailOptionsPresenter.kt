/*
 * Backs an options view for one tournament. When presented, it shows the cancel-enrollment and
 * resend-ticket options based on the current user's registration. Share and chat dismiss the view
 * before acting. Resend and cancel set a loading flag on the view, dismiss it only when the
 * asynchronous call succeeds, and clear the flag in an always block. Every view access goes
 * through view?.let, so calls made with no view attached skip the view updates.
 */
package com.gardator.modules.tournament.presenter

import com.dalsatia.model.tournament.Tournament
import com.dalsatia.service.IActivityService
import com.dalsatia.service.IConfigurationService
import com.dalsatia.service.cache.IUserServiceCache
import com.gardator.common_utils.extension.anemone.isRegistered
import com.gardator.common_utils.extension.mozart.share
import com.gardator.modules.tournament.R
import com.gardator.modules.tournament.coordinator.TournamentIntentProvider
import com.gardator.modules.tournament.handler.TournamentRegistrationHandler
import com.gardator.modules.tournament.view.ITournamentDetailOptionsView
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.gardator.mozart.managers.share.IShareManager
import com.synedor.utils.Context

class TournamentDetailOptionsPresenter(
    var tournament: Tournament,
    val handler: TournamentRegistrationHandler,
    val externalIntentProvider: TournamentIntentProvider.External,
    val appEventManager: IAppEventManager,
    val messageBarManager: IMessageBarManager,
    val navigationManager: INavigationManager,
    val shareManager: IShareManager,
    val activityService: IActivityService,
    val configurationService: IConfigurationService,
    val userService: IUserServiceCache
) : Presenter<ITournamentDetailOptionsView>() {


    /**
     * Recomputed on each read, so it follows a reassigned tournament or a changed user id.
     */
    private val isRegistered: Boolean
        get() = tournament.isRegistered(userService.userId.value)

    override fun viewPresented() {
        super.viewPresented()

        updateView()
    }

    fun shareTournament() {
        view?.let {
            navigationManager.dismiss(it)
        }

        // Share the tournament.
        val configuration = configurationService.configuration
        val sportConfig = configuration?.configurationForSport(tournament.sportId)
        // Falls back to the raw sport id value when there is no configuration or sport entry.
        val sportName = sportConfig?.name ?: tournament.sportId.value
        shareManager.share(tournament, sportName)
    }

    fun chat() {
        view?.let {
            navigationManager.dismiss(it)
        }

        // Navigate to tournament chat
        val intent = externalIntentProvider.chatDetailIntent(
            tournamentId = tournament.id,
            messagePrefill = null
        ) ?: return

        // Reached only when the provider returns an intent. A null intent leaves the options view
        // dismissed with nothing shown.
        navigationManager.show(intent)
    }

    fun resendTicket() {
        view?.let {
            it.resendOrderLoading = true
        }

        activityService
            .resendTournamentConfirmation(tournamentId = tournament.id)
            .then {

                view?.let {
                    navigationManager.dismiss(it)
                }

                // The success message is shown only after a successful resend. A failure keeps the
                // view open.
                messageBarManager.showSuccess(
                    Context.getString2(
                        R.string.tournament_detail_options_resend_ticket_success_message
                    )
                )
            }
            .always {
                // Runs after success or failure, so the view never stays stuck in the loading
                // state.
                view?.let {
                    it.resendOrderLoading = false
                }
            }
    }

    fun cancelEnrollment() {
        view?.let {
            it.canceling = true
        }

        handler
            .cancelEnrollment(tournament = tournament)
            .then {

                view?.let {
                    navigationManager.dismiss(it)
                }
            }
            .always {
                view?.let {
                    it.canceling = false
                }
            }
    }

    fun updateView() {
        view?.let {
            // Cancel requires registration and open registration. For example, a registered user
            // with closed registration sees resend but not cancel.
            it.showCancelEnrollment = isRegistered && tournament.registrationInfo.isRegistrationOpen
        }

        view?.let {
            it.showResendOrder = isRegistered
        }
    }
}
