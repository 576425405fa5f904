/*
 * Shows a paywall screen with three panels (subscription, notify and success) and switches between
 * them whenever the view model's step changes. Before the layout is inflated, onCreateView applies
 * the paywall theme and window settings, and then creates a binding that lasts until
 * onDestroyView. Every click is passed to the view model; the view only renders steps and enables
 * the notify button. The Done step leaves the screen through the activity's back press.
 */
package com.gardator.modules.paywall.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.widget.doOnTextChanged
import com.gardator.modules.payment.R
import com.gardator.modules.payment.databinding.PaywallFragmentBinding
import com.gardator.modules.paywall.model.Rate
import com.gardator.modules.paywall.viewmodel.PaywallStep
import com.gardator.modules.paywall.viewmodel.PaywallViewModel
import com.gardator.mozart.architecture.viewmodel.ViewModelFragment
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.synedor.extensions.setVisibilityAnimated
import com.synedor.extensions.fadeIn
import com.synedor.utils.Context

internal class PaywallFragment : ViewModelFragment<PaywallViewModel>(R.layout.paywall_fragment) {

    override fun getNavigationAnimation() = NavigationAnimation.present

    /**
     * Throws if read before onCreateView has bound the view or after onDestroyView has cleared it.
     */
    private val binding get() = _binding!!
    private var _binding: PaywallFragmentBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // The theme must be applied before super inflates the layout, so the inflated views
        // resolve their attributes from PaywallTheme.
        setupTheme()

        return super.onCreateView(inflater, container, savedInstanceState)?.also {
            // If super returns no view, _binding stays null and setListeners would throw when it
            // reads binding.
            _binding = PaywallFragmentBinding.bind(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // UI Listeners
        setListeners()

        // View Model observers
        viewModel?.viewCreated()

        // This is tied to viewLifecycleOwner, so renders stop once the view is destroyed and
        // binding is null.
        viewModel?.step?.observe(viewLifecycleOwner) { step ->
            renderStep(step)
        }
    }

    private fun setListeners() = with(binding) {
        closeButton.setOnClickListener {
            viewModel?.close()
        }

        termsAndConditionsTextView.setOnClickListener {
            viewModel?.checkTermsAndConditions()
        }

        subscriptionLayout.notInterestedTextView.setOnClickListener {
            viewModel?.close()
        }

        subscriptionLayout.tryTextView.setOnClickListener {
            // Trial is selected before subscribe, so the subscription acts on the trial rate and
            // not on the rate chosen earlier.
            viewModel?.selectRate(Rate.Trial)
            viewModel?.subscribe()
        }

        subscriptionLayout.subscribeButton.setOnClickListener {
            viewModel?.subscribe()
        }

        notifyLayout.notifyButton.setOnClickListener {
            viewModel?.notifyMe(
                notifyLayout.emailEditText.text.toString()
            )
        }

        notifyLayout.privacyInfoTextView.setOnClickListener {
            viewModel?.checkPrivacyPolicy()
        }

        // The button needs both the privacy switch on and a non-empty email; this listener and the
        // switch listener each read the other's state. For example, an email with the switch off
        // stays disabled, and turning the switch on enables it.
        notifyLayout.emailEditText.doOnTextChanged { text, _, _, _ ->
            notifyLayout.notifyButton.isEnabled =
                notifyLayout.privacySwitch.isChecked && !text.isNullOrEmpty()
        }

        notifyLayout.privacySwitch.setOnCheckedChangeListener { _, isChecked ->
            notifyLayout.notifyButton.isEnabled =
                isChecked && !notifyLayout.emailEditText.text.isNullOrEmpty()
        }

        successLayout.acceptButton.setOnClickListener {
            viewModel?.accept()
        }
    }

    private fun renderStep(step: PaywallStep) {
        when (step) {
            is PaywallStep.Subscription -> {
                // Selecting monthly or yearly only informs the view model; the panel shows the new
                // rate once a new Subscription step arrives.
                binding.subscriptionLayout.planFeaturesLayout.bind(
                    step.plan,
                    step.selectedRate,
                    { viewModel?.selectRate(Rate.Monthly) },
                    { viewModel?.selectRate(Rate.Yearly) }
                )

                binding.subscriptionLayout.root.fadeIn()
            }

            PaywallStep.Notify -> {
                binding.apply {
                    notifyLayout.root.fadeIn()
                    subscriptionLayout.root.setVisibilityAnimated()
                }
            }

            PaywallStep.Success -> {
                binding.apply {
                    successLayout.root.fadeIn()
                    notifyLayout.root.setVisibilityAnimated()
                    subscriptionLayout.root.setVisibilityAnimated()
                }
            }

            PaywallStep.Done -> {
                // Leaving goes through the host activity's back handling rather than through the
                // view model.
                activity?.onBackPressed()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun setupTheme() {
        activity?.theme?.applyStyle(R.style.PaywallTheme, true)
        activity?.window?.apply {
            // Without this flag the status and navigation bar colors set below would not be drawn.
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = Context.getColorCompat(R.color.paywall_background)
            navigationBarColor = Context.getColorCompat(R.color.paywall_background)
            // Panning keeps the email field visible when the keyboard opens.
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        }
    }
}
