/*
 * Drives the sign-up form. It binds the inflated view, configures the name, email, phone and
 * password fields and two checkboxes, plays entry animations, and sends the collected values to
 * the presenter. Every field edit and checkbox toggle leads to reloadRegisterButtonState. That
 * method enables submit only when the privacy box is ticked, all four fields pass their
 * validators, and the presenter's last state is not loading. The presenter pushes that state back
 * through showRegister, which also starts or stops the button's loading animation.
 */
package com.gardator.modules.onboarding.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.gardator.modules.onboarding.Constants
import com.gardator.modules.onboarding.R
import com.gardator.modules.onboarding.databinding.OnboardingRegisterFragmentBinding
import com.gardator.modules.onboarding.presenter.OnboardingRegisterPresenter
import com.gardator.modules.onboarding.presenter.RegisterInput
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.behavior.animations.AppearanceAnimationBehavior
import com.synedor.behavior.validators.TextFieldEmailValidatorBehavior
import com.synedor.behavior.validators.TextFieldLengthValidatorBehavior
import com.synedor.behavior.validators.TextFieldPasswordValidatorBehavior
import com.synedor.components.button.GardatorAnimatedButton
import com.synedor.components.checkbox.GardatorCheckbox
import com.synedor.components.phone.GardatorPhoneTextField
import com.synedor.components.textfield.GardatorTextField
import com.synedor.extensions.dpToPxInt
import com.synedor.extensions.findViewsById
import com.synedor.extensions.hideKeyboard
import com.synedor.utils.Context

class OnboardingRegisterFragment : PresenterFragment<OnboardingRegisterPresenter>(R.layout.j), IOnboardingRegisterView {

    /**
     * Assigned in onCreateView only when the superclass returns a view. Every field getter below
     * reads it, so touching a field before then throws.
     */
    private lateinit var binding: OnboardingRegisterFragmentBinding

    /**
     * Stays null until the presenter first calls showRegister. While it is null the button stays
     * disabled, because null == false is false.
     */
    private var viewState: OnboardingRegisterViewState? = null

    /**
     * Rebuilt each time the view is created. That must happen after the view exists; otherwise
     * createAnimationBehaviors returns an empty list and nothing animates.
     */
    private var behaviors: List<AppearanceAnimationBehavior> = emptyList()
    /**
     * Created in configureCustomFields. passwordDidChange reads its per-rule flags, so that method
     * must not run before it exists.
     */
    private lateinit var passwordValidator: TextFieldPasswordValidatorBehavior

