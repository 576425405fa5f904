/*
 * Shows one password field, validates it as the user types and sends its text to the presenter
 * when the submit button is pressed. onCreateView binds the layout and wires the button.
 * onViewCreated then builds the validator and configures the field, so binding and
 * passwordValidator exist before any edit is reported. Each edit runs passwordDidChange, which
 * picks one error message and recomputes whether submit is enabled from the validators and the
 * loading overlay's visibility.
 */
package com.gardator.modules.profile.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.gardator.modules.profile.R
import com.gardator.modules.profile.databinding.ProfileChangePasswordFragmentBinding
import com.gardator.modules.profile.presenter.ProfileChangePasswordPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.behavior.validators.TextFieldPasswordValidatorBehavior
import com.synedor.components.textfield.GardatorTextField
import com.synedor.extensions.hideKeyboard
import com.synedor.utils.Context

internal class ProfileChangePasswordFragment :
    PresenterFragment<ProfileChangePasswordPresenter>(R.layout.profile_change_password_fragment), IProfileChangePasswordView {

    private lateinit var binding: ProfileChangePasswordFragmentBinding

    // Views reached through the binding
    private val submitButton: Button get() = binding.button
    private val loadingView: View get() = binding.linearLayout
    private val passwordField get() = binding.passwordField.textField

    /**
     * Created in onViewCreated. passwordDidChange reads its per-rule flags, so it must exist
     * before the field can report edits.
     */
    lateinit var passwordValidator: TextFieldPasswordValidatorBehavior

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState)?.also {
            binding = ProfileChangePasswordFragmentBinding.bind(it)

            submitButton.setOnClickListener { submitPassword() }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        passwordValidator = TextFieldPasswordValidatorBehavior(passwordField.editText)

        // The same validator instance is passed here and read in passwordDidChange, so the
        // per-rule flags and allValidatorsValid agree.
        passwordField.configure(
            inputType = GardatorTextField.InputType.password,
            labelText = R.string.o0,
            errorMessage = R.string.m0,
            validators = listOf(passwordValidator),
            editTextDidChangeCallback = ::passwordDidChange
        )

        updateSubmitButton()
        passwordField.requestFocus()
    }

    override fun setLoading(value: Boolean) {
        loadingView.visibility = if (value) View.VISIBLE else View.GONE
    }

    private fun passwordDidChange() {
        // Only the first unmet rule sets a message, checked in this order: minimum length,
        // lowercase, capitals, numbers. For example, text failing both length and numbers shows
        // only the length message (m0).
        when {
            !passwordValidator.minLengthMet -> {
                passwordField.errorText = Context.getString2(R.string.m0)
            }
            !passwordValidator.lowercaseMet -> {
                passwordField.errorText = Context.getString2(R.string.n0)
            }
            !passwordValidator.capitalLettersMet -> {
                passwordField.errorText = Context.getString2(R.string.l0)
            }
            !passwordValidator.numbersMet -> {
                passwordField.errorText = Context.getString2(R.string.p0)
            }
        }

        updateSubmitButton()
    }

    private fun submitPassword() {
        hideKeyboard()
        presenter.changePassword(passwordField.text)
    }

    /**
     * Derived from the overlay's visibility rather than stored, so it follows whatever setLoading
     * last set.
     */
    val isLoading get() = loadingView.visibility == View.VISIBLE

    private fun updateSubmitButton() {
        val enabled = passwordField.allValidatorsValid()
        // Recomputed only in onViewCreated and after each edit. For example, valid text while the
        // overlay is visible still leaves submit disabled.
        submitButton.isEnabled = enabled && !isLoading
    }
}
