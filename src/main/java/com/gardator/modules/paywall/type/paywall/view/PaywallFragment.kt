/*
 * Hosts a paywall screen that shows whatever step its view model publishes. Each observed step
 * shows one of the subscription, loading or success sub-layouts and hides the others, or finishes
 * the activity. The binding is set in onCreateView and cleared in onDestroyView, so it is readable
 * only while the view exists. Picking a plan goes through the bindPlanFeatures callbacks into
 * purchasePackage. That method updates the button, the view model's selection and the trial text
 * together. The back press and the header image both call the view model's dismiss.
 */
package com.gardator.modules.paywall.type.paywall.view

import android.app.Activity
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import com.dalsatia.model.paywall.InAppPurchase
import com.gardator.modules.paywall.R
import com.gardator.modules.paywall.databinding.PaywallFragmentBinding
import com.gardator.modules.paywall.extension.applyPaywallTheme
import com.gardator.modules.paywall.extension.applyTransparentHeaderStyle
import com.gardator.modules.paywall.type.paywall.bindPlanFeatures
import com.gardator.modules.paywall.type.paywall.model.PaywallStep
import com.gardator.modules.paywall.type.paywall.presenter.PaywallViewModel
import com.gardator.mozart.architecture.viewmodel.ViewModelFragment
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.synedor.extensions.fadeIn
import com.synedor.extensions.setVisibilityAnimated
import com.synedor.extensions.setHtmlText
import com.synedor.utils.Context

class PaywallFragment : ViewModelFragment<PaywallViewModel>(R.layout.b) {

    /**
     * Holds the binding only between onCreateView and onDestroyView.
     */
    private var _binding: PaywallFragmentBinding? = null

    /**
     * Throws if read outside that window. The state observer uses viewLifecycleOwner, so it stops
     * before the binding is cleared.
     */
    private val binding get() = _binding!!

    override fun getNavigationAnimation() = NavigationAnimation.present

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Enabled from the start and tied to this fragment's lifecycle, so while it is registered
        // a back press never pops the screen directly. It only asks the view model to dismiss.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewModel?.dismiss()
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Runs each time the view is created, before the superclass inflates the layout.
        activity?.applyPaywallTheme()

        val view = super.onCreateView(inflater, container, savedInstanceState)
        // onViewCreated runs only for a non-null view, so the binding is set before anything there
        // reads it.
        if (view != null) {
            _binding = PaywallFragmentBinding.bind(view)
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.applyTransparentHeaderStyle(binding.imageView)

        setupClickListeners()

        // The view model is told the screen is presented before the state observer is attached.
        viewModel?.onPresented()

        // LiveData delivers the current value when the observer attaches and then each new step.
        // The !! assumes the view model never posts null.
        viewModel?.getState()?.observe(viewLifecycleOwner) { step ->
            showStep(step!!)
            // Sets the paint flags on every step, replacing any other flags with the underline
            // alone.
            binding.subscriptionStep.restoreButton.root.paintFlags = Paint.UNDERLINE_TEXT_FLAG

            // Restore visibility is checked again on each step, so a change in the view model
            // shows up on the next emission.
            if (viewModel?.isRestorePurchaseEnabled() == true) {
                binding.subscriptionStep.restoreButton.root.fadeIn()
            } else {
                binding.subscriptionStep.restoreButton.root.setVisibilityAnimated(visibility = View.GONE)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * For example, Loading shows the loading layout and hides subscription. Success shows success
     * and hides both others. Done finishes the activity without touching the views.
     */
    private fun showStep(step: PaywallStep) {
            when (step) {
            is PaywallStep.Subscription -> {
                // The initial button text and trial text come from the step's selected purchase.
                // Later changes arrive through purchasePackage.
                updateButtonText(step.selectedInAppPurchase.hasFreeTrial())
                binding.subscriptionStep.termsContainer.termsText.setHtmlText(
                    Context.getString2(R.string.M)
                )
                binding.subscriptionStep.freeTrialInfoTextView.setHtmlText(
                    Context.getFormattedString(
                        R.string.I,
                        step.selectedInAppPurchase.freeTrialDays.toString()
                    )
                )
                // The monthly and annual callbacks capture this step's paywallModel, so a later
                // Subscription step rebinds them with its own model.
                binding.subscriptionStep.planFeaturesLayout.bindPlanFeatures(
                    paywallModel = step.paywallModel,
                    selectedInAppPurchase = step.selectedInAppPurchase,
                    monthly = { purchasePackage(step.paywallModel.monthly) },
                    annual = { purchasePackage(step.paywallModel.annual) },
                )


                binding.subscriptionStep.root.fadeIn()
                binding.loadingStep.root.setVisibilityAnimated()
            }

            PaywallStep.Loading -> {
                binding.loadingStep.root.fadeIn()
                binding.subscriptionStep.root.setVisibilityAnimated()
            }

            PaywallStep.Success -> {
                binding.successStep.root.fadeIn()
                binding.loadingStep.root.setVisibilityAnimated()
                binding.subscriptionStep.root.setVisibilityAnimated()
            }

            PaywallStep.Done -> {
                activity?.finish()
            }
        }
    }

    /**
     * The purchase button passes no package, so this call is the only place in this file where the
     * chosen plan reaches the view model.
     */
    private fun purchasePackage(inAppPackage: InAppPurchase) {
        updateButtonText(inAppPackage.hasFreeTrial())
        viewModel?.setSelectedInAppPurchase(inAppPackage)
        showFreeTrialDays(freeTrialDays = inAppPackage.freeTrialDays)
    }

    /**
     * Uses the same formatting as showStep; 7 days is passed as the text "7".
     */
    private fun showFreeTrialDays(freeTrialDays: Int) {
        binding.subscriptionStep.freeTrialInfoTextView.setHtmlText(
            Context.getFormattedString(
                R.string.I,
                freeTrialDays.toString(),
            )
        )
    }

    private fun setupClickListeners() {
        with(binding) {
            // The terms snippet's skip button is joined only on the onboarding paywall; here nothing joins it.
            subscriptionStep.termsContainer.skipButton.visibility = View.GONE

            imageView.setOnClickListener {
                viewModel?.dismiss()
            }

            subscriptionStep.termsContainer.termsText.setOnClickListener {
                viewModel?.openConditions()
            }

            subscriptionStep.purchaseButton.setOnClickListener {
                viewModel?.purchase(activity = activity as Activity)
            }

            subscriptionStep.restoreButton.root.setOnClickListener {
                viewModel?.restorePurchases()
            }

            successStep.continueButton.setOnClickListener {
                viewModel?.close()
            }
        }
    }

    /**
     * true picks R.string.w and false R.string.v. The timeline snippet's trial label uses the same
     * pair in the same way.
     */
    private fun updateButtonText(hasFreeTrial: Boolean) {
        binding.subscriptionStep.purchaseButton.text = if(hasFreeTrial) {
            getString(R.string.w)
        } else {
            getString(R.string.v)
        }
    }
}
