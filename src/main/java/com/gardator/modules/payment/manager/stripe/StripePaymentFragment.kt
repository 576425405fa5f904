/*
 * Collects card details for a Stripe payment in four text fields and hands them to a
 * StripePaymentViewDelegate. Each field's change callback reformats its text where needed and then
 * recomputes whether the pay button is enabled from the validators of all fields. The delegate,
 * header text, footer text and saveCard must be set before the view is created, because
 * onViewCreated reads them once and finishes the activity when no delegate is present. The pay
 * button builds StripePaymentCardDetails and calls onPaymentSubmitted, while cancel, back and the
 * back-enabled check all report onCancelled. A card.io scan result is copied into the same fields.
 */
package com.gardator.modules.payment.manager.stripe

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import com.dalsatia.model.payment.CreditCard
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.logger.Log
import com.gardator.modules.payment.R
import com.gardator.modules.payment.databinding.StripePaymentFragmentBinding
import com.synedor.behavior.validators.TextFieldCreditCardExiprationValidatorBehavior
import com.synedor.behavior.validators.TextFieldCreditCardValidatorBehavior
import com.synedor.behavior.validators.TextFieldLengthValidatorBehavior
import com.synedor.components.checkbox.GardatorCheckbox
import com.synedor.components.textfield.GardatorTextField
import com.synedor.core.IView
import com.synedor.core.GardatorFragment
import com.synedor.extensions.isHidden
import com.synedor.extensions.lastCharacter
import com.synedor.extensions.setHidden
import com.synedor.utils.Context
import io.card.payment.CardIOActivity
import java.util.Locale
import kotlin.math.min

class StripePaymentFragment : GardatorFragment(R.layout.r), IView {

    var delegate: StripePaymentViewDelegate? = null
    private var binding: StripePaymentFragmentBinding? = null
    /**
     * Read only in onViewCreated: true shows the options view and hides the save checkbox, and
     * changing it later does not update either view.
     */
    var saveCard: Boolean = false
    /**
     * Null hides the message group; like footerText, it is applied once in onViewCreated.
     */
    var headerText: String? = null
    /**
     * Matches every character other than a digit, so the expiry text is stripped down to its
     * digits.
     */
    private val nonDigitRegex = "[^\\d]".toRegex()
    var footerText: String = ""

