/*
 * Shows an email field and a request button, and sends the entered email to its presenter. The
 * button state is recomputed from the email validators and the loading indicator on three
 * occasions: when loading changes, when the text changes and when the view is created. Loading is
 * not stored separately; it is read back from the indicator's visibility.
 */
package com.gardator.modules.auth.view

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import butterknife.BindView
import butterknife.OnClick
import com.gardator.modules.auth.presenter.AuthPasswordRequestPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.behavior.validators.TextFieldEmailValidatorBehavior
import com.synedor.components.textfield.GardatorTextField
import com.synedor.extensions.hideKeyboard

class AuthPasswordRequestFragment :
    PresenterFragment<AuthPasswordRequestPresenter>(R.layout.auth_password_request_fragment),
    IAuthPasswordRequestView {

    /**
     * Fields bound through ButterKnife are lateinit, so reading one before binding has run throws.
     */
    @BindView(R.id.emailCustomEditText)
    lateinit var emailCustomEditText: GardatorTextField

    @BindView(R.id.loadingIndicator)
    lateinit var loadingIndicator: ProgressBar

    @BindView(R.id.requestButton)
    lateinit var requestButton: Button

    // region State

    val isLoading: Boolean
        get() = loadingIndicator.visibility == View.VISIBLE

    override fun setLoading(value: Boolean) {
        // Visibility is set before the button refresh because isLoading reads this visibility;
        // setLoading(true) therefore disables the button even when the email is valid.
        loadingIndicator.visibility = if (value) View.VISIBLE else View.GONE
        reloadRequestButtonState()
    }

    override fun setEmail(newValue: String) {
        emailCustomEditText.text = newValue
    }

    // endregion

    // region Lifecycle

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        emailCustomEditText.configure(
            GardatorTextField.InputType.email,
            R.string.auth_placeholder_email,
            errorMessage = R.string.auth_invalid_email,
            validators = listOf(TextFieldEmailValidatorBehavior(emailCustomEditText.editText)),
            editTextDidChangeCallback = ::reloadRequestButtonState
        )

        // Initial pass so the button reflects the starting text before any edit fires the change
        // callback.
        reloadRequestButtonState()
    }

    // endregion

    // region Actions

    @OnClick(R.id.requestButton)
    fun requestPassword() {
        // No validation happens here because a disabled Android button does not deliver clicks.
        // The button is enabled only while validators pass and nothing is loading.
        hideKeyboard()
        val email = emailCustomEditText.text

        presenter.requestPassword(email)
    }

    // endregion

    // region Helpers

    private fun reloadRequestButtonState() {
        val allValidatorsValid = emailCustomEditText.allValidatorsValid()
        requestButton.isEnabled = allValidatorsValid && !isLoading
    }

    // endregion
}
