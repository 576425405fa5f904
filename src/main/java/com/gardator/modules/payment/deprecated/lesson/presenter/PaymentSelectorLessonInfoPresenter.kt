/*
 * Builds the lesson summary shown on the payment selector from one lesson and the interactor's
 * current payment intent, and opens a commission explanation dialog on request. The view is filled
 * when it is created and refreshed through an observation of the payment intent made each time the
 * view is presented. That subscription goes into a Disposal that is disposed when the view is
 * dismissed. Price and commission come from the payment intent when there is one; every other
 * field comes from the lesson itself.
 */
package com.gardator.modules.payment.deprecated.lesson.presenter

import com.dalsatia.model.Lesson
import com.dalsatia.service.IConfigurationService
import com.gardator.common_utils.extension.anemone.formattedDescription
import com.gardator.foundation.extension.minutesUntil
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observe
import com.gardator.modules.payment.deprecated.general.interactor.PaymentSelectorInteractor
import com.gardator.modules.payment.deprecated.lesson.view.IPaymentSelectorLessonInfoView
import com.gardator.modules.payment.deprecated.lesson.view.PaymentLessonInfoItem
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.navigation.animations.DialogAnimation
import com.gardator.mozart.managers.navigation.intent.DialogIntent
import com.gardator.mozart.managers.navigation.intent.IDialogIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.extensions.formattedLongDate
import com.synedor.extensions.formattedTime
import com.synedor.utils.Context

/**
 * Presenter for showing the lesson information on the payment page.
 */
internal class PaymentSelectorLessonInfoPresenter(

        private val tournament: Lesson,
        private val interactor: PaymentSelectorInteractor,
        private val navigationManager: INavigationManager,
        private val configurationService: IConfigurationService

): Presenter<IPaymentSelectorLessonInfoView>() {

    /**
     * Holds the payment intent subscription from viewPresented until viewDismissed disposes it.
     */
    private val disposal = Disposal()

    override fun viewCreated() {
        super.viewCreated()
        updateView()
    }

    override fun viewPresented() {
        super.viewPresented()
        // The emitted value is ignored because updateView rereads interactor.paymentIntent.value
        // and rebuilds the whole item, including price and commission.
        observe(interactor.paymentIntent) { _ ->
            updateView()
        }.add(disposal)
    }

    override fun viewDismissed() {
        super.viewDismissed()
        // Stops payment intent updates from reaching a view that is no longer shown.
        disposal.dispose()
    }

    fun showCommissionInfo() {
        val dialogIntent = DialogIntent()
            .title(Context.getString2(com.gardator.R.string.payment_selector_commission_info_title))
            .message(Context.getString2(com.gardator.R.string.payment_selector_commission_info_message))
            .neutralAction(Context.getString2(com.gardator.R.string.payment_selector_commission_info_button))
            .cancelable()
        // The dialog has only a neutral button and can be cancelled, and no result is handled
        // here.
        navigationManager.show(dialogIntent as IDialogIntent, DialogAnimation.standard )
    }

    /**
     * Builds the lesson info for the view, taking the price from the payment intent's cart when available
     * (falling back to the lesson price) and the commission from the payment intent.
     */
    private fun updateView() {
        val configuration = configurationService.configuration
        // With no configuration or no entry for the lesson's sport, the raw sport id value is
        // shown as the name.
        val sportName =  configuration?.configurationForSport(tournament.sportId)?.name ?: tournament.sportId.value
        // Date and time are formatted in the time zone of the tenant's address, which is passed in
        // explicitly.
        val formattedDate = tournament.startDate.formattedLongDate(tournament.tenant.address.timeZone)
        val formattedTime = tournament.startDate.formattedTime(tournament.tenant.address.timeZone)
        val paymentIntent = interactor.paymentIntent.value

        val price = paymentIntent?.cart?.price ?: tournament.price

        view?.setInfo(
                PaymentLessonInfoItem(
                    tournament.name, 
                    Context.getString2(com.gardator.R.string.activity_type_class_description, sportName),
                    "$formattedDate - $formattedTime",
                    "${tournament.tenant.name} - ${tournament.tenant.address.formattedDistrict()}",
                    "${tournament.startDate.minutesUntil(tournament.endDate)} ${Context.getString2(com.gardator.R.string.general_time_minute_suffix)}",
                    tournament.level,
                    tournament.gender.formattedDescription(),
                    price.formattedDescription(),
                    paymentIntent?.commission?.formattedDescription())
        )
    }

}
