/*
 * Collects card details for a Stripe-style payment: a card number, a holder name, an expiry date
 * and a CVV, each in a validated text field. Each field's text-change callback reformats its input
 * where needed and then re-checks the pay button, which is enabled only while all four fields are
 * valid. A card scan through CardIOActivity can fill the fields instead, in onActivityResult.
 * Pressing pay parses the expiry into month and year and hands everything, with the save checkbox
 * state, to the delegate. autoSave, commissionPrice and totalPrice are read once in onViewCreated,
 * so they must be set before the view is created.
 */
package com.gardator.general.manager.payment.stripe

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ScrollView
import android.widget.TextView

import butterknife.BindView
import butterknife.OnClick

import com.gardator.R
import com.gardator.foundation.extension.mapNotNullCatching
import com.synedor.behavior.validators.TextFieldCreditCardExiprationValidatorBehavior
import com.synedor.behavior.validators.TextFieldCreditCardValidatorBehavior
import com.synedor.behavior.validators.TextFieldLengthValidatorBehavior
import com.synedor.components.checkbox.GardatorCheckbox
import com.synedor.components.textfield.GardatorTextField
import com.synedor.components.textfield.GardatorTextField.InputType
import com.synedor.core.IView
import com.synedor.core.GardatorFragment
import com.synedor.extensions.characterBeforeCursor
import com.synedor.extensions.isHidden
import com.synedor.extensions.setHidden
import com.synedor.utils.Context

import io.card.payment.CardIOActivity
import io.card.payment.CreditCard

import kotlin.math.min

class StripePaymentFragment : GardatorFragment(R.layout.stripe_payment_fragment), IView {

	//region Lifecycle
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		this.checkboxButton.configure(title = Context.getString2(R.string.payment_quick_pay_save_checkbox))

		val capitalizationNext = InputType.number
		val capitalizationPrevious = InputType.capWords
		// The card number validator works on this field's own editText, and each edit runs
		// cardNumberDidChange to reformat the digits.
		this.cardNumberCustomEditText.configure(
			capitalizationNext,
			R.string.payment_quick_pay_number_title,
			null,
			R.string.payment_quick_pay_number_error,
			this.scrollView,
			validators = listOf(TextFieldCreditCardValidatorBehavior(this.cardNumberCustomEditText.editText as TextView)),
			onTextChanged = ::cardNumberDidChange
		)
		// Pressing next moves focus from card number to name, then to expiry, then to CVV. CVV has
		// no next field.
		cardNumberCustomEditText.nextTextField = nameCustomEditText
		cardNumberCustomEditText.maxLength = 24

		// The name needs at least 5 characters and has no upper limit.
		this.nameCustomEditText.configure(
			capitalizationPrevious,
			R.string.payment_quick_pay_name_title,
			null,
			R.string.payment_quick_pay_name_error,
			this.scrollView,
			validators = listOf(
				TextFieldLengthValidatorBehavior(
					this.nameCustomEditText.editText as TextView,
					minimumLenght = 5,
					maximumLength = null
				)
			),
			onTextChanged = ::reloadPayButtonState
		)
		this.nameCustomEditText.nextTextField = expirationCustomEditText

		this.expirationCustomEditText.configure(
			InputType.date,
			R.string.payment_quick_pay_expiration_title,
			R.string.payment_quick_pay_expiration_field_placeholder,
			R.string.payment_quick_pay_expiration_error,
			this.scrollView,
			validators = listOf(TextFieldCreditCardExiprationValidatorBehavior(this.expirationCustomEditText.editText as TextView)),
			onTextChanged = ::expirationDidChange
		)
		this.expirationCustomEditText.nextTextField = cvvCustomEditText

		// The CVV must be 3 or 4 characters long, and maxLength 4 stops typing beyond the
		// validator's upper bound.
		this.cvvCustomEditText.configure(
			InputType.number,
			R.string.payment_quick_pay_cvv_title,
			null,
			R.string.payment_quick_pay_cvv_error,
			this.scrollView,
			validators = listOf(
				TextFieldLengthValidatorBehavior(
					this.cvvCustomEditText.editText as TextView,
					minimumLenght = 3,
					maximumLength = 4
				)
			),
			onTextChanged = ::reloadPayButtonState
		)
		this.cvvCustomEditText.maxLength = 4


