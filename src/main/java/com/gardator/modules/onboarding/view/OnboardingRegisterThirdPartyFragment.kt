/*
 * Drives a reduced sign-up form that collects only a phone number and the two consent checkboxes,
 * then hands them to the presenter. Edits and toggles call updateRegisterButton. It enables submit
 * only when the privacy box is ticked, the phone passes its validators, and the presenter's latest
 * state is non-null and not loading. showRegisterThirdParty delivers that state and drives the
 * button's loading animation. Entry animations are rebuilt for each view and dropped in
 * onDestroyView.
 */
package com.gardator.modules.onboarding.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.gardator.modules.onboarding.Constants
import com.gardator.modules.onboarding.R
import com.gardator.modules.onboarding.databinding.OnboardingRegisterThirdPartyFragmentBinding
import com.gardator.modules.onboarding.presenter.OnboardingRegisterThirdPartyPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.behavior.animations.AppearanceAnimationBehavior
import com.synedor.components.button.GardatorAnimatedButton
import com.synedor.components.checkbox.GardatorCheckbox
import com.synedor.components.phone.GardatorPhoneTextField
import com.synedor.extensions.dpToPxInt
import com.synedor.extensions.findViewsById
import com.synedor.extensions.hideKeyboard
import com.synedor.utils.Context

class OnboardingRegisterThirdPartyFragment :
    PresenterFragment<OnboardingRegisterThirdPartyPresenter>(R.layout.k),
    IOnboardingRegisterThirdPartyView {

    /**
     * Assigned only when the superclass returns a view, and every getter below depends on it.
     */
    private lateinit var binding: OnboardingRegisterThirdPartyFragmentBinding

    /**
     * Null until showRegisterThirdParty is first called, which keeps the button disabled until
     * then.
     */
    private var viewState: OnboardingRegisterThirdPartyState? = null

    /**
     * Rebuilt for each new view in onViewCreated and cleared when the view is destroyed.
     */
    private var behaviors: List<AppearanceAnimationBehavior> = emptyList()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = super.onCreateView(inflater, container, savedInstanceState)
        if (root != null) {
            binding = OnboardingRegisterThirdPartyFragmentBinding.bind(root)
            // Tapping submit forwards the phone and checkbox values to the presenter.
            binding.submitButton.setOnClickListener { submitRegistration() }
        }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Besides the checkboxes, this also configures the phone field, so phone edits can reach
        // updateRegisterButton.
        setupCheckboxes()
        behaviors = createAnimationBehaviors()
        behaviors.forEach { it.play() }
    }

    override fun onDestroyView() {
        // Cleared before super, so the list holds no behaviors built over the views being
        // destroyed.
        behaviors = emptyList()
        super.onDestroyView()
    }

    //region Setup
    private fun createAnimationBehaviors(): List<AppearanceAnimationBehavior> {
        val root = view ?: return emptyList()
        val textLabelsBehaviour = AppearanceAnimationBehavior(root.findViewsById(R.id.h0, R.id.u))

        // Uses the same timing as the full register form: a 0.2 start, a 0.05 stagger and a 10dp
        // upward offset. The first view is looked up by id rather than through binding.
        val fieldsBehaviour = AppearanceAnimationBehavior(
            listOf<View>(
                root.findViewById<View>(R.id.g0),
                phoneField,
                commercialCheckbox,
                privacyCheckbox
            )
        )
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
        privacyCheckbox.bind(Context.getString2(R.string.w), Context.getFormattedString(R.string.u,
                                                                                       Constants.conditionsUrl,
                                                                                       Constants.privacyUrl)) {
            updateRegisterButton()
            hideKeyboard()
        }
        // Both boxes start unticked for each new view.
        privacyCheckbox.setSelected(false)

        commercialCheckbox.bind(
            Context.getString2(R.string.g), Context.getFormattedString(
                R.string.f, Constants.privacyUrl
            )
        ) {
            updateRegisterButton()
            hideKeyboard()
        }
        commercialCheckbox.setSelected(false)

        // Phone field
        phoneField.initPhoneField(
            labelText = R.string.q,
            placeHolder = R.string.s,
            errorMessage = R.string.p,
            editTextDidChangeCallback = { updateRegisterButton() },
            editorActionCallback = {
                hideKeyboard()
                true
            }
        )
    }
    //endregion

    //region Getters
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

    //region Actions
    private fun submitRegistration() {
        // The country code falls back to an empty string when no country is selected.
        presenter.register(
            phoneField.text,
            phoneField.selectedCountry?.isoCode ?: "",
            commercialCheckbox.isSelected,
            privacyCheckbox.isSelected
        )
    }
    //endregion

    //region Validation
    private fun updateRegisterButton() {
        // Only privacy consent and the phone validators gate the button. The commercial box plays
        // no part.
        val validFlag =
            privacyCheckbox.isSelected
                && phoneField.allValidatorsValid()

        // A null viewState makes this false, and so does a loading state.
        registerButton.isEnabled = validFlag && viewState?.isLoading == false
    }
    //endregion

    override fun showRegisterThirdParty(state: OnboardingRegisterThirdPartyState) {
        // Stored before updateRegisterButton so it sees the new loading flag.
        viewState = state
        registerButton.isAnimating = state.isLoading
        updateRegisterButton()
    }
}
