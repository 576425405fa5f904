/*
 * Hosts the onboarding paywall screen: it forwards back presses and the close, skip, subscribe,
 * restore and continue taps to PaywallOnboardingViewModel, and redraws itself whenever the view
 * model's step LiveData emits. Each step fades in one child layout (loading, subscription or
 * success) and animates the others, while the Done step finishes the hosting activity. The binding
 * exists only between onCreateView and onDestroyView, so all view access goes through bnd inside
 * that window. Observation is tied to viewLifecycleOwner so emissions stop with the view.
 */
package com.gardator.modules.paywall.type.onboarding.view

import android.app.Activity
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import com.gardator.modules.paywall.R
import com.gardator.modules.paywall.databinding.PaywallOnboardingFragmentBinding
import com.gardator.modules.paywall.extension.applyPaywallTheme
import com.gardator.modules.paywall.extension.applyTransparentHeaderStyle
import com.gardator.modules.paywall.type.onboarding.bindSubscriptionStep
import com.gardator.modules.paywall.type.onboarding.model.PaywallOnboardingStep
import com.gardator.modules.paywall.type.onboarding.presenter.PaywallOnboardingViewModel
import com.gardator.mozart.architecture.viewmodel.ViewModelFragment
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.synedor.extensions.fadeIn
import com.synedor.extensions.setVisibilityAnimated

internal class PaywallOnboardingFragment : ViewModelFragment<PaywallOnboardingViewModel>(R.layout.paywall_onboarding_fragment) {
    override fun getNavigationAnimation(): NavigationAnimation = NavigationAnimation.present

    /**
     * Nullable so onDestroyView can drop the view references while the fragment itself stays
     * alive.
     */
    private var binding: PaywallOnboardingFragmentBinding? = null
    /**
     * Non-null shortcut; the !! throws a NullPointerException if read before onCreateView binds or
     * after onDestroyView clears the binding.
     */
    private val bnd get() = binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered with this fragment as lifecycle owner and enabled from the start, so system
        // back routes to onDismissed instead of the default back handling while the fragment is
        // started.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewModel?.onDismissed()
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Applied to the activity before the superclass inflates the layout given in the
        // constructor.
        activity?.applyPaywallTheme()
        // Binds to the view the superclass returns; if that is null, binding stays null.
        return super.onCreateView(inflater, container, savedInstanceState)?.also {
            binding = PaywallOnboardingFragmentBinding.bind(it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.applyTransparentHeaderStyle(bnd.imageView)

        bindClickListeners()

        // Called after the listeners are bound and before the step observer is attached; LiveData
        // then delivers its latest step on observe.
        viewModel?.onPresented()

        viewModel?.getStep()?.observe(viewLifecycleOwner) {
            onStepChanged(it)
        }
    }

    /**
     * Loading and LoadingOffering share the loading view, Subscription fills its layout from the
     * step's model before fading it in, and Done closes the activity without touching any view.
     */
    private fun showStep(step: PaywallOnboardingStep) {
        when (step) {
            PaywallOnboardingStep.Loading, PaywallOnboardingStep.LoadingOffering -> {
                bnd.loadingStep.root.fadeIn()
                bnd.subscriptionStep.root.setVisibilityAnimated()
            }
            is PaywallOnboardingStep.Subscription -> {
                bnd.subscriptionStep.bindSubscriptionStep(step.model)
                bnd.subscriptionStep.root.fadeIn()
                bnd.loadingStep.root.setVisibilityAnimated()
            }
            PaywallOnboardingStep.Success -> {
                bnd.successStep.root.fadeIn()
                bnd.loadingStep.root.setVisibilityAnimated()
                bnd.subscriptionStep.root.setVisibilityAnimated()
            }
            PaywallOnboardingStep.Done -> {
                activity?.finish()
            }
        }
    }

    // region click listeners
    private fun bindClickListeners() {
        // The header image acts as close, the skip button inside the terms text opens conditions,
        // and the restore link restores purchases.
        bnd.imageView.setOnClickListener(::onCloseClicked)
        bnd.subscriptionStep.termsText.skipButton.setOnClickListener(::onSkipClicked)
        bnd.subscriptionStep.subscribeButton.setOnClickListener(::onSubscribeClicked)
        bnd.subscriptionStep.restorePurchase.root.setOnClickListener(::onLinkClicked)
        bnd.successStep.continueButton.setOnClickListener(::onContinueClicked)
    }

    private fun onCloseClicked(view: View) {
        viewModel?.onDismissed()
    }

    private fun onSkipClicked(view: View) {
        viewModel?.openConditions()
    }

    private fun onSubscribeClicked(view: View) {
        viewModel?.subscribe(activity as Activity)
    }

    private fun onLinkClicked(view: View) {
        viewModel?.restorePurchases()
    }

    private fun onContinueClicked(view: View) {
        // Continue on the success step calls onBackPressed on the view model, not onDismissed as
        // system back and close do.
        viewModel?.onBackPressed()
    }
    // endregion

    // region observers
    private fun onStepChanged(step: PaywallOnboardingStep) {
        // The restore link is refreshed on every step change, after the step's views are shown.
        showStep(step)

        // Assignment replaces any other paint flags on the link with underline alone.
        bnd.subscriptionStep.restorePurchase.root.paintFlags = Paint.UNDERLINE_TEXT_FLAG
        // Read from the view model at each emission; a null view model counts as disabled, which
        // hides the link with GONE.
        if (viewModel?.isRestorePurchaseEnabled() == true) {
            bnd.subscriptionStep.restorePurchase.root.fadeIn()
        } else {
            bnd.subscriptionStep.restorePurchase.root.setVisibilityAnimated(visibility = View.GONE)
        }
    }
    // endregion
}
