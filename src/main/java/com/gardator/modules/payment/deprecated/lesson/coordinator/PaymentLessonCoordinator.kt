/*
 * Builds navigation intents for paying for a lesson by wiring presenters, interactors and
 * fragments to managers and services taken from the two providers. The selector chain runs from
 * delegate to interactor to presenter to fragment, and the general coordinator turns the
 * interactor and fragment into the final intent. The delegate receives this coordinator, so after
 * payment it comes back here for the confirmation and contact-info intents. Each call creates
 * fresh objects, and no state is kept between calls.
 */
package com.gardator.modules.payment.deprecated.lesson.coordinator

import com.dalsatia.model.Lesson
import com.dalsatia.service.IServiceProvider
import com.gardator.foundation.promise.Promise
import com.gardator.general.manager.IManagerProvider
import com.gardator.modules.payment.deprecated.general.coordinator.IPaymentGeneralCoordinator
import com.gardator.modules.payment.deprecated.general.interactor.PaymentSelectorInteractor
import com.gardator.modules.payment.deprecated.general.model.PaymentContactInfoType
import com.gardator.modules.payment.deprecated.lesson.presenter.PaymentLessonConfirmationPresenter
import com.gardator.modules.payment.deprecated.lesson.presenter.PaymentSelectorLessonDelegate
import com.gardator.modules.payment.deprecated.lesson.presenter.PaymentSelectorLessonInfoPresenter
import com.gardator.modules.payment.deprecated.lesson.view.PaymentLessonConfirmationFragment
import com.gardator.modules.payment.deprecated.lesson.view.PaymentSelectorLessonInfoFragment
import com.gardator.mozart.architecture.presenter.PresenterNavigationIntent
import com.gardator.mozart.managers.navigation.intent.INavigationIntent

class PaymentLessonCoordinator(private val paymentGeneralCoordinator: IPaymentGeneralCoordinator,
                               private val managerProvider: IManagerProvider,
                               private val serviceProvider: IServiceProvider):
        IPaymentLessonCoordinator {

    override fun paymentSelectorIntent(lesson: Lesson): INavigationIntent {
        // The lesson-specific delegate is built first because the interactor takes it as its first
        // argument.
        val paymentSelectorLessonDelegate = PaymentSelectorLessonDelegate(lesson, this, managerProvider.messageBarManager, managerProvider.navigationManager, serviceProvider.activityService, serviceProvider.configurationService, serviceProvider.userService)
        val paymentSelectorInteractor = PaymentSelectorInteractor(paymentSelectorLessonDelegate, managerProvider.paymentManager, serviceProvider.authenticationService, serviceProvider.offerService, serviceProvider.productService, serviceProvider.voucherService, serviceProvider.userService)
        val paymentSelectorLessonInfoPresenter = PaymentSelectorLessonInfoPresenter(lesson, paymentSelectorInteractor, managerProvider.navigationManager, serviceProvider.configurationService)
        // The presenter is assigned on the fresh fragment here; the general coordinator only
        // receives the interactor and this view.
        val paymentSelectorLessonInfoView = PaymentSelectorLessonInfoFragment().apply { presenter = paymentSelectorLessonInfoPresenter }

        return paymentGeneralCoordinator.paymentSelectorIntent(paymentSelectorInteractor, paymentSelectorLessonInfoView)
    }

    override fun paymentConfirmationIntent(lesson: Lesson): INavigationIntent {
        val paymentLessonConfirmationPresenter = PaymentLessonConfirmationPresenter(lesson, serviceProvider.configurationService)

        // No interactor is involved: the confirmation screen only needs the lesson and the
        // configuration to format its details.
        return PresenterNavigationIntent(paymentLessonConfirmationPresenter, PaymentLessonConfirmationFragment())
    }

    override fun paymentContactInfoIntent(type: PaymentContactInfoType, completionPromise: (() -> Promise<Boolean>)?, onCancel: (() -> Unit)?): INavigationIntent {
        // Contact info is not lesson-specific, so the call is forwarded unchanged to the general
        // coordinator.
        return paymentGeneralCoordinator.paymentContactInfoIntent(type, completionPromise, onCancel)
    }
}
