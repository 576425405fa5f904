/*
 * Once its view attaches, this presenter builds a reservation confirmation for one match and
 * pushes it to the view in a single setInfo call. The call carries a title, an uppercased sport
 * label, a start date in the venue's time zone, a per-player price and a sport icon. The data
 * comes from the match and from the configuration service's current configuration.
 */
package com.gardator.modules.match.presenter

import com.synedor.utils.getFormattedString

import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchVisibility
import com.dalsatia.service.IConfigurationService
import com.gardator.modules.match.R
import com.gardator.modules.match.extension.sportIcon
import com.gardator.modules.match.view.IMatchReservationConfirmationView
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.extensions.formatDate
import com.synedor.utils.Context

class MatchReservationConfirmationPresenter(
    private val match: Match,
    private val navigationManager: INavigationManager,
    private val configurationService: IConfigurationService,
) : Presenter<IMatchReservationConfirmationView>() {

    /**
     * The view is filled as soon as it attaches; if getView still returns null, updateView sends
     * nothing.
     */
    override fun onViewAttached() {
        super.onViewAttached()
        updateView()
    }

    fun updateView() {
        val configuration = configurationService.configuration
        // If there is no configuration or no entry for the sport, sport is null and the sport
        // title is formatted with an empty name.
        val sport = configuration?.configurationForSport(match.sportId)
        // A missing tenant, address or time zone leaves this null, and null is what formatDate
        // receives.
        val timeZone = match.tenant?.address?.timeZone

        // The public-match title needs both conditions: a Gardator-managed match that is not
        // visible still gets the generic title.
        val title =
            if (match.isGardatorManaged && match.visibility == MatchVisibility.visible) {
                Context.getString2(R.string.match_reservation_confirmation_public_match_title)
            } else {
                Context.getString2(R.string.match_reservation_confirmation_title)
            }
        val sportTitle =
            Context.getFormattedString(R.string.match_detail_sport_title, sport?.name.orEmpty()).uppercase()
        // The pattern gives the weekday name, day of month and 24-hour time; in English, a Friday
        // the 14th at 18:30 formats as "Friday 14 18:30".
        val startDate = match.startDate.formatDate("EEEE dd HH:mm", timeZone)
        // This is null when the match has no price, and setInfo receives it as null.
        val pricePerPlayer = match.price?.formattedDescription()
        val sportIcon = match.sportIcon()

        getView()?.setInfo(title, sportTitle, startDate, pricePerPlayer, sportIcon)
    }
}
