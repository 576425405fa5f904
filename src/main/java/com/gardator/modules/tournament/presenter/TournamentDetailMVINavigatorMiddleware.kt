/*
 * Carries out the navigation side effects of the tournament detail MVI flow. onActionResult
 * ignores any result that is not a TournamentDetailNavigationAction and sends the rest to private
 * helpers. Bottom menus and player lists come from the internal intent provider, and chat, tenant
 * and user screens come from the external one. All of these screens are shown through the
 * INavigationManager, while map and calendar hand-offs go through IOutgoingManager. Helpers whose
 * input or intent can be null simply return, so a missing target opens nothing.
 */
package com.gardator.modules.tournament.presenter

import com.dalsatia.model.activity.ActivityTenant
import com.dalsatia.model.config.SportId
import com.dalsatia.model.people.User
import com.dalsatia.model.tenant.Tenant
import com.dalsatia.model.tournament.Tournament
import com.dalsatia.model.tournament.TournamentId
import com.gardator.common_utils.deeplink.AppLink
import com.gardator.common_utils.screens.bottomMenu.model.IBottomMenuItem
import com.gardator.modules.tournament.coordinator.TournamentIntentProvider
import com.gardator.modules.tournament.model.TournamentActionResult
import com.gardator.modules.tournament.model.TournamentDetailAction
import com.gardator.modules.tournament.model.TournamentDetailNavigationAction
import com.gardator.modules.tournament.model.TournamentDetailState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.gardator.mozart.managers.outgoing.CalendarEventItem
import com.gardator.mozart.managers.outgoing.IOutgoingManager
import com.synedor.core.IView

class TournamentDetailMVINavigatorMiddleware(
  private val externalIntentProvider: TournamentIntentProvider.External,
  private val internalIntentProvider: TournamentIntentProvider.Internal,
  private val outgoingManager: IOutgoingManager,
  private val navigationManager: INavigationManager
) : MVIMiddleware<TournamentDetailState, TournamentDetailAction, TournamentActionResult>() {

  override fun onActionResult(
    actionResult: TournamentActionResult,
    presenter: MVIPresenter<TournamentDetailState, TournamentDetailAction, TournamentActionResult>
  ) {
    // Only navigation actions are handled here
    val action = actionResult as? TournamentDetailNavigationAction ?: return
    when (action) {
      is TournamentActionResult.navigateBack ->
        navigateBack(action.view)

      is TournamentActionResult.openTenantMap ->
        openTenantMap(action.tenant)

      is TournamentActionResult.openTournamentChat ->
        openTournamentChat(action.tournamentId)

      is TournamentActionResult.openMatchOptions ->
        openMatchOptions(action.options)

      is TournamentActionResult.openTenantDetail ->
        openTenantDetail(action.tenant)

      is TournamentActionResult.addToCalendar ->
        addEventToCalendar(action.tournament)

      is TournamentActionResult.openPlayerList ->
        openPlayerList(action.tournament)

      is TournamentActionResult.openSelectedPlayer ->
        openSelectedPlayer(action.user, action.sportId)

    }
  }

  /**
   * The calendar entry reuses the tournament id as its id and adds an app link whose path is the
   * tournament module path followed by that same id.
   */
  private fun addEventToCalendar(tournament: Tournament) {
    outgoingManager.addToCalendar(
      CalendarEventItem(
        id = tournament.tournamentId.value,
        title = tournament.name,
        startDate = tournament.startDate,
        endDate = tournament.endDate,
        location = tournament.tenant.name,
        coordinate = tournament.tenant.address.coordinate,
        url = AppLink.buildAppLink(path = "${AppLink.Module.Tournament.path}/${tournament.tournamentId.value}")
      )
    )
  }

  /**
   * Chat opens through the external share intent with no preset message; a null intent means
   * nothing is shown.
   */
  private fun openTournamentChat(tournamentId: TournamentId) {
    externalIntentProvider.shareIntent(
      tournamentId = tournamentId,
      postMessage = null,
    )?.let {
      navigationManager.show(it)
    }
  }

  private fun openTenantMap(tenant: ActivityTenant) {
    // Without coordinates there is nothing to place on a map, so the outgoing call is skipped.
    val location = tenant.address.coordinate ?: return

    outgoingManager.openMap(
      latitude = location.lat,
      longitude = location.lon,
      title = tenant.name,
    )
  }

  /**
   * The options are shown as a bottom menu built by the internal provider.
   */
  private fun openMatchOptions(options: List<IBottomMenuItem>) {
    navigationManager.show(internalIntentProvider.bottomMenuIntent(options))
  }

  private fun openPlayerList(tournament: Tournament) {
    navigationManager.show(internalIntentProvider.playerListIntent(tournament))
  }

  private fun openSelectedPlayer(user: User, sportId: SportId?) {
    // A player screen needs a sport, so a result without a sportId is dropped.
    sportId ?: return
    externalIntentProvider.userSportIntent(user, sportId)?.let {
      navigationManager.show(it)
    }
  }

  /**
   * The external provider may return no tenant intent, and in that case no screen opens.
   */
  private fun openTenantDetail(tenant: Tenant) {
    externalIntentProvider.tenantIntent(tenant)?.let {
      navigationManager.show(it)
    }
  }

  /**
   * Dismisses the given view.
   */
  private fun navigateBack(view: IView) {
    // The view to dismiss arrives inside the navigateBack result, so the middleware holds no view
    // reference of its own.
    navigationManager.dismiss(view)
  }
}
