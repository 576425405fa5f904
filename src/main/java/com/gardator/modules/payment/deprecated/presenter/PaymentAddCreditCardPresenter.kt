package com.gardator.modules.payment.deprecated.presenter

import com.dalsatia.model.CreditCard
import com.dalsatia.service.IPaymentService
import com.gardator.modules.payment.deprecated.view.IPaymentAddCreditCardView
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

/**
 * PaymentAddCreditCardPresenter.
 *
 * Handles the logic of add a new credit card screen.
 */
class PaymentAddCreditCardPresenter(private val callback: ((CreditCard) -> Unit)?,
                                    private val messageManager: IMessageBarManager,
                                    private val navigationManager: INavigationManager,
                                    private val paymentService: IPaymentService) : Presenter<IPaymentAddCreditCardView>() {

    /**
     * Add a new credit card.
     *
     * @param cardNumber  The plain card number.
     * @param name        The name of the credit card holder
     * @param expMonth    Expiry month
     * @param expYear     Expiry year
     * @param cvnNumber   CVC
     */
    fun addCreditCard(cardNumber: String, name: String, expMonth: Int, expYear: Int, cvnNumber: String) {
        // The spinner stays on until the always block clears it.
        view?.setLoading(true)

        paymentService.addCreditCard(cardNumber, name, expMonth, expYear, cvnNumber)
                .then {
                    // The caller gets the new card before the screen is dismissed. A null callback
                    // skips this step.
                    callback?.invoke(it)
                    // The view may have detached while the request ran, so the screen is dismissed
                    // only if one is still attached.
                    view?.let { navigationManager.dismiss(it, true) }
                }
                .always { view?.setLoading(false) }
                .catchError {
                    // Failures show a message and leave the screen open.
                    messageManager.showError(it)
                }
    }

}
