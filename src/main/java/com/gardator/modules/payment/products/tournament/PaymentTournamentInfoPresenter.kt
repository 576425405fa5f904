/*
 * Builds the info item for the tournament payment screen from the interactor's delegate and the
 * registration details. It sends the item to the view as a loading or a loaded state. While
 * resumed, it republishes whenever the interactor's intent or status changes, and it also
 * publishes once immediately. Pausing disposes of those observers.
 */
package com.gardator.modules.payment.products.tournament

import com.dalsatia.model.payment.PaymentIntent
import com.dalsatia.model.tournament.TournamentPlayer
import com.dalsatia.model.tournament.TournamentRegistrationType
import com.gardator.foundation.extension.joinWithSeparator
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observeSkippingFirst
import com.gardator.modules.payment.R
import com.gardator.modules.payment.interactor.PaymentInteractor
import com.gardator.mozart.architecture.presenter.Presenter
import com.synedor.utils.Context

class PaymentTournamentInfoPresenter(
        private val registrationType: TournamentRegistrationType,
        private val matePlayer: TournamentPlayer?,
        private val interactor: PaymentInteractor
) : Presenter<IPaymentTournamentInfoView>() {

    private val disposal: Disposal = Disposal()

    private fun getCurrentPaymentIntent(): PaymentIntent? = interactor.intentLiveData.value

    /**
     * A multiple registration always gets a helper with the multiple-registration title. Its
     * description is the mate text only when the mate has a name, otherwise null. A single
     * registration gets no helper.
     */
    private fun buildHelperItem(): PaymentTournamentEnrollmentHelperItem? {
        when (registrationType) {
            TournamentRegistrationType.single -> {
                return null
            }
            TournamentRegistrationType.multiple -> {
                val description = matePlayer?.name?.let { Context.getFormattedString(R.string.payment_tournament_registration_with_mate, it) }
                return PaymentTournamentEnrollmentHelperItem(
                        title = Context.getString2(R.string.payment_tournament_multiple_registration),
                        description = description
                )
            }
        }
    }

    private fun publishState() {
        val delegate = interactor.delegate
        val helperItem = buildHelperItem()

        val item = PaymentTournamentInfoItem(
                title = delegate.title.orEmpty(),
                description = delegate.extraItems?.joinWithSeparator("\n") ?: "",
                helper = helperItem
        )

        // Stays loading while there is no intent or while the interactor is busy; loaded requires
        // both an intent and an idle interactor.
        if (getCurrentPaymentIntent() == null || interactor.isBusy) {
            getView()?.showState(PaymentTournamentInfoState.loading(item))
        } else {
            getView()?.showState(PaymentTournamentInfoState.loaded(item))
        }
    }

    override fun onResume() {
        super.onResume()

        // Both subscriptions go into disposal so that onPause can remove them; the explicit
        // publish below covers the initial state.
        interactor.intentLiveData
                .observeSkippingFirst { publishState() }
                .addTo(disposal)
        interactor.status
                .observeSkippingFirst { publishState() }
                .addTo(disposal)

        // initial publish
        publishState()
    }

    override fun onPause() {
        // Disposing before super.onPause stops further publishes once paused, and each onResume
        // subscribes anew.
        disposal.disposeAll()
        super.onPause()
    }
}
