/*
 * Builds the league info item from the league, the interactor's delegate and the enrollment type,
 * and sends it to the view as loading or loaded. While resumed it observes the interactor's
 * payment intent and status and rebuilds on every change. onResume also renders once directly, and
 * onPause drops the observers.
 */
package com.gardator.modules.payment.products.league

import com.dalsatia.model.league.League
import com.dalsatia.model.league.LeagueEnrollmentType
import com.dalsatia.model.league.LeaguePlayer
import com.dalsatia.model.payment.PaymentIntent
import com.gardator.modules.payment.extensions.bigIcon
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observeSkippingFirst
import com.gardator.modules.payment.R
import com.gardator.modules.payment.interactor.PaymentInteractor
import com.gardator.modules.payment.interactor.PaymentInteractorStatus
import com.gardator.mozart.architecture.presenter.Presenter
import com.synedor.utils.Context

internal class PaymentLeagueInfoPresenter(
    private val league: League,
    private val enrollmentType: LeagueEnrollmentType,
    private val contactSelection: LeaguePlayer?,
    private val interactor: PaymentInteractor
) : Presenter<IPaymentLeagueInfoView>() {

    private val disposal = Disposal()

    private val currentPaymentIntent: PaymentIntent?
        get() = interactor.intentLiveData.value

    /**
     * Single enrollment has no helper, so the fragment hides that section. Multiple enrollment
     * always has one, whose description stays null when no contact or no contact name was
     * selected.
     */
    private fun buildEnrollmentHelper(): PaymentLeagueEnrollmentHelperItem? {
        return when (enrollmentType) {
            LeagueEnrollmentType.single -> null
            LeagueEnrollmentType.multiple -> PaymentLeagueEnrollmentHelperItem(
                title = Context.getString2(R.string.payment_league_contact),
                description = contactSelection?.name?.let {
                    Context.getFormattedString(R.string.payment_league_contact_name_format, it)
                }
            )
        }
    }

    private fun updateView() {
        val delegate = interactor.delegate
        val item = PaymentLeagueInfoItem(
            image = league.bigIcon(),
            title = delegate.title.orEmpty(),
            descriptionItems = delegate.extraItems ?: emptyList(),
            helper = buildEnrollmentHelper()
        )

        // Loading wins whenever no intent exists yet or the interactor is busy. For example, an
        // intent that is present while isBusy is true still shows loading; only a present intent
        // with isBusy false shows loaded.
        when {
            currentPaymentIntent == null ||
                    interactor.isBusy -> view?.showState(PaymentLeagueInfoState.loading(item))
            else -> view?.showState(PaymentLeagueInfoState.loaded(item))
        }
    }

    private fun onPaymentIntentChanged(paymentIntent: PaymentIntent?) {
        updateView()
    }

    private fun onStatusChanged(status: PaymentInteractorStatus) {
        updateView()
    }

    override fun onResume() {
        super.onResume()

        interactor.intentLiveData
            .observeSkippingFirst(this::onPaymentIntentChanged)
            .addTo(disposal)

        interactor.status
            .observeSkippingFirst(this::onStatusChanged)
            .addTo(disposal)

        // The observers skip their first value, so this call is what draws the state present at
        // resume time.
        updateView()
    }

    override fun onPause() {
        // Disposing before super.onPause stops updates reaching a paused view and keeps each
        // resume from stacking another pair of observers.
        disposal.disposeAll()
        super.onPause()
    }
}
