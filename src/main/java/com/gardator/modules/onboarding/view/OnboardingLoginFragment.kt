/*
 * Runs the email-and-password login screen: it checks both fields, enables the login button, and
 * passes login or password-reset requests to the presenter. binding is set in onCreateView, and
 * every field getter reads through it, so nothing may touch those getters before then. After that,
 * onViewCreated sets up the fields and plays the entrance animations. The presenter pushes loading
 * state through showLogin, and each field edit calls reloadLoginButtonState. Both feed the same
 * enable check, which combines the stored state with the current validator results.
 */
package com.gardator.modules.onboarding.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.gardator.foundation.executor.Executor
import com.gardator.modules.onboarding.R
import com.gardator.modules.onboarding.databinding.OnboardingLoginFragmentBinding
import com.gardator.modules.onboarding.presenter.OnboardingLoginPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.synedor.behavior.animations.AppearanceAnimationBehavior
import com.synedor.behavior.validators.TextFieldEmailValidatorBehavior
import com.synedor.behavior.validators.TextFieldLengthValidatorBehavior
import com.synedor.components.button.GardatorAnimatedButton
import com.synedor.components.textfield.GardatorTextField
import com.synedor.components.textfield.ShowPasswordButtonStyle
import com.synedor.extensions.dpToPxInt
import com.synedor.extensions.findViewsById
import com.synedor.extensions.hideKeyboard
import com.synedor.utils.Context

class OnboardingLoginFragment : PresenterFragment<OnboardingLoginPresenter>(R.layout.h), IOnboardingLoginView {

    // region Components

    private lateinit var binding: OnboardingLoginFragmentBinding

    private val loginTextField: GardatorTextField get() = binding.emailField.textField

    private val loginButton: GardatorAnimatedButton get() = binding.loginButton

    /**
     * Built from the current view on each read, which onViewCreated does once per view. Read
     * before the view exists, it is empty.
     */
    private val behaviors get() = createAppearanceBehaviors()

    /**
     * Stays null until the presenter first calls showLogin, and the button stays disabled until
     * then.
     */
    private var loginState: OnboardingLoginState? = null

    private val passwordTextField: GardatorTextField get() = binding.passwordField.textField

    // endregion

    // region IOnboardingLoginView

    override fun showLogin(state: OnboardingLoginState) {
        loginState = state
        // The spinner follows the loading flag. Re-checking the button afterwards disables it
        // while isLoading is true and enables it again once a false state arrives and both fields
        // are still valid.
        loginButton.isAnimating = state.isLoading
        reloadLoginButtonState()
    }

    // region Fragment

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState) ?: return null
        // This must happen before anything reads the field getters. They go through the lateinit
        // binding, which throws UninitializedPropertyAccessException while it is unassigned.
        binding = OnboardingLoginFragmentBinding.bind(view)

        binding.loginButton.setOnClickListener(::onLoginButtonClick)
        binding.forgotPasswordLabel.setOnClickListener(::onRequestPasswordResetClick)

        return view
    }

    override fun onResume() {
        super.onResume()

        // Focus is only pulled to the email field when it is empty, so coming back to the screen
        // with an email already entered leaves focus where it was. The request is deferred through
        // Executor.schedule rather than made right away.
        if (loginTextField.text.isEmpty()) {
            Executor.schedule(0.5, false) {
                loginTextField.requestFocus()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        this.activity?.let {
            Context.setStatusBarStyle(it, Context.ToolbarStyle.DARK)
        }

        // Passing reloadLoginButtonState as the change callback makes every keystroke in either
        // field re-run the enable check.
        loginTextField.configure(
            inputType = GardatorTextField.InputType.email,
            placeHolder = R.string.d,
            labelText = R.string.c,
            validators = listOf(
                TextFieldEmailValidatorBehavior(loginTextField.editText)
            ),
            editTextDidChangeCallback = ::reloadLoginButtonState
        )
        loginTextField.nextTextField = passwordTextField
        loginTextField.regularTextStyle = com.synedor.R.style.U

        passwordTextField.configure(
            inputType = GardatorTextField.InputType.password,
            placeHolder = R.string.b,
            labelText = R.string.a,
            showPasswordButtonStyle = ShowPasswordButtonStyle.white,
            validators = listOf(
                TextFieldLengthValidatorBehavior(passwordTextField.editText, 5, null)
            ),
            editTextDidChangeCallback = ::reloadLoginButtonState
        )
        passwordTextField.regularTextStyle = com.synedor.R.style.U

        // The change callbacks only fire on edits, so the button needs one check up front. With no
        // state received yet, it starts disabled.
        reloadLoginButtonState()

        // Reading behaviors here builds the animation list against the view that now exists.
        behaviors.forEach { it.play() }
    }

    // endregion

    // endregion

    private fun createAppearanceBehaviors(): List<AppearanceAnimationBehavior> {
        // With no view there is nothing to animate, so callers get an empty list and play nothing.
        val rootView = view ?: return emptyList()
        val willHideViews = rootView.findViewsById(
            R.id.b0,
            R.id.u
        )

        // The text fields start 10dp above their resting place and their start is staggered by
        // 0.05, beginning at 0.25. The last group rises from 100dp and starts at 0.3, just after
        // the fields begin.
        return listOf(
            AppearanceAnimationBehavior(willHideViews),
            AppearanceAnimationBehavior(
                listOf(
                    loginTextField,
                    passwordTextField
                )
            ).apply {
                initialTranslationY = (-10).dpToPxInt()
                startDelay = 0.25f
                staggerDelay = 0.05f
            },
            AppearanceAnimationBehavior(
                views = rootView.findViewsById(
                    R.id.d,
                    R.id.e
                ),
            ).apply {
                initialTranslationY = 100.dpToPxInt()
                startDelay = 0.3f
            },
        )
    }

    // Enabled only when both fields are valid and a non-loading state has been received
    private fun reloadLoginButtonState() {
        // When no state has arrived, loginState?.isLoading is null, and null == false is false, so
        // the button stays disabled.
        loginButton.isEnabled = loginTextField.allValidatorsValid() && passwordTextField.allValidatorsValid() &&
            loginState?.isLoading == false
    }

    private fun submitLogin() {
        hideKeyboard()
        // The raw text of both fields is sent. The keyboard is hidden first so it does not cover
        // whatever the login result brings up.
        presenter.login(loginTextField.text, passwordTextField.text)
    }

    private fun requestPasswordReset() {
        // The reset path is not gated by the validators, so the email text goes to the presenter
        // as typed, even if it is empty or invalid.
        presenter.navigateForEmail(loginTextField.text)
    }

    override fun getNavigationAnimation() = NavigationAnimation.transparent

    // region View listeners

    private fun onLoginButtonClick(@Suppress("UNUSED_PARAMETER") view: View) {
        submitLogin()
    }

    private fun onRequestPasswordResetClick(@Suppress("UNUSED_PARAMETER") view: View) {
        requestPasswordReset()
    }

    // endregion
}
