/*
 * Builds a lesson summary from the interactor's delegate and the lesson's date range, and shows it
 * in the view as a loading or loaded state. While resumed, it watches the interactor's intent and
 * status and re-renders on each change. onPause disposes those subscriptions, so view updates only
 * flow between onResume and onPause.
 */
package com.gardator.modules.payment.products.lesson

import com.dalsatia.model.payment.PaymentIntent
import com.gardator.foundation.extension.minutesUntil
import com.gardator.foundation.model.DateRange
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observeSkippingFirst
import com.gardator.modules.payment.R
import com.gardator.modules.payment.interactor.PaymentInteractor
import com.gardator.mozart.architecture.presenter.Presenter
import com.synedor.utils.Context

internal class PaymentLessonInfoPresenter(
    private val lessonDateRange: DateRange,
    private val interactor: PaymentInteractor
) : Presenter<IPaymentLessonInfoView>() {

    private val disposal = Disposal()

    /**
     * This is read from the live data on every access rather than cached, so each updateView sees
     * the latest intent.
     */
    private val currentIntent: PaymentIntent? get() = interactor.intentLiveData.value

    // Presenter
    override fun onResume() {
        super.onResume()

        // Both subscriptions go into disposal so that onPause can drop them together; the direct
        // updateView call below renders the current values at once.
        interactor.intentLiveData
            .observeSkippingFirst { updateView() }
            .addTo(disposal)

        interactor.status
            .observeSkippingFirst { updateView() }
            .addTo(disposal)

        updateView()
    }

    override fun onPause() {
        // Disposing on every pause is what stops each later onResume from stacking duplicate
        // observers that would render the view several times.
        disposal.disposeAll()
        super.onPause()
    }

    // Private
    private fun updateView() {
        val delegate = interactor.delegate
        // The item is rebuilt on every call, so title, extra items and duration always reflect the
        // delegate's current values; a null title becomes empty and null extra items become an
        // empty list.
        val paymentLessonInfoItem = PaymentLessonInfoItem(
            title = delegate.title.orEmpty(),
            descriptionItems =  delegate.extraItems ?: emptyList(),
            duration = "${lessonDateRange.from.minutesUntil(lessonDateRange.to)} ${Context.getString2(R.string.j)}"
        )
        // The state is loading while no intent exists yet or the interactor is busy; both branches
        // carry the same item, so the content stays visible during loading.
        if (currentIntent == null || interactor.isBusy) {
            view?.showState(PaymentLessonInfoState.loading(paymentLessonInfoItem))
        } else {
            view?.showState(PaymentLessonInfoState.loaded(paymentLessonInfoItem))
        }
    }
}