    //region lifecycle
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The superclass inflates the layout given to the constructor. A null root leaves binding
        // unassigned.
        val root = super.onCreateView(inflater, container, savedInstanceState)
        if (root != null) {
            binding = OnboardingRegisterFragmentBinding.bind(root)
            binding.submitButton.setOnClickListener { submitRegistration() }
        }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters here. Fields and their validators must be configured before
        // reloadRegisterButtonState queries them, and passwordValidator is created here before any
        // password edit can reach passwordDidChange.
        configureCustomFields()
        setupCheckboxes()
        // Initial evaluation. With viewState still null, this leaves the button disabled.
        reloadRegisterButtonState()
        behaviors = createAnimationBehaviors()
        behaviors.forEach { it.play() }
    }
    //endregion

    //region Setup
    private fun createAnimationBehaviors(): List<AppearanceAnimationBehavior> {
        // Returns no behaviors when there is no view, so nothing is played.
        val root = view ?: return emptyList()
        val textLabelsBehaviour = AppearanceAnimationBehavior(root.findViewsById(R.id.h0, R.id.u))

        // Fields enter in this list order, from name down to the privacy box. They start from 10dp
        // above, with a 0.2 start delay and a 0.05 staggerDelay. The button starts 100dp below and
        // at 0.6.
        val fieldsBehaviour = AppearanceAnimationBehavior(listOf<RelativeLayout>(
            nameField,
            emailField,
            phoneField,
            passwordField,
            commercialCheckbox,
            privacyCheckbox
        ))
        fieldsBehaviour.initialTranslationY = (-10).dpToPxInt()
        fieldsBehaviour.startDelay = 0.2f
        fieldsBehaviour.staggerDelay = 0.05f

        val buttonBehaviour = AppearanceAnimationBehavior(root.findViewById<View>(R.id.F0))
        buttonBehaviour.initialTranslationY = 100.dpToPxInt()
        buttonBehaviour.startDelay = 0.6f
        return listOf(
            textLabelsBehaviour,
            fieldsBehaviour,
            buttonBehaviour
        )
    }

    private fun setupCheckboxes() {
        // The consent text is formatted with the conditions and privacy URLs. Ticking or unticking
        // re-evaluates the button and hides the keyboard.
        privacyCheckbox.bind(Context.getString2(R.string.w), Context.getFormattedString(R.string.u,
                                                                                       Constants.conditionsUrl,
                                                                                       Constants.privacyUrl)) {
            reloadRegisterButtonState()
            hideKeyboard()
        }
        // Each new view starts with both boxes unticked.
        privacyCheckbox.setSelected(false)

        commercialCheckbox.bind(
            Context.getString2(R.string.g), Context.getFormattedString(
                R.string.f, Constants.privacyUrl
            )
        ) {
            reloadRegisterButtonState()
            hideKeyboard()
        }
        commercialCheckbox.setSelected(false)
    }

    private fun configureCustomFields() {
        // Name field
        nameField.configure(
            inputType = GardatorTextField.InputType.capWords,
            labelText = R.string.k,
            placeHolder = R.string.l,
            errorMessage = R.string.j,
            validators = listOf(TextFieldLengthValidatorBehavior(nameField.editText, 1, null)),
            editTextDidChangeCallback = ::reloadRegisterButtonState
        )
        // Editor navigation runs name, then email, then phone, then password.
        nameField.nextTextField = emailField

        // Email field
        emailField.configure(
            inputType = GardatorTextField.InputType.email,
            labelText = R.string.z,
            placeHolder = R.string.A,
            errorMessage = R.string.y,
            validators = listOf(TextFieldEmailValidatorBehavior(emailField.editText)),
            editTextDidChangeCallback = ::reloadRegisterButtonState
        )
        emailField.nextTextField = phoneField

        // Phone field
        phoneField.initPhoneField(
            labelText = R.string.q,
            placeHolder = R.string.s,
            errorMessage = R.string.p,
            editTextDidChangeCallback = ::reloadRegisterButtonState
        )
        phoneField.nextTextField = passwordField

        // Password field
        passwordValidator = TextFieldPasswordValidatorBehavior(passwordField.editText)
        passwordField.configure(
            inputType = GardatorTextField.InputType.password,
            labelText = R.string.n,
            placeHolder = R.string.o,
            errorMessage = R.string.m,
            validators = listOf(passwordValidator),
            editTextDidChangeCallback = ::passwordDidChange)
    }
    //endregion

    //region Getters
    private val nameField: GardatorTextField
        get() {
            // Each getter reads binding on every access. Email maps to the third text field
            // binding and password to the second.
            return binding.firstTextField.textField
        }

    private val emailField: GardatorTextField
        get() {
            return binding.thirdTextField.textField
        }

    private val passwordField: GardatorTextField
        get() {
            return binding.secondTextField.textField
        }

    private val phoneField: GardatorPhoneTextField
        get() {
            return binding.phoneField.phoneField
        }

    private val privacyCheckbox: GardatorCheckbox
        get() {
            return binding.checkbox
        }

    private val commercialCheckbox: GardatorCheckbox
        get() {
            return binding.secondCheckbox
        }

    private val registerButton: GardatorAnimatedButton
        get() {
            return binding.submitButton
        }
    //endregion

    //region Validation
    private fun passwordDidChange() {
        // Rules are checked in a fixed order and only the first unmet one is shown. For example, a
        // password long enough but with no lowercase gets the lowercase message, even if it also
        // lacks capitals and digits. When all four flags are met, errorText is left as it was.
        if (!passwordValidator.minLengthMet) {
            passwordField.errorText = Context.getString2(R.string.p0)
        } else if (!passwordValidator.lowercaseMet) {
            passwordField.errorText = Context.getString2(R.string.q0)
        } else if (!passwordValidator.capitalLettersMet) {
            passwordField.errorText = Context.getString2(R.string.o0)
        } else if (!passwordValidator.numbersMet) {
            passwordField.errorText = Context.getString2(R.string.r0)
        }
        reloadRegisterButtonState()
    }

    private fun reloadRegisterButtonState() {
        // All five conditions must hold, and the && chain stops at the first false one.
        val validFlag = privacyCheckbox.isSelected
                && emailField.allValidatorsValid()
                && passwordField.allValidatorsValid()
                && phoneField.allValidatorsValid()
                && nameField.allValidatorsValid()

        // This is true only for a non-null state that is not loading. A missing state or an
        // in-flight request both disable the button.
        registerButton.isEnabled = validFlag && viewState?.isLoading == false
    }
    //endregion

    //region Actions
    fun submitRegistration() {
        hideKeyboard()
        // Values go in the order email, password, name, phone, country code, commercial, privacy.
        // With no selected country, the code is an empty string.
        presenter.register(
            RegisterInput(
                emailField.text,
                passwordField.text,
                nameField.text,
                phoneField.text,
                phoneField.selectedCountry?.isoCode ?: "",
                commercialCheckbox.isSelected,
                privacyCheckbox.isSelected
            )
        )
    }
    //endregion

    override fun showRegister(state: OnboardingRegisterViewState) {
        // Stored first so the reload below sees the new loading flag.
        viewState = state
        registerButton.isAnimating = state.isLoading
        reloadRegisterButtonState()
    }
}
