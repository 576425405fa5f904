/*
 * Form that collects a tenant's name, address and a free-text description and passes them to
 * SuggestTenantFromPlayerPresenter. Only the name field gets a validator, so it alone decides
 * validity in reloadSendButtonState. The address and description fields stay optional. Text-change
 * callbacks and presenter calls to setLoading both recompute the button. isLoading reads the
 * indicator's visibility, so that visibility is the only record of a running request.
 */
package com.gardator.modules.suggestion.view

import android.os.Bundle
import android.view.View

import butterknife.BindView
import butterknife.OnClick

import com.gardator.modules.suggestion.presenter.SuggestTenantFromPlayerPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.synedor.behavior.validators.TextFieldLengthValidatorBehavior
import com.synedor.behavior.validators.TextFieldValidatorBehavior
import com.synedor.components.textfield.GardatorTextField
import com.synedor.extensions.hideKeyboard

internal class SuggestTenantFromPlayerFragment : PresenterFragment<SuggestTenantFromPlayerPresenter>(R.layout.fragment_tenant_suggest_from_player), ISuggestTenantFromPlayerView {
    @BindView(2131364738) internal lateinit var tenantNameCustomEditText: GardatorTextField
    @BindView(2131361969) internal lateinit var addressCustomEditText: GardatorTextField
    @BindView(2131361806) internal lateinit var aboutTenantCustomEditText: GardatorTextField
    @BindView(2131364553) internal lateinit var sendButton: View
    @BindView(2131363033) internal lateinit var loadingIndicator: View

    override fun getNavigationAnimation(): NavigationAnimation = NavigationAnimation.present

    override fun setLoading(value: Boolean) {
        loadingIndicator.visibility = if (value) View.VISIBLE else View.GONE
        reloadSendButtonState()
    }

    /**
     * Derived from the indicator rather than a stored flag, so it always matches what setLoading
     * last displayed.
     */
    val isLoading: Boolean
        get() = loadingIndicator.visibility == View.VISIBLE

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Name must be at least one character long, with no maximum; an empty name keeps the
        // button disabled.
        val tenantNameEmptyValidator: TextFieldValidatorBehavior = TextFieldLengthValidatorBehavior(textView = tenantNameCustomEditText.editText, minLength = 1, maxLength = null)
        tenantNameEmptyValidator.validateOnFocus = true
        tenantNameCustomEditText.configure(
                inputType = GardatorTextField.InputType.text,
                labelText = R.string.modules_suggestion_from_player_name_title,
                placeHolder = R.string.modules_suggestion_from_player_name_placeholder,
                errorMessage = R.string.modules_suggestion_from_player_name_validation_error,
                validators = listOf(tenantNameEmptyValidator),
                editTextDidChangeCallback = { reloadSendButtonState() }
		)
        // Chains name, then address, then description through nextTextField.
        tenantNameCustomEditText.nextTextField = addressCustomEditText
        // No validators or change callback, so edits here never recompute the button and any
        // address, including none, is accepted.
        addressCustomEditText.configure(
                inputType = GardatorTextField.InputType.text,
                labelText = R.string.modules_suggestion_from_player_address_title,
                placeHolder = R.string.modules_suggestion_from_player_address_placeholder
		)
        addressCustomEditText.nextTextField = aboutTenantCustomEditText
        // Multi-line field with no validators and no change callback, so its content never affects
        // the button.
        aboutTenantCustomEditText.configure(
                inputType = GardatorTextField.InputType.text,
                labelText = R.string.modules_suggestion_from_player_tenant_info_title,
                placeHolder = R.string.modules_suggestion_from_player_tenant_info_placeholder,
                minLines = 3
		)

        // Sets the starting state once after configuring; with an empty name, the button starts
        // disabled.
        reloadSendButtonState()
        tenantNameCustomEditText.requestFocus()
    }

    /**
     * The presenter receives the arguments in name, address, description order, and address or
     * description may be empty.
     */
    @OnClick(2131364553) fun send() {
        val tenantName = tenantNameCustomEditText.text
        val address = addressCustomEditText.text
        val aboutTenant = aboutTenantCustomEditText.text
        hideKeyboard()
        presenter.sendTenantSuggestion(tenantName, address, aboutTenant)
    }

    /**
     * Only the name decides validity. For example, the name "Ann" with an empty address enables
     * the button unless isLoading is true.
     */
    internal fun reloadSendButtonState() {
        val formValid = tenantNameCustomEditText.allValidatorsValid()
        sendButton.isEnabled = formValid && !isLoading
    }
}
