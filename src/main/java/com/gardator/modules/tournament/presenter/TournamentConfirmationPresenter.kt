/*
 * Fills the confirmation screen for a paid tournament as soon as a view attaches. It looks up the
 * sport configuration, formats the start in the tenant's time zone, and passes the tournament
 * name, start text, formatted price and sport icon to the view in a single call.
 */
package com.gardator.modules.tournament.presenter

import com.dalsatia.model.payment.PaymentIntent
import com.dalsatia.model.tournament.Tournament
import com.dalsatia.service.IConfigurationService
import com.gardator.common_utils.extension.anemone.iconResource
import com.gardator.modules.tournament.view.ITournamentConfirmationView
import com.gardator.mozart.architecture.presenter.Presenter
import com.synedor.extensions.formatDate
import com.synedor.extensions.formatTimeOfDay

class TournamentConfirmationPresenter(
    private val paymentIntent: PaymentIntent,
    private val tournament: Tournament,
    private val configurationService: IConfigurationService
) : Presenter<ITournamentConfirmationView>() {


  override fun onViewAttached() {
    super.onViewAttached()
    showConfirmation()
  }

  fun showConfirmation() {
    // The configuration can be null, and then the sport icon passed to the view is null too.
    val sport = configurationService.configuration?.configurationForSport(tournament.sportId)
    val timeZone = tournament.tenant.address.timeZone
    // The start text is the weekday name and day of month, followed by the time of day, both in
    // the tenant's time zone rather than the device's.
    val start = "${tournament.startDate.formatDate("EEEE dd", timeZone)} ${tournament.startDate.formatTimeOfDay(timeZone)}"

    // With no view attached the safe call does nothing, so calling this before attachment has no
    // effect.
    view?.showConfirmation(tournament.name, start, paymentIntent.price.formatCurrency(),
        sport?.iconResource)
  }

}
