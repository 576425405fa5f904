/*
 * Shows the intro carousel and forwards user input to the presenter as actions: page swipes become
 * pageSelected, CTA clicks become next and background taps become close. render applies each state
 * through the binding extensions, so the binding must exist from onCreateView until onDestroyView.
 * The page-change callback is one instance, registered when Loaded is rendered and unregistered in
 * onDestroyView, so the same object can be removed.
 */
package com.gardator.modules.entrypoint.type.intro.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import com.gardator.modules.entrypoint.type.intro.model.PaywallIntroViewAction
import com.gardator.modules.entrypoint.type.intro.model.PaywallIntroViewState
import com.gardator.modules.paywall.R
import com.gardator.modules.paywall.databinding.PaywallIntroFragmentBinding
import com.gardator.modules.paywall.extension.applyPaywallTheme
import com.gardator.modules.paywall.extension.applyTransparentHeaderStyle
import com.gardator.mozart.architecture.mvi.MVIFragment
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.synedor.utils.Context

class PaywallIntroFragment : MVIFragment<PaywallIntroViewState, PaywallIntroViewAction>(
    contentLayoutId = R.layout.c,
) {
    /**
     * Set in onCreateView and cleared in onDestroyView. The !! uses assume a state is rendered
     * only between those two points.
     */
    private var binding: PaywallIntroFragmentBinding? = null

    /**
     * Kept in a field so that setupPager and removePageChangeCallback receive the same instance.
     */
    private val pageChangeCallback =
        object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                dispatchAction(PaywallIntroViewAction.pageSelected(position))
            }
        }

    override fun render(state: PaywallIntroViewState): Unit =
        with(binding) {
            when (state) {
                is PaywallIntroViewState.Loading -> {
                    this!!.hideContent()
                }

                is PaywallIntroViewState.Loaded -> {
                    this!!.setupPager(
                        slides = state.slides,
                        cta = state.cta,
                        callback = pageChangeCallback,
                    )
                }

                is PaywallIntroViewState.PageSelected -> {
                    applyPageSelected(
                        cta = state.cta,
                        currentPosition = state.currentPosition,
                        newPosition = state.newPosition,
                        slidesCount = state.slidesCount,
                    )
                }

                is PaywallIntroViewState.NextPageRequested -> {
                    this!!.goToPage(state.nextPage)
                }

                is PaywallIntroViewState.Closed -> {
                    // Closing ends the hosting activity, not just this fragment.
                    activity?.finish()
                }
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The theme is applied to the activity before super inflates the layout.
        activity?.applyPaywallTheme()

        return super
            .onCreateView(
                inflater,
                container,
                savedInstanceState,
            )?.also { root ->
                binding = PaywallIntroFragmentBinding.bind(root)
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Unregisters the callback added in setupPager before the binding reference is dropped.
        binding!!.removePageChangeCallback(pageChangeCallback)

        binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(
            view,
            savedInstanceState,
        )

        activity?.applyTransparentHeaderStyle(binding!!.headerLogo.root)

        // onAppear is dispatched only after the binding exists, since the Loaded state it leads to
        // builds the pager through the binding.
        dispatchAction(PaywallIntroViewAction.onAppear)

        with(binding!!.footer) {
            ctaButton.setOnClickListener {
                dispatchAction(PaywallIntroViewAction.next())
            }
        }

        with(binding!!.backgroundImage) {
            setOnClickListener {
                dispatchAction(PaywallIntroViewAction.close())
            }
        }
    }

    private fun applyPageSelected(
        cta: String?,
        currentPosition: Int,
        newPosition: Int,
        slidesCount: Int,
    ) {
        with(binding!!) {
            // At -1 no page has been reported yet, and getChildAt(-1) would return no view to
            // deselect.
            if (currentPosition != -1) {
                deselectIndicator(
                    selectedPosition = currentPosition,
                    numberOfSlides = slidesCount,
                )
            }

            selectIndicator(
                selectedPosition = newPosition,
                numberOfSlides = slidesCount,
            )

            setCta(
                cta = cta ?: Context.getString2(R.string.d),
            )
        }
    }

    override fun getNavigationAnimation(): NavigationAnimation = NavigationAnimation.present
}
