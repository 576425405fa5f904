/*
 * Lets the user enter a phone number during onboarding and submit it to the presenter, which sends
 * OnboardingRequestPhoneState back through showPhoneState. The binding is set in onCreateView.
 * Then onViewCreated sets up the phone field, decides whether submit is enabled and plays the
 * entrance animations. Every phone edit and every new state recompute whether submit is enabled,
 * using field validity, the latest state and the last submitted number. When the phone is
 * duplicated, a footer link hides the keyboard and cancels through the presenter.
 */
package com.gardator.modules.onboarding.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.gardator.modules.onboarding.R
import com.gardator.modules.onboarding.databinding.OnboardingRequestPhoneFragmentBinding
import com.gardator.modules.onboarding.presenter.OnboardingRequestPhonePresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.behavior.animations.AppearanceAnimationBehavior
import com.synedor.components.button.GardatorAnimatedButton
import com.synedor.components.phone.GardatorPhoneTextField
import com.synedor.extensions.dpToPxInt
import com.synedor.extensions.hideKeyboard
import com.synedor.extensions.setHidden
import com.synedor.extensions.setHtmlText
import com.synedor.utils.Context

class OnboardingRequestPhoneFragment : PresenterFragment<OnboardingRequestPhonePresenter>(
    R.layout.l,
), IOnboardingRequestPhoneView {

    /**
     * Rebuilt for each new view in onViewCreated. It stays empty until a view exists.
     */
    private var behaviors: List<AppearanceAnimationBehavior> = emptyList()

    /**
     * Assigned in onCreateView. Every view getter below reads it, so none of them may run before a
     * view has been inflated.
     */
    private lateinit var binding: OnboardingRequestPhoneFragmentBinding

    /**
     * Null until the presenter first calls showPhoneState, and while it is null the submit button
     * stays disabled.
     */
    private var state: OnboardingRequestPhoneState? = null

    /**
     * The number as it was at the last submit, or null if this instance has not submitted anything
     * yet.
     */
    private var savedPhone: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val view = super.onCreateView(inflater, container, savedInstanceState)
        with(view) {
            // Without an inflated view there is nothing to bind, so click wiring is skipped and
            // null is returned.
            if (view == null) return null

            binding = OnboardingRequestPhoneFragmentBinding.bind(view)
            binding.submitButton.setOnClickListener { onSubmitClick(it) }
            binding.footerText.setOnClickListener { onChangeAccountClick(it) }
        }
        return view
    }

    /**
     * Executed after onCreate, setup views
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        changeAccountLabel.setHtmlText(Context.getString2(R.string.m0))

        // The phone field must be initialised before updateSubmitButton queries its validators.
        // With no state yet, this first check disables the button.
        setupPhoneField()
        updateSubmitButton()
        // Built here rather than when the field is initialised, because createAppearanceBehaviors
        // needs the view and returns an empty list without it.
        behaviors = createAppearanceBehaviors()
        behaviors.forEach {
            it.play()
        }
    }

    private fun createAppearanceBehaviors(): List<AppearanceAnimationBehavior> {
        val view = view ?: return emptyList()

        val titleBehavior = AppearanceAnimationBehavior(
            view.findViewById<View>(R.id.m0),
        )

        val buttonBehavior = AppearanceAnimationBehavior(
            view.findViewById<View>(R.id.j0),
        ).apply {
            // The button starts 100 dp lower and waits a start delay of 0.6. The title behavior
            // sets neither value here.
            initialTranslationY = 100.dpToPxInt()
            startDelay = 0.6f
        }

        return listOf(titleBehavior, buttonBehavior)
    }

    private fun onChangeAccount() {
        // Hides the keyboard first and then asks the presenter to cancel. This runs only from the
        // footer link, which is visible only for duplicated phones.
        hideKeyboard()

        presenter.cancel()
    }

    private fun setupPhoneField() {
        // Each text change calls onPhoneChanged, so the enabled state of the submit button follows
        // the typed number.
        phoneField.initPhoneField(
            labelText = R.string.q,
            placeHolder = R.string.s,
            errorMessage = R.string.p,
            editTextDidChangeCallback = { onPhoneChanged() },
        )
    }

    private fun onPhoneChanged() {
        updateSubmitButton()
    }

    private val changeAccountLabel: TextView get() = binding.footerText
    private val changeAccountMessageLabel: TextView get() = binding.helperText
    private val submitButton: GardatorAnimatedButton get() = binding.submitButton
    private val phoneField: GardatorPhoneTextField get() = binding.phoneField.phoneField
    private val smsMessageLabel: TextView get() = binding.subtitleText
    private val titleView: TextView get() = binding.titleText

    // True while there is no state or the phone is duplicated, and the phone was not edited since the last submit
    private val isPhoneUnchanged: Boolean get() {
        // Example: with a duplicated state, savedPhone "600" and field "600", this is true;
        // editing the field to "601" makes it false. A non-duplicated state always gives false.
        // Before any submit, the null savedPhone makes a duplicated state give true whatever is
        // typed.
        return (state?.isDuplicatedPhone != false) && (savedPhone == null || savedPhone == phoneField.text)
    }

    private fun onSubmitClick(v: View) {
        submitPhone()
    }

    private fun onChangeAccountClick(v: View) {
        onChangeAccount()
    }

    private fun updateSubmitButton() {
        val isValid = phoneField.allValidatorsValid()
        val button = submitButton
        val state = state
        // All four checks must hold: a valid number, a received state, not saving, and not the
        // unchanged-duplicate case. Any failing check disables the button.
        val isEnabled = isValid && state != null && !state.isSaving && !isPhoneUnchanged
        button.isEnabled = isEnabled
    }

    private fun submitPhone() {
        // Recorded before the call, so a later duplicated state compares further edits against
        // this exact number.
        savedPhone = phoneField.text

        presenter.submitPhone(
            phone = phoneField.text,
        )
    }

    override fun showPhoneState(state: OnboardingRequestPhoneState) {
        // Stored first so that the final updateSubmitButton call sees the new state.
        this.state = state

        titleView.text = Context.getFormattedString(R.string.n0, state.name)

        // A null phone or country code leaves the field's current value in place instead of
        // clearing it.
        state.phone?.let {
            phoneField.text = it
        }
        state.countryCode?.let {
            phoneField.defaultCountryIsoCode = it
        }

        // A duplicated phone hides the SMS subtitle and shows the helper text and change-account
        // link. Otherwise the reverse applies.
        smsMessageLabel.setHidden(state.isDuplicatedPhone)
        changeAccountMessageLabel.setHidden(!state.isDuplicatedPhone)
        changeAccountLabel.setHidden(!state.isDuplicatedPhone)

        // While saving, the button animates, and updateSubmitButton also disables it.
        submitButton.isAnimating = state.isSaving

        updateSubmitButton()
    }
}
