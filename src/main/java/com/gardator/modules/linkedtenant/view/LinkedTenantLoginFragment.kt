/*
 * Sign-in screen for a linked tenant: the presenter pushes the tenant's title, address and image
 * and a prefilled username into the views, and the login button passes the typed email and
 * password back to it. Each text field runs its validators and calls updateLoginButton on every
 * edit, and setLoading does the same. The button is enabled only when both fields pass and the
 * loading indicator is hidden. The indicator's visibility is itself the loading state, so nothing
 * else records it. Skipping asks the presenter to dismiss instead.
 */
package com.gardator.modules.linkedtenant.view

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import butterknife.BindView
import butterknife.OnClick
import com.gardator.modules.linkedtenant.presenter.LinkedTenantLoginPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.synedor.behavior.validators.TextFieldEmailValidatorBehavior
import com.synedor.behavior.validators.TextFieldLengthValidatorBehavior
import com.synedor.components.textfield.GardatorTextField
import com.synedor.extensions.hideKeyboard
import com.synedor.extensions.setImageFromUrlWithPlaceholderRes

class LinkedTenantLoginFragment : PresenterFragment<LinkedTenantLoginPresenter>(R.layout.fragment_linked_tenant_login),
    ILinkedTenantLoginView {

    @BindView(2131362059)
    lateinit var imageView: ImageView

    @BindView(2131364801)
    lateinit var titleTextView: TextView

    @BindView(2131361971)
    lateinit var addressTextView: TextView

    @BindView(2131363033)
    lateinit var loadingIndicator: ProgressBar

    @BindView(2131364891)
    lateinit var usernameCustomEditText: GardatorTextField

    @BindView(2131363650)
    lateinit var passwordCustomEditText: GardatorTextField

    @BindView(2131363049)
    lateinit var loginButton: Button

    override fun getNavigationAnimation(): NavigationAnimation = NavigationAnimation.present

    override fun showTenant(title: String, address: String, image: String?) {
        titleTextView.text = title
        addressTextView.text = address
        imageView.setImageFromUrlWithPlaceholderRes(image, R.drawable.linked_tenant_placeholder)
    }

    override fun showUsername(username: String) {
        usernameCustomEditText.text = username
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        usernameCustomEditText.configure(
            inputType = GardatorTextField.InputType.email,
            placeHolder = R.string.hint_email,
            errorMessage = R.string.error_invalid_email,
            validators = listOf(TextFieldEmailValidatorBehavior(usernameCustomEditText.editText)),
            editTextDidChangeCallback = { updateLoginButton() }
        )
        // Chains the username field to the password field as its next field.
        usernameCustomEditText.nextTextField = passwordCustomEditText
        passwordCustomEditText.configure(
            inputType = GardatorTextField.InputType.password,
            placeHolder = R.string.password,
            errorMessage = R.string.please_fill_out_the_field,
            validators = listOf(TextFieldLengthValidatorBehavior(passwordCustomEditText.editText, 1, null)),
            editTextDidChangeCallback = { updateLoginButton() }
        )
        // Sets the starting enabled state before any edit has fired the change callbacks.
        updateLoginButton()
    }

    override fun setLoading(loading: Boolean) {
        loadingIndicator.visibility = if (loading) View.VISIBLE else View.GONE
        // Must run after the visibility change above, because updateLoginButton reads loading from
        // that visibility and would otherwise see the old state.
        updateLoginButton()
    }

    /**
     * Called from both fields' change callbacks, from setLoading and once when the view is
     * created.
     */
    fun updateLoginButton() {
        val validated = usernameCustomEditText.allValidatorsValid() && passwordCustomEditText.allValidatorsValid()
        // Loading is not stored separately; the indicator's visibility is the only record of it.
        val isLoading = loadingIndicator.visibility == View.VISIBLE
        // E.g. a valid email and a non-empty password while loading gives false; after
        // setLoading(false) the same fields give true.
        loginButton.isEnabled = validated && !isLoading
    }

    @OnClick(2131363049)
    fun login() {
        // Validation is not checked again here; the button's enabled state is the only gate before
        // the raw field texts reach the presenter.
        hideKeyboard()
        requirePresenter().login(
            usernameCustomEditText.text,
            passwordCustomEditText.text
        )
    }

    @OnClick(2131363052)
    fun skipLogin() {
        // Leaves without logging in; closing the screen is left to the presenter.
        requirePresenter().dismiss()
    }
}
