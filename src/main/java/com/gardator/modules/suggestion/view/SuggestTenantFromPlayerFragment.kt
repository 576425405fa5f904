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

/**
 * Player form where only the tenant name is required. Address and description may be empty and
 * never affect whether sending is allowed.
 */
internal class SuggestTenantFromPlayerFragment : PresenterFragment<SuggestTenantFromPlayerPresenter>(R.layout.fragment_tenant_suggest_from_player), ISuggestTenantFromPlayerView {
    private val presenter: SuggestTenantFromPlayerPresenter get() = requirePresenter() as SuggestTenantFromPlayerPresenter
    @BindView internal lateinit var tenantNameCustomEditText: GardatorTextField
    @BindView internal lateinit var addressCustomEditText: GardatorTextField
    @BindView internal lateinit var aboutTenantCustomEditText: GardatorTextField
    @BindView internal lateinit var sendButton: View
    @BindView internal lateinit var loadingIndicator: View

    override fun getNavigationAnimation(): NavigationAnimation = NavigationAnimation.present

    /**
     * The visibility is set before the reload, because isLoading reads it.
     */
    override fun setLoading(value: Boolean) {
        loadingIndicator.visibility = if (value) View.VISIBLE else View.GONE
        reloadSendButtonState()
    }

    val isLoading: Boolean
        get() = loadingIndicator.visibility == View.VISIBLE

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A name of at least one character is the only condition on the form's content.
        val tenantNameEmptyValidator: TextFieldValidatorBehavior = TextFieldLengthValidatorBehavior(editText = tenantNameCustomEditText.editText, minLength = 1)
        tenantNameEmptyValidator.setValidateOnFocus(true)
        tenantNameCustomEditText.configure(
                inputType = GardatorTextField.InputType.text,
                titleLabel = R.string.modules_suggestion_from_player_name_title,
                hintLabel = R.string.modules_suggestion_from_player_name_placeholder,
                errorLabel = R.string.modules_suggestion_from_player_name_validation_error,
                behaviors = listOf(tenantNameEmptyValidator),
                changeListener = { reloadSendButtonState() }
		)
        tenantNameCustomEditText.nextTextField = addressCustomEditText
        // No validators or change listener here, because this field never changes whether sending
        // is allowed.
        addressCustomEditText.configure(
                inputType = GardatorTextField.InputType.text,
                titleLabel = R.string.modules_suggestion_from_player_address_title,
                hintLabel = R.string.modules_suggestion_from_player_address_placeholder
		)
        addressCustomEditText.nextTextField = aboutTenantCustomEditText
        // Free text over three lines, optional like the address.
        aboutTenantCustomEditText.configure(
                inputType = GardatorTextField.InputType.text,
                titleLabel = R.string.modules_suggestion_from_player_tenant_info_title,
                hintLabel = R.string.modules_suggestion_from_player_tenant_info_placeholder,
                numberOfLines = 3
		)

        // Sets the initial button state, since the name's change listener fires only on edits.
        reloadSendButtonState()
        tenantNameCustomEditText.requestFocus()
    }

    /**
     * Sends the optional fields as their current text even when empty.
     */
    @OnClick internal fun send() {
        val tenantName = tenantNameCustomEditText.text
        val address = addressCustomEditText.text
        val aboutTenant = aboutTenantCustomEditText.text
        hideKeyboard()
        presenter.sendSuggestion(tenantName, address, aboutTenant)
    }

    /**
     * Only the name field is checked, matching the one field with a validator.
     */
    internal fun reloadSendButtonState() {
        val formValid = tenantNameCustomEditText.allValidatorsValid()
        sendButton.isEnabled = formValid && !isLoading
    }
}
