/*
 * Turns tracking results from the tournament detail MVI presenter into app events. onActionResult
 * receives every action result and keeps only those that are TournamentDetailEventAction. It hands
 * each case to a private helper, which wraps the tournament in a TournamentEvent, plus any extra
 * data such as the share origin or the registration flag. The helper then posts that event through
 * the injected IAppEventManager. The presenter argument and the state are never read, and the
 * middleware keeps no state of its own.
 */
package com.gardator.modules.tournament.presenter

import com.dalsatia.model.tournament.Tournament
import com.gardator.modules.tournament.event.TournamentEvent
import com.gardator.modules.tournament.model.TournamentActionResult
import com.gardator.modules.tournament.model.TournamentDetailAction
import com.gardator.modules.tournament.model.TournamentDetailEventAction
import com.gardator.modules.tournament.model.TournamentDetailState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.event.IAppEventManager

class TournamentDetailMVIEventsMiddleware(
  private val appEventManager: IAppEventManager
) : MVIMiddleware<TournamentDetailState, TournamentDetailAction, TournamentActionResult>() {

  override fun onActionResult(
    actionResult: TournamentActionResult,
    presenter: MVIPresenter<TournamentDetailState, TournamentDetailAction, TournamentActionResult>
  ) {
    // Only event actions are tracked here
    val action = actionResult as? TournamentDetailEventAction ?: return
    // Each listed tracking result leads to exactly one posted event, and results of other types
    // pass through untouched.
    when (action) {
      is TournamentActionResult.trackViewCreated ->
        trackOpenedTournamentDetail(action.tournament)

      is TournamentActionResult.trackSharedTournament ->
        trackTournamentShare(action.tournament, action.origin)

      is TournamentActionResult.trackAddToCalendar ->
        trackTournamentAddToCalendar(action.tournament)

      is TournamentActionResult.trackChatOpened ->
        trackTournamentChatOpened(action.tournament, action.isRegistered)

      is TournamentActionResult.trackOpenPlayers ->
        trackOpenPlayers(action.tournament)

      is TournamentActionResult.trackPaymentReceiptRequested ->
        trackPaymentReceiptRequested(action.tournament)

      is TournamentActionResult.trackPosterOpened ->
        trackTournamentPosterOpened(action.tournament)

      is TournamentActionResult.trackTournamentDetailNotificationChanged ->
        if (action.enabled) {
          trackTournamentNotificationSet(action.tournament)
        } else {
          trackTournamentNotificationRemove(action.tournament)
        }
    }
  }

  private fun trackOpenedTournamentDetail(tournament: Tournament) {
    appEventManager.post(TournamentEvent.tournamentDetailOpen(tournament))
  }

  /**
   * The origin string is forwarded unchanged alongside the tournament.
   */
  private fun trackTournamentShare(tournament: Tournament, origin: String) {
    appEventManager.post(TournamentEvent.tournamentDetailShare(tournament, origin))
  }

  private fun trackTournamentAddToCalendar(tournament: Tournament) {
    appEventManager.post(TournamentEvent.tournamentDetailAddToCalendar(tournament))
  }

  /**
   * The chat event carries the isRegistered flag together with the tournament.
   */
  private fun trackTournamentChatOpened(tournament: Tournament, isRegistered: Boolean) {
    appEventManager.post(
      TournamentEvent.tournamentDetailChat(
        tournament,
        isRegistered
      )
    )
  }

  private fun trackOpenPlayers(tournament: Tournament) {
    appEventManager.post(TournamentEvent.tournamentDetailPlayers(tournament))
  }

  /**
   * A receipt request is posted as a resend-confirmation event, so the event's name differs from
   * the action's name.
   */
  private fun trackPaymentReceiptRequested(tournament: Tournament) {
    appEventManager.post(TournamentEvent.tournamentDetailResendConfirmation(tournament))
  }

  private fun trackTournamentPosterOpened(tournament: Tournament) {
    appEventManager.post(TournamentEvent.tournamentDetailPoster(tournament))
  }

  private fun trackTournamentNotificationSet(tournament: Tournament) {
    appEventManager.post(TournamentEvent.tournamentDetailNotificationSet(tournament))
  }

  private fun trackTournamentNotificationRemove(tournament: Tournament) {
    appEventManager.post(TournamentEvent.tournamentDetailNotificationRemove(tournament))
  }
}
