/*
 * Backs the league options menu: it keeps the menu's cancel and visibility flags in line with the
 * interactor's league and runs the menu actions for contacting, leaving, resending a ticket and
 * sharing. The league is observed only between onResume and onPause, with the subscription held in
 * a Disposal. Each action reads the current league value and does nothing if none is loaded.
 * Long-running actions toggle a view flag before the call and reset it when the call settles.
 */
package com.gardator.modules.league.presenter

import com.dalsatia.model.generic.Id
import com.dalsatia.service.IActivityService
import com.gardator.common_utils.extension.anemone.findUserTeam
import com.gardator.common_utils.extension.anemone.isPlayerRegistered
import com.gardator.common_utils.manager.IAppShareManager
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observe
import com.gardator.modules.league.R
import com.gardator.modules.league.coordinator.LeagueIntentProvider
import com.gardator.modules.league.event.LeagueEvent
import com.gardator.modules.league.handler.LeagueEnrollmentHandler
import com.gardator.modules.league.interactor.LeagueDetailInteractor
import com.gardator.modules.league.view.ILeagueDetailOptionsView
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.utils.Context

class LeagueDetailOptionsPresenter(
    private val appEventManager: IAppEventManager,
    private val interactor: LeagueDetailInteractor,
    private val userId: Id,
    private val externalIntentProvider: LeagueIntentProvider.External,
    private val messageBarManager: IMessageBarManager,
    private val navigationManager: INavigationManager,
    private val shareManager: IAppShareManager,
    private val activityService: IActivityService,
    private val handler: LeagueEnrollmentHandler,
) : Presenter<ILeagueDetailOptionsView>() {


    private val disposal = Disposal()

    /**
     * Refreshes once immediately so the menu is correct even before the league changes again, then
     * follows later changes.
     */
    override fun onResume() {
        super.onResume()
        refreshOptions()
        interactor.league.observe { refreshOptions() }.addTo(disposal)
    }

    override fun onPause() {
        // Disposed before the superclass pause so no refresh reaches the view after it is paused.
        disposal.disposeAll()
        super.onPause()
    }

    fun openContact() {
        val league = interactor.league.value ?: return
        externalIntentProvider.createLeagueIntent(league.leagueId)?.let {
            navigationManager.show(it)
        }
    }

    fun leaveLeague() {
        val league = interactor.league.value ?: return

        // The waitlist flag stays on while the cancellation is pending and is reset whether it
        // succeeds or fails.
        view?.setWaitlistEnabled(true)
        handler
            .cancelEnrollment(league)
            .always { view?.setWaitlistEnabled(false) }
    }

    fun resendTicket() {
        val league = interactor.league.value ?: return
        // Needs the user's own team in the league; without one there is nothing to add and the
        // call returns early.
        val leagueTeam = league.findUserTeam(userId)?.id ?: return

        view?.setFull(true)
        // Re-adds the user's team to the league; on success the menu is dismissed and a success
        // message shown, errors go to the message bar, and the full flag is always cleared.
        activityService
            .addTeamToLeague(league.leagueId, leagueTeam)
            .onFulfilled {
                view?.let { navigationManager.dismiss(it) }
                messageBarManager.showSuccess(Context.getString2(R.string.u))
            }
            .fail(messageBarManager::reportError)
            .always { view?.setFull(false) }
    }

    fun shareLeague() {
        val league = interactor.league.value ?: return
        appEventManager.post(LeagueEvent.leagueDetailShare(league, "League Menu"))
        shareManager.shareLeague(league)
    }

    fun refreshOptions() {
        val league = interactor.league.value ?: return

        // Cancel is offered only to an enrolled user while registration is open; for example an
        // enrolled user after registration closes sees public set but cancel off.
        view?.setCancellable(isEnrolled() && league.registrationInfo.isOpen)
        view?.setPublic(isEnrolled())
    }

    private fun isEnrolled(): Boolean {
        // Counts as not enrolled while no league is loaded.
        val league = interactor.league.value ?: return false
        return league.isPlayerRegistered(userId)
    }
}
