/*
 * Drives the add-card payment form: performAction turns each view action into an action result,
 * and reduce folds that result into a new PaymentAddCardViewState, recomputing addCardEnabled
 * every time. Scans, field edits and country picks only reshape local state, while adding a card
 * first asks the payment service for a setup intent for the user and the selected country code.
 * When that call is fulfilled, handleAddCard parses the entered expiry and emits the whole state,
 * now carrying a SetupIntent, back through the onChanged result.
 */
package com.gardator.modules.payment.addCard

import com.dalsatia.model.generic.Id
import com.dalsatia.model.payment.CreditCard
import com.dalsatia.model.payment.SetupIntentAddCard
import com.dalsatia.service.IPaymentService
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.synedor.validators.CreditCardExpirationValidator
import com.synedor.validators.CreditCardNumberValidator
import com.synedor.validators.MinLengthValidator
import com.synedor.validators.MinMaxLengthValidator

import java.util.Locale

class PaymentAddCardPresenter(
    private val userId: Id,
    private val paymentService: IPaymentService
) : MVIPresenter<PaymentAddCardViewState, PaymentAddCardViewAction, PaymentAddCardActionResult>(PaymentAddCardViewState.empty()) {

    private val cardNumberValidator = CreditCardNumberValidator()
    private val minLengthValidator = MinLengthValidator(5)
    private val expirationValidator = CreditCardExpirationValidator()
    private val minMaxLengthValidator = MinMaxLengthValidator(3, 4)

    /**
     * True only when all inputs pass: null fields are validated as empty strings, the owner goes
     * through MinLengthValidator(5), the CVC through MinMaxLengthValidator(3, 4), and the country
     * must be non-null with a non-empty name and code.
     */
    private fun isFormValid(viewState: PaymentAddCardViewState): Boolean =
        cardNumberValidator.validate(viewState.cardNumber ?: "") &&
                minLengthValidator.validate(viewState.cardOwner ?: "") &&
                expirationValidator.validate(viewState.cardExpirationDate ?: "") &&
                minMaxLengthValidator.validate(viewState.cardCVC ?: "") &&
                viewState.cardCountry != null && viewState.cardCountry.name.length > 0 &&
                viewState.cardCountry.code.length > 0

    override fun performAction(action: PaymentAddCardViewAction, results: (PaymentAddCardActionResult) -> Unit) {
        when (action) {
            is PaymentAddCardViewAction.cardScan -> {
                val formattedCardNumber = CreditCard.formatNumber(action.scan.cardNumber)
                // A zero month or year from the scan gives no expiry; otherwise both are
                // zero-padded and the year cut to its last two digits, so month 3, year 2027
                // becomes "03/27", the MM/YY shape that handleAddCard later splits on the slash.
                val formattedExpirationDate = if (action.scan?.expiryMonth == 0 || action.scan?.expiryYear == 0) null else {
                    "${String.format(Locale.getDefault(), "%02d", action.scan?.expiryMonth)}/${String.format(Locale.getDefault(), "%02d", action.scan?.expiryYear?.rem(100))}"
                }

                results(
                    PaymentAddCardActionResult.cardScanned(
                        cardNumber = formattedCardNumber,
                        cardOwner = action.scan.cardholderName,
                        cardExpirationDate = formattedExpirationDate,
                        cardCVC = action.scan.cvv
                    )
                )
            }

            is PaymentAddCardViewAction.countrySelected -> {
                results(PaymentAddCardActionResult.countrySelected(action.country))
            }

            is PaymentAddCardViewAction.onChanged -> {
                results(PaymentAddCardActionResult.onChanged(action.newState))
            }

            is PaymentAddCardViewAction.addCard -> {
                // Without a country code nothing is requested and no result is emitted; the
                // service's answer is used only once it is fulfilled.
                action.viewSate.cardCountry?.code?.let { country ->
                    paymentService.addCreditCard(userId, country)
                        .onFulfilled {
                            handleAddCard(action, this, results, it)
                        }
                }
            }

            else -> {
            }
        }
    }

    /**
     * Each branch ends by recomputing addCardEnabled from the state it just built, so the flag
     * always matches the fields it is derived from.
     */
    override fun reduce(currentViewState: PaymentAddCardViewState, result: PaymentAddCardActionResult): PaymentAddCardViewState =
        when (result) {
            is PaymentAddCardActionResult.cardScanned -> {
                currentViewState.copy(
                    cardNumber = result.cardNumber,
                    cardOwner = result.cardOwner,
                    cardExpirationDate = result.cardExpirationDate,
                    cardCVC = result.cardCVC
                ).let {
                    it.copy(addCardEnabled = isFormValid(it))
                }
            }

            is PaymentAddCardActionResult.onChanged -> {
                // onChanged replaces the whole state rather than merging fields, which is how the
                // copy carrying setupIntent from handleAddCard reaches the view.
                result.newState.copy(addCardEnabled = isFormValid(result.newState))
            }

            is PaymentAddCardActionResult.countrySelected -> {
                currentViewState.copy(
                    cardCountry = result.country
                ).let {
                    it.copy(addCardEnabled = isFormValid(it))
                }
            }
        }

    // Builds the setup intent from the entered card data and the keys returned by the payment service
    private fun handleAddCard(action: PaymentAddCardViewAction, presenter: PaymentAddCardPresenter, results: (PaymentAddCardActionResult) -> Unit, setupIntentAddCard: SetupIntentAddCard) {
        when (action) {
            is PaymentAddCardViewAction.addCard -> {
                // The expiry is read from the state carried by the action, while the card number
                // and CVC below are read from the presenter's current view state.
                val cardExpirationDate = action.viewSate.cardExpirationDate ?: ""

                val cardExpirationMonthAndYear = cardExpirationDate.split("/")

                // Input without exactly one slash, such as "0327" or "03/27/1", ends the call with
                // no result emitted.
                if (cardExpirationMonthAndYear.size != 2) return

                val stripePublicKey = setupIntentAddCard.stripePublicKey
                val stripeClientSecret = setupIntentAddCard.clientSecret
                val cardNumber = presenter.viewState.value?.cardNumber ?: ""
                // "03/27" gives month 3 and year 27; the year is passed on as it stands, so a
                // scanned value stays two-digit.
                val cardExpirationMonth = cardExpirationMonthAndYear[0].toInt()
                val cardExpirationYear = cardExpirationMonthAndYear[1].toInt()
                val cardSecurityCode = presenter.viewState.value?.cardCVC ?: ""

                val setupIntent =
                    SetupIntent(
                        publishableKey = stripePublicKey,
                        clientSecret = stripeClientSecret,
                        cardNumber = cardNumber,
                        cardExpirationMonth = cardExpirationMonth,
                        cardExpirationYear = cardExpirationYear,
                        cardCVC = cardSecurityCode
                    )

                // The submitted state plus the new SetupIntent is sent as onChanged, so reduce
                // stores it and recomputes addCardEnabled.
                results(action.viewSate.copy(setupIntent = setupIntent).let { PaymentAddCardActionResult.onChanged(it) })
            }

            else -> {
            }
        }
    }
}