		// With autoSave on, the warning shows and the save checkbox is hidden; with it off, the
		// reverse. The commission row is hidden when commissionPrice is null.
		this.autoSaveWarningView.setHidden(!this.autoSave)
		this.checkboxButton.setHidden(this.autoSave)
		this.commissionPriceView.setHidden(this.commissionPrice == null)
		commissionPriceLabel.text = commissionPrice
		totalPriceLabel.text = totalPrice
	}

	override fun onResume() {
		super.onResume()
		// Re-checks the pay button on every resume, so it matches whatever the fields hold at that
		// point.
		reloadPayButtonState()
	}

	/**
	 * Returns false whether or not a delegate is set.
	 */
	override fun handleBackPress(): Boolean {
		val delegate = this.delegate
		if (delegate != null) {
			delegate.dismiss(this@StripePaymentFragment)
		}
		return false
	}
	//endregion

	//region Buttons report
	@OnClick(R.id.payment_quick_separator_scan_textView)
	internal fun scanCard() {
		val scanIntent = Intent(activity, CardIOActivity::class.java)

		// The scanner must capture the expiry, skips the CVV and skips its confirmation screen.
		scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, true)
		scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_CVV, false)
		scanIntent.putExtra(CardIOActivity.EXTRA_SUPPRESS_CONFIRMATION, true)
		scanIntent.putExtra(CardIOActivity.EXTRA_HIDE_CARDIO_LOGO, true)
		scanIntent.putExtra("io.card.payment.intentSenderIsPayPal", false)
		// onActivityResult checks neither this request code nor the result code. Any returned
		// intent that carries a scan result fills the fields.
		startActivityForResult(scanIntent, 1)
	}

	@OnClick(R.id.payment_quickpay_button)
	internal fun performQuickPay() {
		// Turns "07/25" into [7, 25]. Unless exactly two numbers come out, nothing is sent.
		val expirationDate = this.expirationCustomEditText.text.split("/").mapNotNullCatching { it.toIntOrNull() }
		if (expirationDate.size != 2) return

		// The year goes on as the two digits typed. If no delegate is set, pressing pay does
		// nothing.
		this.delegate?.let {
			it.confirmPayment(
				this,
				this.cardNumberCustomEditText.text,
				this.nameCustomEditText.text,
				expirationDate[0],
				expirationDate[1],
				this.cvvCustomEditText.text,
				this.checkboxButton.isSelected
			)
		}
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)

		if (data != null) {
			val scanResult = data.getParcelableExtra<CreditCard>(CardIOActivity.EXTRA_SCAN_RESULT)

			if (scanResult != null) {

				val cardNumber: String? = scanResult.cardNumber
				val cardHolderName: String? = scanResult.cardholderName

				cardNumber?.let { this.cardNumberCustomEditText.text = it }
				cardHolderName?.let { this.nameCustomEditText.text = it }
				scanResult.cvv?.let { this.cvvCustomEditText.text = it }

				// A zero month or year counts as no expiry. Month 3 and year 2027 become "03/27".
				if (scanResult.expiryYear != 0 && scanResult.expiryMonth != 0) {
					val month = "%02d".format(scanResult.expiryMonth)
					val year = "%02d".format(scanResult.expiryYear % 100)
					this.expirationCustomEditText.text = "$month/$year"
				}
			}
		}
	}
	//endregion

	//region Funcs
	private fun cardNumberDidChange() {
		val cardText: String = this.cardNumberCustomEditText.text

		val newCardNumberText = com.dalsatia.model.CreditCard.formatCardNumber(cardText)
		// Compares against the formatted text from the last call, so a longer result counts as an
		// insertion and a shorter one as a deletion.
		val adding = newCardNumberText.length > this.previousCardNumber.length
		if (cardText != newCardNumberText) {
			// Keeps the cursor where it was after reformatting, clamped so it never lies past the
			// new text's end.
			val previousSelection = cardNumberCustomEditText.editText.selectionEnd
			this.cardNumberCustomEditText.text = newCardNumberText
			this.cardNumberCustomEditText.editText.setSelection(
				Math.min(
					previousSelection,
					this.cardNumberCustomEditText.text.length
				)
			)
		}

		// Step the cursor over the separator space
		if (this.cardNumberCustomEditText.editText.characterBeforeCursor() == " ") {
			// Adding moves the cursor one step past the space, and deleting moves it one step back
			// before it. Both moves are clamped to the text length.
			val increment = if (adding) 1 else -1
			this.cardNumberCustomEditText.editText.setSelection(
				Math.min(
					this.cardNumberCustomEditText.editText.selectionEnd + increment,
					this.cardNumberCustomEditText.text.length
				)
			)
		}

		// Stores the formatted text as the baseline for the next insertion or deletion check.
		this.previousCardNumber = this.cardNumberCustomEditText.text
		this.reloadPayButtonState()
	}

	private fun expirationDidChange() {

		var expText: CharSequence = this.expirationCustomEditText.text
		// Strips everything but digits, including an existing slash, and then rebuilds the text.
		// "0725" becomes "07/25", "1234567" becomes "12/34", and "07/" becomes "07".
		expText = expText.replace(this.nonNumericRegex, "")
		var newExpText = expText.toString()

		if (expText.length > 2) {
			// Add a slash after the first two digits
			val month = expText.substring(0, 2)
			val year = expText.substring(2, min(expText.length, 4))
			newExpText = "$month/$year"
		}

		// Writes back only when the text changed, so text that is already formatted is left as it
		// is. The cursor then goes to the end.
		if (newExpText != this.expirationCustomEditText.text) {
			this.expirationCustomEditText.text = newExpText
			this.expirationCustomEditText.editText.setSelection(newExpText.length)
		}

		this.reloadPayButtonState()
	}

	private fun reloadPayButtonState() {
		// Every field must pass its validators for the button to be enabled.
		this.payButton.isEnabled = this.cardNumberCustomEditText.isValid() &&
				this.nameCustomEditText.isValid() &&
				this.expirationCustomEditText.isValid() &&
				this.cvvCustomEditText.isValid()
	}
	//endregion

	//region Properties
	@BindView(R.id.payment_quickpay_button)
	lateinit var payButton: Button

	@BindView(R.id.payment_quick_number_edit_text_custom)
	lateinit var cardNumberCustomEditText: GardatorTextField

	@BindView(R.id.payment_quick_name_edit_text_custom)
	lateinit var nameCustomEditText: GardatorTextField

	@BindView(R.id.payment_quick_expiration_edit_text_custom)
	lateinit var expirationCustomEditText: GardatorTextField

	@BindView(R.id.payment_quick_cvv_edit_text_custom)
	lateinit var cvvCustomEditText: GardatorTextField

	@BindView(R.id.payment_quick_pay_loadingView)
	lateinit var loadingView: View

	@BindView(R.id.payment_quick_save_checkbox)
	lateinit var checkboxButton: GardatorCheckbox

	@BindView(R.id.payment_quick_auto_save_view)
	lateinit var autoSaveWarningView: View

	@BindView(R.id.payment_quick_commission_price_text_view)
	lateinit var commissionPriceLabel: TextView

	@BindView(R.id.payment_quick_commission_price_view_group)
	lateinit var commissionPriceView: ViewGroup

	@BindView(R.id.payment_quick_total_price_text_view)
	lateinit var totalPriceLabel: TextView

	@BindView(R.id.scrollView)
	lateinit var scrollView: ScrollView

	private var previousCardNumber = ""
	/**
	 * Matches any single character that is not a digit.
	 */
	private val nonNumericRegex = "[^\\d]".toRegex()

	/**
	 * Shown in totalPriceLabel only in onViewCreated, so later changes don't update the label.
	 */
	var totalPrice: String = ""

	/**
	 * Loading is just the visibility of loadingView: true shows it and false hides it.
	 */
	var isLoading: Boolean
		get() = !this.loadingView.isHidden()
		set(value) {
			this.loadingView.setHidden(!value)
		}

	//endregion

	//region Public API
	var delegate: StripePaymentViewDelegate? = null
	//endregion


	var autoSave: Boolean = false
	/**
	 * Like autoSave, read only in onViewCreated. Null hides the commission row.
	 */
	var commissionPrice: String? = null
}