    /**
     * Receives the card.io activity result. A missing extra, or one that is not a card, leaves the
     * fields unchanged, and each scanned value is written only when it is non-null.
     */
    private val scanLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            result.data?.getParcelableExtra("io.card.payment.scanResult", io.card.payment.CreditCard::class.java)
        } else {
            result.data?.getParcelableExtra<Parcelable>("io.card.payment.scanResult") as? io.card.payment.CreditCard
        }?.let { card ->
            card.cardNumber?.let { cardNumber ->
                findCardNumberField()?.text = cardNumber
            }
            card.cardholderName?.let { cardholderName ->
                findNameField()?.text = cardholderName
            }
            card.cvv?.let { cvv ->
                findCvvField()?.text = cvv
            }

            // A zero month or year means no expiry was scanned. Example: month 3 and year 2027
            // become 03/27 through zero padding and the year modulo 100.
            if (card.expiryYear != 0 && card.expiryMonth != 0) {
                findExpiryField()?.text = String.format(Locale.getDefault(), "%02d", card.expiryMonth) + "/" +
                    String.format(Locale.getDefault(), "%02d", card.expiryYear % 100)
            }
        }
    }
    /**
     * Card number text as left by the last reformat; its length tells cardNumberDidChange whether
     * the number grew.
     */
    private var lastCardNumber: String = ""

    /**
     * Also true when the container cannot be found, for example before the view exists or after
     * the fragment is detached.
     */
    fun isSaveContainerHidden(): Boolean {
        val view = findSaveContainer()
        return view == null || view.isHidden()
    }

    /**
     * The JvmName avoids a clash with the setter the saveCard property already generates; the
     * other apply functions follow the same pattern.
     */
    @JvmName("applySaveCard")
    fun setSaveCard(toggle: Boolean) {
        saveCard = toggle
    }

    fun setSaveContainerVisible(newValue: Boolean) {
        findSaveContainer()?.setHidden(!newValue)
    }

    @JvmName("applyHeaderText")
    fun setHeaderText(text: String?) {
        headerText = text
    }

    @JvmName("applyDelegate")
    fun setDelegate(delegate: StripePaymentViewDelegate?) {
        this.delegate = delegate
    }

    @JvmName("applyFooterText")
    fun setFooterText(text: String) {
        footerText = text
    }

    /**
     * Reading this property is itself the cancel action: it notifies the delegate and always
     * returns false, which onCancelClicked relies on.
     */
    override val isBackEnabled: Boolean
        get() {
            delegate?.onCancelled(this)
            return false
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Binds the inflated layout, which supplies the pay button and wires the cancel, back and
        // submit listeners; nothing is bound if the superclass returns no view.
        return super.onCreateView(inflater, container, savedInstanceState)?.also {
            bindBinding(StripePaymentFragmentBinding.bind(it))
        }
    }

    override fun onResume() {
        super.onResume()

        // Recomputes the button state on every resume, so its enabled state matches the current
        // field text.
        reloadPayButtonState()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without a delegate, neither a submit nor a cancel could be reported, so the host
        // activity is finished instead.
        if (delegate == null) {
            Log.error("Payment", "onViewCreated $this killing activity $activity because no delegate found")
            activity?.finish()
            return
        }

        findSaveCheckbox()?.bind(Context.getString2(R.string.m1))

        findCardNumberField()?.run {
            configure(
                inputType = GardatorTextField.InputType.number,
                placeHolder = R.string.l1,
                errorMessage = R.string.k1,
                scrollView = findScrollView(),
                validators = listOf(TextFieldCreditCardValidatorBehavior(editText)),
                editTextDidChangeCallback = { cardNumberDidChange() }
            )
            // Focus moves in the order number, name, expiry, cvv.
            nextTextField = findNameField()
            maxLength = 24
        }
        findNameField()?.run {
            configure(
                inputType = GardatorTextField.InputType.capWords,
                placeHolder = R.string.j1,
                errorMessage = R.string.i1,
                scrollView = findScrollView(),
                validators = listOf(
                    TextFieldLengthValidatorBehavior(editText, 5, null)
                ),
                editTextDidChangeCallback = { reloadPayButtonState() }
            )
            nextTextField = findExpiryField()
        }
        findExpiryField()?.run {
            configure(
                inputType = GardatorTextField.InputType.date,
                placeHolder = R.string.h1,
                labelText = R.string.g1,
                errorMessage = R.string.f1,
                scrollView = findScrollView(),
                validators = listOf(
                    TextFieldCreditCardExiprationValidatorBehavior(editText)
                ),
                editTextDidChangeCallback = { expirationDidChange() }
            )
            nextTextField = findCvvField()
        }

        findCvvField()?.run {
            configure(
                inputType = GardatorTextField.InputType.number,
                placeHolder = R.string.e1,
                errorMessage = R.string.d1,
                scrollView = findScrollView(),
                validators = listOf(
                    TextFieldLengthValidatorBehavior(editText, 3, 4)
                ),
                editTextDidChangeCallback = { reloadPayButtonState() }
            )
            maxLength = 4
        }

        // These configuration properties are applied once here, so later changes to them are not
        // reflected in the views.
        findOptionsView()?.setHidden(!saveCard)
        findSaveCheckbox()?.setHidden(saveCard)

        findMessageGroup()?.setHidden(headerText == null)
        findTitleText()?.text = headerText
        findFooterText()?.text = footerText
    }

    //region Helpers

    private fun findOptionsView(): View? {
        // These lookups search the activity's view hierarchy and return null while the fragment
        // has no activity; only the pay button comes from the binding.
        return activity?.findViewById(R.id.N1)
    }

    private fun findCardNumberField(): GardatorTextField? {
        return activity?.findViewById(R.id.T1)
    }

    private fun findSaveCheckbox(): GardatorCheckbox? {
        return activity?.findViewById(R.id.V1)
    }

    private fun findTitleText(): TextView? {
        return activity?.findViewById(R.id.O1)
    }

    private fun findMessageGroup(): ViewGroup? {
        return activity?.findViewById(R.id.P1)
    }

    private fun findCvvField(): GardatorTextField? {
        return activity?.findViewById(R.id.Q1)
    }

    private fun findExpiryField(): GardatorTextField? {
        return activity?.findViewById(R.id.R1)
    }

    private fun findSaveContainer(): View? {
        return activity?.findViewById(R.id.U1)
    }

    private fun findNameField(): GardatorTextField? {
        return activity?.findViewById(R.id.S1)
    }

    private fun findPayButton(): Button? {
        return binding?.submitButton
    }

    private fun findScrollView(): ScrollView? {
        return activity?.findViewById(R.id.A3)
    }

    private fun findFooterText(): TextView? {
        return activity?.findViewById(R.id.W1)
    }

    private fun cardNumberDidChange() {
        val cardNumberField = findCardNumberField() ?: return

        val cardNumber = cardNumberField.text
        val formattedCardNumber = CreditCard.formatNumber(cardNumber)
        // Compares the new formatted length with the previous one, so an insertion gives true and
        // a deletion gives false.
        val numberDidChange = formattedCardNumber.length > lastCardNumber.length

        if (cardNumber != formattedCardNumber) {
            // Keeps the cursor where the user was typing, capped at the new length in case the
            // reformat shortened the text.
            val cursorPosition = cardNumberField.editText.selectionEnd
            cardNumberField.text = formattedCardNumber
            cardNumberField.editText.setSelection(min(cursorPosition, cardNumberField.text.length))
        }

        // Step the cursor over a separator space: forwards when the number grew, backwards otherwise
        if (cardNumberField.editText.lastCharacter == " ") {
            val offset = if (numberDidChange) 1 else -1
            val selection = cardNumberField.editText.selectionEnd + offset
            cardNumberField.editText.setSelection(min(selection, cardNumberField.text.length))
        }

        // Stored after the cursor adjustment, so the next change compares against the text
        // actually shown.
        lastCardNumber = cardNumberField.text

        reloadPayButtonState()
    }

    private fun expirationDidChange() {
        val expiryField = findExpiryField() ?: return

        val expiry = expiryField.text
        // Keeps only digits and splits after the month. Examples: 1225 becomes 12/25, 123 becomes
        // 12/3, and 122567 is cut to 12/25. Two or fewer digits, such as 12, stay without a slash,
        // which also removes a trailing slash typed by hand.
        var newText = expiry.replace(nonDigitRegex, "").let { text ->
            if (text.length > 2) {
                val month = text.substring(0, 2)
                val year = text.substring(2, min(text.length, 4))
                "$month/$year"
            } else {
                text
            }
        }
        if (newText != expiryField.text) {
            expiryField.text = newText
            // Moves the cursor to the end because the inserted slash shifts positions.
            expiryField.editText.setSelection(newText.length)
        }

        reloadPayButtonState()
    }

    private fun launchCardScanner() {
        // Requests expiry but not CVV from card.io; the result arrives in scanLauncher.
        val scanIntent = Intent(activity, CardIOActivity::class.java)

        scanIntent.putExtra("io.card.payment.requireExpiry", true)
        scanIntent.putExtra("io.card.payment.requireCVV", false)
        scanIntent.putExtra("io.card.payment.suppressConfirmation", true)
        scanIntent.putExtra("io.card.payment.hideLogo", true)
        scanIntent.putExtra("io.card.payment.intentSenderIsPayPal", false)

        scanLauncher.launch(scanIntent)
    }

    private fun submitPayment() {
        // Both parts must parse as integers. Text such as 12/ or 1/2/3 gives a size other than 2,
        // and nothing is submitted.
        val expiry = findExpiryField()?.text?.split("/")?.mapNotNullCatching { it.toIntOrNull() } ?: return
        if (expiry.size != 2) return

        // Any missing field or checkbox aborts before the delegate is called. save is the
        // checkbox's selected state; saveCard only affects visibility.
        delegate?.onPaymentSubmitted(
            fragment = this,
            details = StripePaymentCardDetails(
                findCardNumberField()?.text ?: return,
                findNameField()?.text ?: return,
                expiry[0],
                expiry[1],
                findCvvField()?.text ?: return
            ),
            save = findSaveCheckbox()?.isSelected ?: return
        )
    }

    private fun reloadPayButtonState() {
        // The == true checks turn a missing field into false, so the button is enabled only when
        // all four fields exist and pass every validator.
        findPayButton()?.isEnabled = findCardNumberField()?.allValidatorsValid() == true &&
            findNameField()?.allValidatorsValid() == true &&
            findExpiryField()?.allValidatorsValid() == true &&
            findCvvField()?.allValidatorsValid() == true
    }

    private fun bindBinding(binding: StripePaymentFragmentBinding?) {
        // A null binding returns before the assignment, keeping any earlier binding.
        this.binding = binding ?: return

        binding.cancelButton.setOnClickListener { onCancelClicked(it) }
        binding.submitButton.setOnClickListener { onPayClicked(it) }
        binding.backButton.setOnClickListener { onCancelClicked(it) }
    }

    //endregion

    //region Callbacks

    private fun onPayClicked(view: View) {
        submitPayment()
    }

    private fun onCancelClicked(view: View) {
        // Read only for its side effect of calling the delegate's onCancelled.
        isBackEnabled
    }

    private fun onScanClicked(view: View) {
        launchCardScanner()
    }

    //endregion
}
