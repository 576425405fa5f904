/*
 * Shows a short confirmation screen that animates in on each resume, animates out after a
 * scheduled delay of 5.0 and then closes itself by triggering back navigation at 5.6. View binding
 * is set in onCreateView and cleared in onDestroyView, and the enter and exit animation lists are
 * built lazily from the view the first time they are read. Every resume bumps a generation counter
 * that both scheduled timers capture, and every pause bumps it again, so a timer only acts if no
 * pause or later resume happened since it was scheduled. A key tap haptic fires once each time the
 * view is created.
 */
package com.gardator.modules.payment.products.offer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.airbnb.lottie.LottieAnimationView
import com.gardator.foundation.executor.Executor
import com.gardator.modules.payment.R
import com.gardator.modules.payment.databinding.PaymentOfferConfirmationFragmentBinding
import com.synedor.behavior.animations.AppearanceAnimationBehavior
import com.synedor.behavior.media.HapticFeedbackBehavior
import com.synedor.core.GardatorFragment
import com.synedor.extensions.dpToPxInt

class PaymentOfferConfirmationFragment : GardatorFragment(R.layout.i) {

    /// View Binding
    private var binding: PaymentOfferConfirmationFragmentBinding? = null

    /**
     * Non-null cast, so reading this while binding is null (before onCreateView or after
     * onDestroyView) throws; only use it between those two calls.
     */
    private val animationView: LottieAnimationView
        get() = binding?.animationView as LottieAnimationView

    /// Behaviors
    private val enterBehaviors by lazy { buildEnterBehaviors() }
    /**
     * Both lists are computed once, on first use in startAnimations, and the same instances are
     * replayed on every later resume.
     */
    private val exitBehaviors by lazy { buildExitBehaviors() }

    // region Behaviors

    private val hapticBehavior = HapticFeedbackBehavior(this)

    /// Changes on every start and pause, so timers from an earlier start do nothing when they fire.
    @Volatile
    private var timerGeneration = 0

    // endregion

    // region [Lifecycle] Initializers

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The superclass inflates the layout passed to its constructor; binding is attached only
        // when that yields a view.
        return super.onCreateView(inflater, container, savedInstanceState).also {
            if (it != null) {
                binding = PaymentOfferConfirmationFragmentBinding.bind(it)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here stops the fragment from holding views after they are
        // destroyed.
        binding = null
    }

    // endregion

    // region [Lifecycle] Handlers

    override fun onResume() {
        super.onResume()
        startAnimations()
    }

    override fun onPause() {
        super.onPause()
        // Makes pending timers stale: resume sets the counter to 1, pause makes it 2, and a timer
        // that captured 1 sees the mismatch and returns.
        timerGeneration++
    }

    // endregion

    // region [Behavior] Enter Animations

    private fun buildEnterBehaviors(): List<AppearanceAnimationBehavior> {
        // With no view yet, there is nothing to animate and an empty list is returned.
        val view = view ?: return emptyList()

        return buildList {
            val checkImageContainerView = view.findViewById<View>(R.id.e1)
            // The check image only fades from 0 to 1 in place, with no delay, so it appears first.
            AppearanceAnimationBehavior(listOf(checkImageContainerView)).run {
                initialAlpha = 0f
                alphaOverride = 1f
                initialTranslationY = 0
                finalTranslationY = 0
                add(this)
            }

            val titleLabelView = view.findViewById<View>(R.id.i1)
            AppearanceAnimationBehavior(listOf(titleLabelView)).run {
                // The title keeps the behavior's default values apart from a 0.2 delay.
                startDelay = 0.2f
                add(this)
            }

            val bookSpotButtonView = view.findViewById<View>(R.id.f1)
            AppearanceAnimationBehavior(listOf(bookSpotButtonView)).run {
                initialAlpha = 0f
                alphaOverride = 1f
                // The button fades in while sliding up from 100 dp below its place, starting last
                // at 0.3.
                initialTranslationY = 100.dpToPxInt()
                finalTranslationY = 0
                startDelay = 0.3f
                add(this)
            }
        }
    }

    // endregion

    // region [Behavior] Exit Animations

    private fun buildExitBehaviors(): List<AppearanceAnimationBehavior> {
        val view = view ?: return emptyList()

        return buildList {
            val checkImageContainerView = view.findViewById<View>(R.id.e1)
            AppearanceAnimationBehavior(listOf(checkImageContainerView)).run {
                // On exit the order reverses: the title goes first, the button at 0.1 and the
                // check image at 0.2.
                initialAlpha = 1f
                alphaOverride = 0f
                initialTranslationY = 0
                finalTranslationY = 0
                startDelay = 0.2f
                add(this)
            }

            val titleLabelView = view.findViewById<View>(R.id.i1)
            AppearanceAnimationBehavior(listOf(titleLabelView)).run {
                initialAlpha = 1f
                alphaOverride = 0f
                initialTranslationY = 0
                // Negative offset moves the title up 20 dp as it fades, while the button moves
                // down 20 dp.
                finalTranslationY = (-20).dpToPxInt()
                add(this)
            }

            val bookSpotButtonView = view.findViewById<View>(R.id.f1)
            AppearanceAnimationBehavior(listOf(bookSpotButtonView)).run {
                initialAlpha = 1f
                alphaOverride = 0f
                initialTranslationY = 0
                finalTranslationY = 20.dpToPxInt()
                startDelay = 0.1f
                add(this)
            }
        }
    }

    // endregion

    // region Private methods

    private fun startAnimations() {
        enterBehaviors.forEach(AppearanceAnimationBehavior::play)

        animationView.run {
            // Zero repeats means the animation plays once per resume.
            repeatCount = 0
            playAnimation()
        }

        // Pre-increment stores the new value, so this resume's timers match until the next pause
        // or resume.
        val generation = ++timerGeneration
        Executor.schedule(5.0, false) {
            if (generation != timerGeneration) return@schedule
            exitBehaviors.forEach(AppearanceAnimationBehavior::play)
        }

        // Fires 0.6 after the exit timer, giving the exit animations, delayed by up to 0.2, time
        // to run before the screen closes.
        Executor.schedule(5.6, false) {
            if (generation != timerGeneration) return@schedule
            // Safe calls make this do nothing once the fragment is no longer attached to an
            // activity.
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }

    // endregion

    // region [IView] Handlers

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        hapticBehavior.performKeyboardTapFeedback()
    }

    // endregion
}
