/*
 * Shows a password field and a reset button, and sends the entered password to its presenter. One
 * password validator is kept in a field so that passwordDidChange can read its individual rule
 * flags on each text change. It shows a message for the first unmet rule and then refreshes the
 * button. The button is enabled only when all the field's validators pass and the loading
 * indicator is hidden. setLoading, text changes and view creation each trigger that refresh.
 */
package com.gardator.modules.auth.view

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import butterknife.BindView
import butterknife.OnClick
import com.gardator.modules.auth.presenter.AuthPasswordResetPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.behavior.validators.TextFieldPasswordValidatorBehavior
import com.synedor.components.textfield.GardatorTextField
import com.synedor.extensions.hideKeyboard
import com.synedor.utils.Context

class AuthPasswordResetFragment :
    PresenterFragment<AuthPasswordResetPresenter>(R.layout.auth_password_reset_fragment),
    IAuthPasswordResetView {

    @BindView(R.id.loadingIndicator)
    lateinit var loadingIndicator: ProgressBar

    @BindView(R.id.passwordCustomEditText)
    lateinit var passwordCustomEditText: GardatorTextField
    /**
     * Not bound by ButterKnife; it is assigned in onViewCreated, and reading it earlier throws.
     * The same instance is given to the field as its validator, so the flags read in
     * passwordDidChange come from the validator the field uses.
     */
    lateinit var passwordValidator: TextFieldPasswordValidatorBehavior

    @BindView(R.id.resetButton)
    lateinit var resetButton: Button

    // region State

    val isLoading: Boolean
        get() = loadingIndicator.visibility == View.VISIBLE

    override fun setLoading(value: Boolean) {
        // Order matters: updateResetButton reads isLoading, which is derived from this visibility.
        loadingIndicator.visibility = if (value) View.VISIBLE else View.GONE
        updateResetButton()
    }

    // endregion

    // region Lifecycle

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must be created before configure, since the validator list and the change callback both
        // depend on this field.
        passwordValidator = TextFieldPasswordValidatorBehavior(passwordCustomEditText.editText)
        passwordCustomEditText.configure(
            GardatorTextField.InputType.password,
            R.string.auth_placeholder_password,
            errorMessage = R.string.auth_invalid_password,
            validators = listOf(passwordValidator),
            editTextDidChangeCallback = ::passwordDidChange
        )

        // Sets the button state for the initial text before any edit happens.
        updateResetButton()
    }

    // endregion

    // region Actions

    @OnClick(R.id.resetButton)
    fun resetPassword() {
        hideKeyboard()
        val password = passwordCustomEditText.text

        presenter.resetPassword(password)
    }

    // endregion

    // region Helpers

    // Shows the first unmet password rule as the field error
    private fun passwordDidChange() {
        // Rules are checked in the order length, lowercase, capitals, numbers, and only the first
        // failure is shown. For example, a password failing both length and numbers shows only the
        // length message.
        when {
            !passwordValidator.minLengthMet -> {
                passwordCustomEditText.errorText = Context.getString2(R.string.password_field_validation_length_fmt)
            }
            !passwordValidator.lowercaseMet -> {
                passwordCustomEditText.errorText = Context.getString2(R.string.password_field_validation_lower_case_fmt)
            }
            !passwordValidator.capitalLettersMet -> {
                passwordCustomEditText.errorText = Context.getString2(R.string.password_field_validation_capital_letters_fmt)
            }
            !passwordValidator.numbersMet -> {
                passwordCustomEditText.errorText = Context.getString2(R.string.password_field_validation_numbers_fmt)
            }
        }
        // Runs after the error update on every change, whichever branch matched.
        updateResetButton()
    }

    private fun updateResetButton() {
        val allValidatorsValid = passwordCustomEditText.allValidatorsValid()
        resetButton.isEnabled = allValidatorsValid && !isLoading
    }

    // endregion
}
