/*
 * Drives the registration screen: it binds the form's text fields, phone field, two consent
 * checkboxes, loading indicator and buttons, attaches validators to the fields, and passes the
 * entered values to RegisterPresenter when the register button is tapped. Every text change and
 * checkbox toggle leads to reloadRegisterButtonState. That method enables the button only when the
 * privacy box is selected, all four fields report valid, and no request is loading. The presenter
 * reports progress back through setIsLoading, which shows or hides the indicator and runs the
 * check again. configureCustomFields must run before any password edit, because passwordDidChange
 * reads the validator it creates.
 */
package com.gardator.modules.auth.view

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ProgressBar

import butterknife.BindView
import butterknife.OnClick

import com.gardator.R
import com.gardator.general.Constants
import com.gardator.modules.auth.presenter.RegisterPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.behavior.validators.TextFieldEmailValidatorBehavior
import com.synedor.behavior.validators.TextFieldLengthValidatorBehavior
import com.synedor.behavior.validators.TextFieldPasswordValidatorBehavior
import com.synedor.components.checkbox.GardatorCheckbox
import com.synedor.components.phone.GardatorPhoneTextField
import com.synedor.components.textfield.GardatorTextField
import com.synedor.extensions.hideKeyboard
import com.synedor.utils.Context

class RegisterFragment: PresenterFragment<RegisterPresenter>(R.layout.register_fragment), IRegisterView {

    @BindView(R.id.username_edit_text_custom)
    lateinit var usernameCustomEditText: GardatorTextField
    @BindView(R.id.password_edit_text_custom)
    lateinit var passwordCustomEditText: GardatorTextField
    @BindView(R.id.name_edit_text_custom)
    lateinit var nameCustomEditText: GardatorTextField
    @BindView(R.id.phone_edit_text_custom)
    lateinit var phoneCustomEditText: GardatorPhoneTextField
    @BindView(R.id.privacy_checkbox)
    lateinit var privacyCheckbox: GardatorCheckbox
    @BindView(R.id.commercial_checkbox)
    lateinit var commercialCheckbox: GardatorCheckbox
    @BindView(R.id.loading_indicator)
    lateinit var loadingIndicator: ProgressBar
    @BindView(R.id.register_button)
    lateinit var registerButton: Button
    @BindView(R.id.toolbar_back_button)
    lateinit var dismissButton: ImageButton

