/*
 * Collects a phone number with its country and two consent checkboxes, and hands them to the
 * presenter when the register button is tapped. Once the view is created, each field gets a change
 * callback that recomputes whether the button is enabled. The button is enabled only while privacy
 * consent is selected, the phone field is valid and the loading indicator is shown as hidden.
 * Setting isLoading toggles the indicator and re-evaluates the button too.
 */
package com.gardator.modules.auth.view

import android.os.Bundle
import android.view.View
import android.widget.Button

import butterknife.BindView
import butterknife.OnClick

import com.gardator.R
import com.gardator.general.Constants
import com.gardator.modules.auth.presenter.AuthCompleteRegisterThirdPartyPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.synedor.components.checkbox.GardatorCheckbox
import com.synedor.components.phone.GardatorPhoneTextField
import com.synedor.extensions.isHidden
import com.synedor.utils.Context

class AuthCompleteRegisterThirdPartyFragment :
    PresenterFragment<AuthCompleteRegisterThirdPartyPresenter>(R.layout.auth_complete_register_third_party_fragment),
    IAuthCompleteRegisterThirdPartyView {

    @BindView(R.id.complete_register_button)
    lateinit var registerButton: Button

    @BindView(R.id.loading_indicator)
    lateinit var loadingIndicator: View

    @BindView(R.id.complete_register_phone_edit_text_custom)
    lateinit var phoneTextField: GardatorPhoneTextField

    @BindView(R.id.complete_register_privacy_checkbox)
    lateinit var privacyCheckbox: GardatorCheckbox

    @BindView(R.id.complete_register_commercial_checkbox)
    lateinit var commercialCheckbox: GardatorCheckbox

    override fun getDefaultNavigationAnimation(): NavigationAnimation = NavigationAnimation.present

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fields are configured only after the base setup has run, since they act on the bound
        // views.
        configureCustomFields()
    }

    @OnClick(R.id.complete_register_button)
    fun register() {
        // Arguments follow the presenter's order, with commercial consent before privacy consent.
        presenter.register(
            phoneTextField.text,
            phoneTextField.selectedCountry?.isoCode ?: "",
            commercialCheckbox.isSelected,
            privacyCheckbox.isSelected
        )
    }

    private fun configureCustomFields() {
        privacyCheckbox.configure(
            title = Context.getString2(R.string.auth_register_privacy_checkbox),
            text = Context.getFormattedString(
                R.string.auth_register_privacy_checkbox_message,
                Constants.conditionsUrl,
                Constants.privacyUrl
            ),
            { reloadRegisterButtonState() }
        )
        // Both consents start unselected, so privacy must be chosen by the user before the button
        // can be enabled.
        privacyCheckbox.isSelected = false

        commercialCheckbox.configure(
            title = Context.getString2(R.string.auth_register_comercial_checkbox),
            text = Context.getString2(R.string.auth_register_comercial_checkbox_message),
            { reloadRegisterButtonState() }
        )
        commercialCheckbox.isSelected = false

        phoneTextField.configure(
            labelRes = R.string.auth_register_phone_field,
            placeholderRes = R.string.auth_register_phone_field_placeholder,
            errorRes = R.string.auth_register_phone_error,
        ) {
            reloadRegisterButtonState()
        }
    }

    /**
     * Checks button state according with terms selected
     * Enables the button if everything is right
     * Disables the button if something is wrong or the user is loading
     */
    fun reloadRegisterButtonState() {
        // Commercial consent is optional and not checked here. For example, privacy selected and a
        // valid phone while loading still gives a disabled button.
        val termsAndPrivacyAccepted = privacyCheckbox.isSelected && phoneTextField.isValid
        registerButton.isEnabled = termsAndPrivacyAccepted && !isLoading
    }

    override var isLoading: Boolean
        get() = !loadingIndicator.isHidden
        set(newValue) {
            // Loading state is stored only as the indicator's visibility, which the getter reads
            // back.
            loadingIndicator.isHidden = !newValue
            // Recomputing here disables the button during loading and re-enables it afterwards if
            // the fields are still valid.
            reloadRegisterButtonState()
        }
}
