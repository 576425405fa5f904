/*
 * Binds the paywall alert layout, turns MVI states into view updates and forwards taps as view
 * actions. The base onCreateView inflates the layout id given to MVIFragment, and the binding is
 * made from that view. onDestroyView clears the binding again, and every later access uses
 * null-safe calls, so nothing happens when no view exists. onViewCreated reports onAppear and
 * wires the two clickable views, and render then fills the texts for the loaded and error states.
 */
package com.gardator.modules.entrypoint.type.alert.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.gardator.modules.entrypoint.type.alert.model.PaywallAlertViewAction
import com.gardator.modules.entrypoint.type.alert.model.PaywallAlertViewState
import com.gardator.modules.paywall.R
import com.gardator.modules.paywall.databinding.PaywallAlertFragmentBinding
import com.gardator.mozart.architecture.mvi.MVIFragment
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.synedor.extensions.setHidden
import com.synedor.extensions.fadeIn
import com.synedor.extensions.setVisibilityAnimated

internal class PaywallAlertFragment : MVIFragment<PaywallAlertViewState, PaywallAlertViewAction>(R.layout.paywall_alert_fragment) {

    companion object

    // region Binding

    private var binding: PaywallAlertFragmentBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return super.onCreateView(inflater, container, savedInstanceState)?.apply {
            // The binding wraps the view the base class inflated, so it exists only when super
            // returned a non-null view.
            binding = PaywallAlertFragmentBinding.bind(this)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Dropping the binding after the view is destroyed keeps the fragment from holding the old
        // view hierarchy, and render calls that arrive later do nothing.
        binding = null
    }

    // endregion

    // region Lifecycle

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dispatchAction(PaywallAlertViewAction.onAppear)

        binding?.actionButton?.setOnClickListener {
            dispatchAction(PaywallAlertViewAction.ctaClicked)
        }
        binding?.messageView?.setOnClickListener {
            dispatchAction(PaywallAlertViewAction.notInterestedClicked)
        }
    }

    // endregion

    // region MVI

    override fun render(state: PaywallAlertViewState) {
        when (state) {
            PaywallAlertViewState.loading -> {
                binding?.root?.setVisibilityAnimated()
            }
            is PaywallAlertViewState.loaded -> {
                binding?.root?.fadeIn()
                binding?.footerView?.text = state.title
                binding?.titleView?.text = state.description
                binding?.actionButton?.text = state.cta
            }
            is PaywallAlertViewState.error -> {
                binding?.root?.fadeIn()
                binding?.footerView?.text = state.title
                binding?.titleView?.text = state.description
                binding?.actionButton?.text = state.cta
                // Only the error state hides messageView, so its notInterestedClicked tap is
                // unavailable there, and the loaded branch in this method does not show it again.
                binding?.messageView?.setHidden(true)
            }
        }
    }

    // endregion

    // region Navigation

    override fun getNavigationAnimation(): NavigationAnimation {
        return NavigationAnimation.floatingBottom
    }

    // endregion
}
