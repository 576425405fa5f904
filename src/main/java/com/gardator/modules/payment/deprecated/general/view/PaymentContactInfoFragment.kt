/*
 * Fragment for a name and phone form that hands user actions to its presenter: close, confirm and
 * show cancelation policy. The pay button is enabled only while both fields validate and no
 * loading view is shown. Each change to a field or to isLoading re-runs that check. The
 * IPaymentContactInfoView properties read and write the bound widgets directly, with no state kept
 * in the fragment.
 */
package com.gardator.modules.payment.deprecated.general.view

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView

import butterknife.BindView
import butterknife.OnClick

import com.gardator.R
import com.gardator.modules.payment.deprecated.general.presenter.PaymentContactInfoPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.behavior.validators.TextFieldLengthValidatorBehavior
import com.synedor.components.phone.GardatorPhoneTextField
import com.synedor.components.textfield.GardatorTextField
import com.synedor.extensions.isHidden

class PaymentContactInfoFragment : PresenterFragment<PaymentContactInfoPresenter>(R.layout.payment_contact_info_fragment), IPaymentContactInfoView {

    @BindView(R.id.payment_contact_info_information_label) lateinit var informationLabel: TextView
    @BindView(R.id.payment_contact_info_name_edit_text) lateinit var usernameTextField: GardatorTextField
    @BindView(R.id.payment_contact_info_phone_edit_text) lateinit var phoneTextField: GardatorPhoneTextField
    @BindView(R.id.loading_view) lateinit var loadingView: View
    @BindView(R.id.payment_contact_info_cancelation_policy_button) lateinit var cancelationView: View
    @BindView(R.id.payment_contact_info_pay_button) lateinit var payButton: Button

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // minLength 1 makes an empty name invalid, and textChangeHandler re-runs the pay button
        // check on every edit.
        usernameTextField.configure(
            GardatorTextField.InputType.capWords,
            R.string.payment_contact_info_player_name_field,
            hintTextError = R.string.payment_contact_info_player_name_error,
            textChangeHandler = { reloadPayButtonState() },
            validators = listOf(
                TextFieldLengthValidatorBehavior(usernameTextField.editText, minLength = 1, maxLength = null)
            )
        )
        // Chains the name field to the phone field as the next input.
        usernameTextField.setNextTextField(phoneTextField)

        phoneTextField.configure(
            R.string.payment_contact_info_phone_field,
            hintTextError = R.string.payment_contact_info_phone_error,
            textChangeHandler = { reloadPayButtonState() }
        )

        // Sets the button state once before any typing, so an empty form starts with it disabled.
        reloadPayButtonState()
    }

    // region UI Actions

    @OnClick(R.id.payment_contact_info_close_button)
    fun dismiss() {
        this.presenter.dismiss()
    }

    @OnClick(R.id.payment_contact_info_pay_button)
    fun confirmPayment() {
        val username = usernameTextField.text
        val phone = phoneTextField.text
        // Only checks that both fields are non-empty; stricter validity is enforced through
        // reloadPayButtonState, which keeps the button disabled until both fields validate.
        if (username.isNotEmpty() && phone.isNotEmpty()) {
            this.presenter.confirmInformation(username, phone)
        }
    }

    @OnClick(R.id.payment_contact_info_cancelation_policy_button)
    fun showCancelationPolicy() {
        this.presenter.showCancelationPolicy()
    }

    // endregion

    private fun reloadPayButtonState() {
        // Example: name "Ana" and a valid phone with the loading view shown gives a disabled
        // button; once loading is hidden, it is enabled.
        payButton.isEnabled = usernameTextField.isValid()
                && phoneTextField.isValid()
                && !isLoading
    }

    // region IPaymentContactInfoView

    override var username: String
        get() = usernameTextField.text
        set(value) {
            usernameTextField.text = value
        }

    override var phone: String
        get() = phoneTextField.text
        set(value) {
            phoneTextField.text = value
        }

    /**
     * Maps to the phone field's default country ISO code rather than to a separate widget.
     */
    override var countryCode: String
        get() = phoneTextField.defaultCountryIsoCode
        set(value) {
            phoneTextField.setDefaultCountryIsoCode(value)
        }

    /**
     * Visibility is the only state; true shows the cancelation view and false hides it.
     */
    override var showCancelationPolicyView: Boolean
        get() = !cancelationView.isHidden
        set(value) {
            cancelationView.isHidden = !value
        }

    /**
     * A null button text reads back as an empty string.
     */
    override var continueAction: String
        get() = payButton.text?.toString() ?: ""
        set(value) {
            payButton.text = value
        }

    /**
     * Returns null only when the label has no text; otherwise the label text as a String.
     */
    override var informationMessage: String?
        get() = if (informationLabel.text == null) null else
            informationLabel.text.toString()
        set(value) {
            informationLabel.text = value
        }

    /**
     * Derived from the loading view's visibility, so the setter changes the view first and the
     * check then reads the new value.
     */
    override var isLoading: Boolean
        get() = !loadingView.isHidden
        set(value) {
            loadingView.isHidden = !value
            // Needed because toggling loading does not fire the text change handlers that
            // otherwise refresh the button.
            reloadPayButtonState()
        }

    // endregion

}
