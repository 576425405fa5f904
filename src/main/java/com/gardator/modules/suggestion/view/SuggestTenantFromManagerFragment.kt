/*
 * Form that collects a tenant's name, email and phone and passes all three to
 * SuggestTenantFromManagerPresenter. onViewCreated configures each field with its validators and a
 * change callback. It chains name, then mail, then phone through nextTextField. Each callback and
 * each presenter call to setLoading funnels into reloadSendButtonState. That method enables the
 * button only when all three fields report valid and the loading indicator is hidden. Loading
 * state exists only as the indicator's visibility, so these views must be bound before setLoading
 * is called, since reading an unset lateinit field throws.
 */
package com.gardator.modules.suggestion.view

import android.os.Bundle
import android.view.View

import butterknife.BindView
import butterknife.OnClick

import com.gardator.modules.suggestion.presenter.SuggestTenantFromManagerPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.synedor.behavior.validators.TextFieldEmailValidatorBehavior
import com.synedor.behavior.validators.TextFieldLengthValidatorBehavior
import com.synedor.behavior.validators.TextFieldValidatorBehavior
import com.synedor.components.phone.GardatorPhoneTextField
import com.synedor.components.textfield.GardatorTextField
import com.synedor.extensions.hideKeyboard

class SuggestTenantFromManagerFragment : PresenterFragment<SuggestTenantFromManagerPresenter>(R.layout.fragment_suggest_tenant_from_manager), ISuggestTenantFromManagerView {
    @BindView(2131364738) internal lateinit var tenantNameCustomEditText: GardatorTextField
    @BindView(2131363062) internal lateinit var mailCustomEditText: GardatorTextField
    @BindView(2131363920) internal lateinit var phoneCustomEditText: GardatorPhoneTextField
    @BindView(2131364552) internal lateinit var sendButton: View
    @BindView(2131363033) internal lateinit var loadingIndicator: View

    override fun getNavigationAnimation(): NavigationAnimation = NavigationAnimation.present

    /**
     * Recomputes the button right away, so while the indicator is visible the button stays
     * disabled even if every field is valid.
     */
    override fun setLoading(value: Boolean) {
        loadingIndicator.visibility = if (value) View.VISIBLE else View.GONE
        reloadSendButtonState()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Minimum length 1 and no maximum: a blank name fails, and a name such as "Ann" passes.
        val tenantNameEmptyValidator: TextFieldValidatorBehavior = TextFieldLengthValidatorBehavior(textView = tenantNameCustomEditText.editText, minLength = 1, maxLength = null)
        tenantNameEmptyValidator.validateOnFocus = true
        tenantNameCustomEditText.configure(
                inputType = GardatorTextField.InputType.text,
                labelText = R.string.modules_suggestion_from_manager_name_title,
                placeHolder = R.string.modules_suggestion_from_manager_name_placeholder,
                errorMessage = R.string.modules_suggestion_from_manager_name_validation_error,
                validators = listOf(tenantNameEmptyValidator),
                editTextDidChangeCallback = { reloadSendButtonState() }
        )
        // Links the name field to the mail field as its next field.
        tenantNameCustomEditText.nextTextField = mailCustomEditText
        // Unlike the name field, the mail validator is built without validateOnFocus being set.
        mailCustomEditText.configure(
                inputType = GardatorTextField.InputType.email,
                labelText = R.string.modules_suggestion_from_manager_mail_title,
                placeHolder = R.string.modules_suggestion_from_manager_mail_placeholder,
                errorMessage = R.string.modules_suggestion_from_manager_mail_validation_error,
                validators = listOf(TextFieldEmailValidatorBehavior(mailCustomEditText.editText)),
                editTextDidChangeCallback = { reloadSendButtonState() }
        )
        // Links the mail field to the phone field as its next field, completing the name, mail,
        // phone order.
        mailCustomEditText.nextTextField = phoneCustomEditText
        // No validators list is passed here. The phone field's part in formValid comes only from
        // what allValidatorsValid returns for this component.
        phoneCustomEditText.configure(
                inputType = GardatorTextField.InputType.phone,
                labelText = R.string.modules_suggestion_from_manager_phone_title,
                placeHolder = R.string.modules_suggestion_from_manager_phone_placeholder,
                errorMessage = R.string.modules_suggestion_from_manager_phone_validation_error,
                editTextDidChangeCallback = { reloadSendButtonState() }
        )

        // Sets the initial button state once every field is configured, so an empty form starts
        // with the button disabled.
        reloadSendButtonState()
        tenantNameCustomEditText.requestFocus()
    }

    /**
     * Reads all three texts before hiding the keyboard, then sends them in name, mail, phone
     * order. The method performs no checks of its own and relies on the button's enabled state.
     */
    @OnClick(2131364552) fun send() {
        val tenantName = tenantNameCustomEditText.text
        val mail = mailCustomEditText.text
        val phone = phoneCustomEditText.text
        hideKeyboard()
        presenter.sendTenantSuggestion(tenantName, mail, phone)
    }

    /**
     * Worked case: if the name is "Ann" and the mail fails its validator, formValid is false and
     * the button is disabled. If every field is valid but setLoading(true) made the indicator
     * visible, loading is true and the button is still disabled.
     */
    internal fun reloadSendButtonState() {
        val formValid = tenantNameCustomEditText.allValidatorsValid() && mailCustomEditText.allValidatorsValid() && phoneCustomEditText.allValidatorsValid()
        val loading = loadingIndicator.visibility == View.VISIBLE
        sendButton.isEnabled = formValid && !loading
    }
}
