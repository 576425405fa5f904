/*
 * Collects a credit card's number, holder name, expiry and CVV in four text fields, either typed
 * or filled from a card.io scan, and passes them to the presenter. onViewCreated gives each field
 * its validators, the next field in the chain and a change callback. The number and expiry
 * callbacks rewrite the text as it is typed, and every callback ends by recomputing whether the
 * add button is enabled. A scan result arrives in onActivityResult and is written into the same
 * fields. Submitting splits the expiry into month and year integers before calling the presenter,
 * which shows or hides the loading overlay through setLoading.
 */
package com.gardator.modules.payment.deprecated.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ScrollView
import android.widget.TextView

import butterknife.BindView
import butterknife.OnClick

import com.gardator.R
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.modules.payment.deprecated.presenter.PaymentAddCreditCardPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.behavior.validators.TextFieldCreditCardExiprationValidatorBehavior
import com.synedor.behavior.validators.TextFieldCreditCardValidatorBehavior
import com.synedor.behavior.validators.TextFieldLengthValidatorBehavior
import com.synedor.components.textfield.GardatorTextField
import com.synedor.extensions.characterBeforeCursor

import io.card.payment.CardIOActivity
import io.card.payment.CreditCard

class PaymentAddCreditCardFragment: PresenterFragment<PaymentAddCreditCardPresenter>(R.layout.payment_add_credit_card_fragment), IPaymentAddCreditCardView {
    @BindView(R.id.payment_add_credit_card_button) lateinit var addCreditCardButton: Button
    @BindView(R.id.payment_quick_number_edit_text_custom) lateinit var cardNumberCustomEditText: GardatorTextField
    @BindView(R.id.payment_quick_name_edit_text_custom) lateinit var nameCustomEditText: GardatorTextField
    @BindView(R.id.payment_quick_expiration_edit_text_custom) lateinit var expirationCustomEditText: GardatorTextField
    @BindView(R.id.payment_quick_cvv_edit_text_custom) lateinit var cvvCustomEditText: GardatorTextField
    @BindView(R.id.payment_add_credit_card_loadingView) lateinit var loadingView: View
    @BindView(R.id.scrollView) lateinit var scrollView: ScrollView
    /**
     * Matches any character that is not a digit; expirationDidChange uses it to keep only digits.
     */
    val nonNumericRegex = Regex("[^\\d]")

