/*
 * Shows a timeline-style subscription paywall whose visible section is chosen by the step the view
 * model publishes. The superclass inflates the layout, and the view binding is held only between
 * onCreateView and onDestroyView. onViewCreated wires the buttons to view model actions, reports
 * the presentation, then observes stepLiveData. Each step fades one section in and hides the
 * others, and the Done step closes the hosting activity.
 */
package com.gardator.modules.paywall.type.timeline.view

import android.app.Activity
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import com.gardator.modules.paywall.R
import com.gardator.modules.paywall.databinding.PaywallTimelineFragmentBinding
import com.gardator.modules.paywall.extension.applyPaywallTheme
import com.gardator.modules.paywall.extension.applyTransparentHeaderStyle
import com.gardator.modules.paywall.type.timeline.bindTimelineModel
import com.gardator.modules.paywall.type.timeline.model.PaywallTimelineStep
import com.gardator.modules.paywall.type.timeline.presenter.PaywallTimelineViewModel
import com.gardator.mozart.architecture.viewmodel.ViewModelFragment
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.synedor.extensions.fadeIn
import com.synedor.extensions.setVisibilityAnimated
import com.synedor.extensions.setHtmlText
import com.synedor.utils.Context

class PaywallTimelineFragment : ViewModelFragment<PaywallTimelineViewModel>(
    R.layout.paywall_timeline_fragment
) {

    /**
     * Only set while a view exists, so binding throws if read before onCreateView or after
     * onDestroyView.
     */
    private var _binding: PaywallTimelineFragmentBinding? = null
    private val binding
        get() = _binding!!

    override fun getNavigationAnimation(): NavigationAnimation {
        return NavigationAnimation.present
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Intercept back button
        activity?.onBackPressedDispatcher?.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                // Registered with the fragment as lifecycle owner, so back presses go to dismiss
                // instead of the default back navigation while the fragment is active.
                override fun handleOnBackPressed() {
                    viewModel?.dismiss()
                }
            }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Apply paywall theme before inflating layout
        activity?.applyPaywallTheme()
        // Binds to the view the superclass inflated from the layout given in the constructor; if
        // that is null, _binding stays null.
        return super.onCreateView(inflater, container, savedInstanceState)?.also { view ->
            _binding = PaywallTimelineFragmentBinding.bind(view)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the fragment keeps no views after its view is destroyed.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Apply transparent header style around the close button
        activity?.applyTransparentHeaderStyle(binding.closeButton)

        bindClickListeners()

        viewModel?.onPresented()

        // Tied to the view lifecycle, so steps are not delivered to a destroyed view whose binding
        // is null.
        viewModel
            ?.stepLiveData
            ?.observe(viewLifecycleOwner) { step -> onStepChanged(step) }
    }

    /**
     * Restore visibility is re-checked on every step, including Loading and Success. Assigning
     * paintFlags replaces any existing flags rather than adding to them.
     */
    private fun onStepChanged(step: PaywallTimelineStep) {
        showStep(step)
        // Underline the Restore button
        binding.subscriptionLayout.restoreButton.root.paintFlags = Paint.UNDERLINE_TEXT_FLAG
        // Only show Restore button if enabled
        if (viewModel?.isRestorePurchaseEnabled == true) {
            binding.subscriptionLayout.restoreButton.root.fadeIn()
        } else {
            binding.subscriptionLayout.restoreButton.root.setVisibilityAnimated(visibility = View.GONE)
        }
    }

    private fun showStep(step: PaywallTimelineStep) {
         when (step) {
             PaywallTimelineStep.Loading -> {
                 binding.loadingLayout.root.fadeIn()
                 // Called without a visibility, so the hidden state comes from the extension's
                 // default.
                 binding.subscriptionLayout.root.setVisibilityAnimated()
             }
             is PaywallTimelineStep.Subscription -> {
                 // Set terms and conditions text
                 binding.termsLayout.termsText.setHtmlText(
                     Context.getString2(R.string.paywall_timeline_terms)
                 )
                 // The model is bound before the fade-in, so the section appears already filled.
                 binding.subscriptionLayout.bindTimelineModel(step.model)
                 binding.subscriptionLayout.root.fadeIn()
                 binding.loadingLayout.root.setVisibilityAnimated()
             }
             // Success hides both other sections; no branch here hides the success layout again.
             PaywallTimelineStep.Success -> {
                 binding.successLayout.root.fadeIn()
                 binding.loadingLayout.root.setVisibilityAnimated()
                 binding.subscriptionLayout.root.setVisibilityAnimated()
             }
             PaywallTimelineStep.Done -> {
                 // Finishes the whole hosting activity rather than only removing this fragment.
                 activity?.finish()
             }
         }
     }

    private fun bindClickListeners() {
        // Local copy so every listener below reads the same binding without going through the
        // getter again.
        val binding = binding

        binding.closeButton.setOnClickListener {
            viewModel?.dismiss()
        }

        binding.termsLayout.termsText.setOnClickListener {
            viewModel?.openConditions()
        }
        // The terms snippet's skip button is joined only on the onboarding paywall; here nothing joins it.
        binding.termsLayout.skipButton.visibility = View.GONE

        binding.subscriptionLayout.subscribeButton.setOnClickListener {
            viewModel?.startPurchase(activity as Activity)
        }

        binding.subscriptionLayout.restoreButton.root.setOnClickListener {
            viewModel?.restorePurchases()
        }

        binding.successLayout.continueButton.setOnClickListener {
            // Continue calls close, while the close button and back press call dismiss.
            viewModel?.close()
        }
    }
}
