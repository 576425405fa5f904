/*
 * Builds a single summary item for a canceled reservation from the given match and pushes it to
 * the view each time the view attaches. The item shows the start date and the start-to-end times,
 * all formatted in the tenant's address time zone, along with the tenant name. It also carries
 * whether the current user's registration on the match was preauthorized.
 */
package com.gardator.modules.reservation.presenter

import com.dalsatia.model.match.Match
import com.dalsatia.service.IUserService
import com.gardator.modules.reservation.model.ReservationCanceledItem
import com.gardator.modules.reservation.view.IReservationCanceledView
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.extensions.formatShortDate
import com.synedor.extensions.formatTimeOfDay

class ReservationCanceledPresenter(
    private var match: Match,
    private val userService: IUserService,
    private val navigationManager: INavigationManager
) : Presenter<IReservationCanceledView>() {

    private fun createCanceledItem(match: Match): ReservationCanceledItem {
        val startDateString = match.startDate.formatShortDate(timeZone = match.tenant?.address?.timeZone)
        val startDate = match.startDate.formatTimeOfDay(match.tenant?.address?.timeZone)
        val endDate = match.endDate.formatTimeOfDay(match.tenant?.address?.timeZone)

        // The current user's registration is the first one whose userId equals the session's
        // current value; if none matches, the user counts as not preauthorized.
        val userRegistration = match.registrationInfo.registrations.firstOrNull { registration ->
            registration.userId == userService.observeUserSession().value
        }

        val isPreauthorized = userRegistration?.isPreauthorized ?: false

        // The tenant name is used first, then the match location, then an empty string.
        val tenantName = match.tenant?.name ?: match.location ?: ""
        // Joins the short date with the time range, giving the form "<date>, <start> - <end>".
        val description = "$startDateString, $startDate - $endDate"

        return ReservationCanceledItem(
            name = tenantName,
            date = description,
            isPreauthorized = isPreauthorized
        )
    }

    private fun publishCanceled() {
        view?.showCanceledReservation(createCanceledItem(match))
    }

    /**
     * Publishes on every attach, so a reattached view gets a freshly built item.
     */
    override fun onViewAttached() {
        super.onViewAttached()
        publishCanceled()
    }

}
