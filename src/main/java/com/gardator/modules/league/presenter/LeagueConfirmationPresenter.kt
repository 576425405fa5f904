/*
 * Fills the league confirmation view with the league name, its start date, the payment price and
 * the sport icon, each time a view attaches. refreshView is public, so it can be called again to
 * redraw from the same league and payment intent.
 */
package com.gardator.modules.league.presenter

import com.dalsatia.model.league.League
import com.dalsatia.model.payment.PaymentIntent
import com.dalsatia.service.IConfigurationService
import com.gardator.common_utils.extension.anemone.iconResource
import com.gardator.modules.league.view.ILeagueConfirmationView
import com.gardator.mozart.architecture.presenter.Presenter
import com.synedor.extensions.formatDate

class LeagueConfirmationPresenter(
    private val paymentIntent: PaymentIntent,
    private val league: League,
    private val configurationService: IConfigurationService
) : Presenter<ILeagueConfirmationView>() {


    override fun onViewAttached() {
        super.onViewAttached()
        refreshView()
    }

    fun refreshView() {
        // Null when the configuration is not loaded, in which case no icon is passed to the view.
        val sport = configurationService.configuration?.configurationForSport(league.sportId)

        view?.showConfirmation(
            title = league.leagueName,
            date = league.startDate.formatDate("EEEE dd", league.tenant.address.timeZone),
            price = paymentIntent.price.formatCurrency(),
            icon = sport?.iconResource
        )
    }
}