    /**
     * Kept as a field, not only inside the password field's validator list, so passwordDidChange
     * can read each rule's result separately; it is assigned in configureCustomFields.
     */
    lateinit var passwordValidator: TextFieldPasswordValidatorBehavior

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fields are configured before the first button check so their validators and callbacks
        // are in place. The checkboxes are reset to unselected, so that first check leaves the
        // button disabled.
        configureCustomFields()
        configureCheckboxes()
        reloadRegisterButtonState()
    }

    override fun setIsLoading(loading: Boolean) {
        // Visibility must change before the reload, because reloadRegisterButtonState works out
        // the loading state from the indicator's visibility rather than from a stored flag.
        loadingIndicator.visibility = if (loading) View.VISIBLE else View.GONE
        reloadRegisterButtonState()
    }

    @OnClick(R.id.register_button)
    fun register() {
        hideKeyboard()
        // If no country is selected the presenter gets an empty ISO code instead of null. Both
        // consent flags are passed as currently selected, though only the privacy one gates the
        // button.
        presenter.register(
            usernameCustomEditText.text,
            passwordCustomEditText.text,
            nameCustomEditText.text,
            phoneCustomEditText.text,
            (phoneCustomEditText.getSelectedCountry()?.isoCode) ?: "",
            commercialCheckbox.isSelected(),
            privacyCheckbox.isSelected()
        )
    }

    /**
     * Only the first failing rule sets the message, checked in the order length, lowercase,
     * capital, digit. For example, a password long enough and with a lowercase letter but with no
     * capital and no digit shows only the capital-letter message.
     */
    internal fun passwordDidChange() {
        when {
            passwordValidator.isValidLength.not() ->
                passwordCustomEditText.errorText = Context.getString2(R.string.profile_change_password_length_error)
            passwordValidator.isValidMinusculeLetter.not() ->
                passwordCustomEditText.errorText = Context.getString2(R.string.profile_change_password_minuscule_error)
            passwordValidator.isValidCapitalLetters.not() ->
                passwordCustomEditText.errorText = Context.getString2(R.string.profile_change_password_capital_error)
            passwordValidator.isValidNumbers.not() ->
                passwordCustomEditText.errorText = Context.getString2(R.string.profile_change_password_number_error)
        }
        reloadRegisterButtonState()
    }

    internal fun reloadRegisterButtonState() {
        // Only the privacy consent is required; the commercial checkbox never affects whether the
        // button is enabled.
        val isValid = privacyCheckbox.isSelected() &&
                usernameCustomEditText.isValid() &&
                passwordCustomEditText.isValid() &&
                phoneCustomEditText.isValid() &&
                nameCustomEditText.isValid()
        val isLoading = loadingIndicator.visibility == View.VISIBLE
        registerButton.isEnabled = isValid && !isLoading
    }

    private fun configureCheckboxes() {
        // Each toggle callback runs the button check again, so ticking or unticking the privacy
        // box can enable or disable registering at once.
        privacyCheckbox.configure(
            Context.getString2(R.string.auth_register_privacy_checkbox),
            Context.getFormattedString(R.string.auth_register_privacy_checkbox_message, Constants.conditionsUrl, Constants.privacyUrl)
        ) {
            reloadRegisterButtonState()
        }
        privacyCheckbox.setSelected(false)
        commercialCheckbox.configure(
            Context.getString2(R.string.auth_register_comercial_checkbox),
            Context.getString2(R.string.auth_register_comercial_checkbox_message)
        ) {
            reloadRegisterButtonState()
        }
        commercialCheckbox.setSelected(false)
    }

    private fun configureCustomFields() {

        // A length validator with a minimum of one character just requires the name to be
        // non-empty.
        nameCustomEditText.configure(
            inputType = GardatorTextField.InputType.capWords,
            hint = R.string.auth_register_name_field,
            placeHolder = R.string.auth_register_name_field_placeholder,
            errorText = R.string.auth_register_name_error,
            validatorBehaviours = listOf(
                TextFieldLengthValidatorBehavior(
                    textView = nameCustomEditText.getEditText(),
                    minimumNumberOfCharacters = 1
                )
            ),
            onTextChange = ::reloadRegisterButtonState
        )
        // These setNextTextField calls chain the fields in the order name, username, phone,
        // password.
        nameCustomEditText.setNextTextField(usernameCustomEditText)

        usernameCustomEditText.configure(
            inputType = GardatorTextField.InputType.email,
            hint = R.string.auth_register_user_field,
            placeHolder = R.string.auth_register_user_field_placeholder,
            errorText = R.string.auth_register_user_error,
            validatorBehaviours = listOf(
                TextFieldEmailValidatorBehavior(
                    textView = usernameCustomEditText.getEditText()
                )
            ),
            onTextChange = ::reloadRegisterButtonState
        )
        usernameCustomEditText.setNextTextField(phoneCustomEditText)

        // No validator list is given here, so the phone field's validity in the button check comes
        // from the component's own isValid.
        phoneCustomEditText.configure(
            hint = R.string.auth_register_phone_field,
            placeHolder = R.string.auth_register_phone_field_placeholder,
            errorText = R.string.auth_register_phone_error,
            onTextChange = ::reloadRegisterButtonState
        )
        phoneCustomEditText.setNextTextField(passwordCustomEditText)

        // Created before configure so the same instance is both attached to the password field and
        // read by passwordDidChange.
        passwordValidator = TextFieldPasswordValidatorBehavior(
            textView = passwordCustomEditText.getEditText()
        )

        // Password edits go through passwordDidChange, which sets the specific error message and
        // then runs the button check again.
        passwordCustomEditText.configure(
            inputType = GardatorTextField.InputType.password,
            hint = R.string.auth_register_password_field,
            placeHolder = R.string.auth_register_password_field_placeholder,
            errorText = R.string.auth_register_password_error,
            validatorBehaviours = listOf(passwordValidator),
            onTextChange = ::passwordDidChange
        )

    }

}