    /**
     * Formatted card number as of the last change, starting empty, so cardNumberDidChange can tell
     * whether the text grew or shrank.
     */
    var previousCardNumber = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        cardNumberCustomEditText.configure(
                GardatorTextField.InputType.number,
                R.string.payment_quick_pay_number_title,
                error = R.string.payment_quick_pay_number_error,
                scrollView = this.scrollView,
                validators = listOf(TextFieldCreditCardValidatorBehavior(cardNumberCustomEditText.editText as TextView)),
                textDidChange = this::cardNumberDidChange
        )
        cardNumberCustomEditText.nextTextField = nameCustomEditText
        cardNumberCustomEditText.setMaxLength(24)
        this.nameCustomEditText.configure(
                GardatorTextField.InputType.capWords,
                R.string.payment_quick_pay_name_title,
                error = R.string.payment_quick_pay_name_error,
                scrollView = this.scrollView,
                validators = listOf(TextFieldLengthValidatorBehavior(this.nameCustomEditText.editText as TextView, 5, null)),
                textDidChange = this::reloadPayButtonState
        )
        nameCustomEditText.nextTextField = expirationCustomEditText
        this.expirationCustomEditText.configure(
                GardatorTextField.InputType.date,
                R.string.payment_quick_pay_expiration_title,
                R.string.payment_quick_pay_expiration_field_placeholder,
                R.string.payment_quick_pay_expiration_error,
                this.scrollView,
                validators = listOf(TextFieldCreditCardExiprationValidatorBehavior(this.expirationCustomEditText.editText as TextView)),
                textDidChange = this::expirationDidChange
        )
        expirationCustomEditText.nextTextField = cvvCustomEditText
        this.cvvCustomEditText.configure(
                GardatorTextField.InputType.number,
                R.string.payment_quick_pay_cvv_title,
                error = R.string.payment_quick_pay_cvv_error,
                scrollView = this.scrollView,
                validators = listOf(
                        TextFieldLengthValidatorBehavior(
                                this.cvvCustomEditText.editText as TextView,
                                3,
                                4
                        )
                ),
                textDidChange = this::reloadPayButtonState
        )
        this.cvvCustomEditText.setMaxLength(4)
        // Sets the button from the fields' validity before any text has changed.
        reloadPayButtonState()
    }

    /**
     * Opens the card.io scanner with expiry required, CVV not required and no confirmation screen.
     */
    @OnClick(R.id.payment_scan_button) internal fun scanCard() {
        val intent = Intent(activity, CardIOActivity::class.java)
        intent.putExtra("io.card.payment.requireExpiry", true)
        intent.putExtra("io.card.payment.requireCVV", false)
        intent.putExtra("io.card.payment.suppressConfirmation", true)
        intent.putExtra("io.card.payment.hideLogo", true)
        intent.putExtra("io.card.payment.intentSenderIsPayPal", false)
        // onActivityResult checks neither this request code nor the result code; it acts only when
        // the returned intent carries a scan result.
        startActivityForResult(intent, 1)
    }

    @OnClick(R.id.payment_add_credit_card_button) internal fun performAddCreditCard() {
        // Month and year; parts that are not numbers are dropped
        val splitExpirationDate = this.expirationCustomEditText.text
                .split("/")
                .mapNotNullCatching {
                    try {
                        it.toInt()
                    } catch (e: Exception) {
                        null
                    }
                }

        // Anything other than exactly two integers cancels the submit silently. For example, "12/"
        // splits to "12" and "", the empty part fails to parse, and only one value remains.
        if(splitExpirationDate.size != 2) return

        // The month comes first and the year second, as typed, so "12/25" passes 12 and 25.
        this.presenter.addCreditCard(
                this.cardNumberCustomEditText.text,
                this.nameCustomEditText.text,
                splitExpirationDate[0],
                splitExpirationDate[1],
                this.cvvCustomEditText.text
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val result: CreditCard?

        if (data != null) {
            result = data.getParcelableExtra("io.card.payment.scanResult") as CreditCard?
            if (result != null) {
                // Only values the scan returned overwrite a field; any other field keeps its typed
                // text.
                if (result.cardNumber != null) {
                    this.cardNumberCustomEditText.text = result.cardNumber
                }
                if (result.cardholderName != null) {
                    this.nameCustomEditText.text = result.cardholderName
                }
                if (result.cvv != null) {
                    this.cvvCustomEditText.text = result.cvv
                }
                // A month or year of zero is treated as not scanned, and the expiry field is left
                // alone.
                if (result.expiryYear != 0 && result.expiryMonth != 0) {
                    // Both parts are zero-padded to two digits and the year keeps its last two, so
                    // month 3 and year 2031 become "03/31".
                    val monthText = "%02d".format(*arrayOf<Any>(Integer.valueOf(result.expiryMonth)))
                    val yearText = "%02d".format(*arrayOf<Any>(Integer.valueOf(result.expiryYear % 100)))

                    expirationCustomEditText.text = "$monthText/$yearText"
                }
            }
        }
    }

    private fun cardNumberDidChange() {
        val currentText = this.cardNumberCustomEditText.text
        // The formatted text is compared with the raw text, and the field is rewritten only when
        // they differ.
        val fixedText = com.dalsatia.model.CreditCard.formatCardNumber(currentText)
        // Growth is measured against the last formatted value, not the raw text, so the separator
        // check below knows the direction of the edit.
        val expanding = fixedText.length > this.previousCardNumber.length
        if (currentText != fixedText) {
            // The cursor is saved before the text is replaced, then restored and clamped to the
            // new length in case formatting shortened the text.
            val selLeft = cardNumberCustomEditText.editText.selectionEnd
            this.cardNumberCustomEditText.text = fixedText
            cardNumberCustomEditText.editText.setSelection(
                    Math.min(selLeft, cardNumberCustomEditText.text.length)
            )
        }
        // Skip over the group separator in the direction of editing
        if (characterBeforeCursor(this.cardNumberCustomEditText.editText) == " ") {
            // When the text grew, the cursor steps forward one more character; when it shrank, it
            // steps back before the space. The step back cannot go below zero, because a character
            // exists before the cursor.
            val add = if (expanding) 1 else -1
            cardNumberCustomEditText.editText.setSelection(
                    Math.min(cardNumberCustomEditText.editText.selectionEnd + add, cardNumberCustomEditText.text.length)
            )
        }
        // Stored after formatting and cursor moves so the next change compares against what the
        // user sees.
        this.previousCardNumber = this.cardNumberCustomEditText.text
        this.reloadPayButtonState()
    }

    private fun expirationDidChange() {
        var adjString = this.expirationCustomEditText.text.replace(this.nonNumericRegex, "")
        // Digits beyond four are dropped, and a slash is put after the first two. For example,
        // "1225" becomes "12/25" and "12/255" becomes "12/25". Two digits or fewer stay as they
        // are, with no slash.
        if (adjString.length > 2) {
            adjString =
                    adjString.substring(0, 2) + "/" + adjString.substring(2, Math.min(adjString.length, 4))
        }
        if (adjString != this.expirationCustomEditText.text) {
            this.expirationCustomEditText.text = adjString
            // The cursor goes to the end after any rewrite, even if the edit was made in the
            // middle.
            this.expirationCustomEditText.editText.setSelection(adjString.length)
        }
        this.reloadPayButtonState()
    }

    private fun reloadPayButtonState() {
        // The button is enabled only while all four fields pass their validators.
        this.addCreditCardButton.isEnabled =
                this.cardNumberCustomEditText.isValid &&
                this.nameCustomEditText.isValid &&
                this.expirationCustomEditText.isValid &&
                this.cvvCustomEditText.isValid
    }

    override fun setLoading(loading: Boolean) {
        // GONE rather than INVISIBLE, so the hidden overlay takes up no layout space.
        loadingView.setVisibility(if (loading) View.VISIBLE else View.GONE)
    }
}
