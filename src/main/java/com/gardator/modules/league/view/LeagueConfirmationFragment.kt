/*
 * Full-screen confirmation that pops its content card in, plays two animation views and then
 * closes the hosting activity by itself. onCreateView creates the binding from the view the
 * superclass inflates, and onViewCreated shrinks the card to 10% scale with zero alpha so that
 * animateIn has a start state. The first onResume starts the animations, grows the card and posts
 * dismissRunnable on a main-looper handler. After 3500 ms, animateOut shrinks and fades the card
 * and then finishes the activity, and showConfirmation fills in the texts.
 */
package com.gardator.modules.league.view

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.gardator.modules.league.R
import com.gardator.modules.league.databinding.LeagueConfirmationFragmentBinding
import com.gardator.modules.league.presenter.LeagueConfirmationPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.synedor.extensions.setHidden
import com.synedor.extensions.setImageResourceOrClear
import com.synedor.utils.Context
import com.synedor.utils.ShadowStyle
import com.synedor.utils.applyShadow

class LeagueConfirmationFragment :
    PresenterFragment<LeagueConfirmationPresenter>(R.layout.a),
    ILeagueConfirmationView {

    /**
     * Stays null until onCreateView, and every helper reads it through a safe call, so a call made
     * earlier, such as showConfirmation, does nothing.
     */
    private var binding:LeagueConfirmationFragmentBinding? = null
    /**
     * Limits the entry sequence to the first onResume, because otherwise each return to the
     * foreground would replay the animations and post another dismiss.
     */
    private var animationStarted = false
    /**
     * The handler is bound to the main looper, so the dismiss runs on the UI thread, where view
     * animations and finish are called.
     */
    private val dismissHandler = Handler(Looper.getMainLooper())
    private val dismissRunnable = Runnable { animateOut() }

    // region Helpers
    private fun getContentView() =
        binding?.contentFrame

    private fun getTitleView() =
        binding?.footerLabel

    private fun getDateView() =
        binding?.titleLabel

    private fun getPriceView() =
        binding?.subtitleLabel

    private fun getIconView() =
        binding?.iconImageView

    private fun getLottieViews() =
        listOf(
            binding?.primaryAnimationView,
            binding?.secondaryAnimationView,
        )

    /**
     * Reverses animateIn over 250 ms, and finishing only in the end action lets the shrink play
     * out before the activity closes.
     */
    private fun animateOut() {
        getContentView()
            ?.animate()
            ?.scaleY(0.1f)
            ?.scaleX(0.1f)
            ?.alpha(0f)
            ?.setDuration(250)
            ?.withEndAction {
                activity?.finish()
            }
            ?.start()
    }
    // endregion Helpers

    // region Lifecycle
    override fun getNavigationAnimation() =
        NavigationAnimation.noneTransparent

    /**
     * Binds to the root that the superclass inflates from R.layout.a instead of inflating again,
     * and a null root leaves binding null.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) =
        super
            .onCreateView(inflater, container, savedInstanceState)
            ?.also { binding = LeagueConfirmationFragmentBinding.bind(it) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Transparent toolbar style
        activity?.let { Context.setStatusBarStyle(it, Context.ToolbarStyle.TRANSPARENT) }
        getContentView()?.applyShadow(ShadowStyle.SMALL)
        // Sets the start state for animateIn, so the card later grows from 0.1 to 1 in scale and
        // from 0 to 1 in alpha.
        getContentView()?.scaleX = 0.1f
        getContentView()?.scaleY = 0.1f
        getContentView()?.alpha = 0f
    }

    override fun onResume() {
        super.onResume()

        if(!animationStarted) {
            animationStarted = true

            // Show each animation view and trigger it
            getLottieViews().forEach {
                it?.setHidden(false)
                it?.playAnimation()
            }

            animateIn()
            // With the 300 ms delay and the 250 ms entry, the card is fully shown at about 550 ms
            // and stays until the dismiss at 3500 ms.
            dismissHandler.postDelayed(dismissRunnable, 3500)
        }
    }

    override fun onDestroyView() {
        // Drops a pending dismiss so that it cannot finish the activity after this view is gone.
        dismissHandler.removeCallbacks(dismissRunnable)
        super.onDestroyView()
    }
    // endregion Lifecycle

    // region ILeagueConfirmationView
    override fun showConfirmation(
        title: String,
        date: String,
        price: String?,
        icon: Int?
    ) {
        // The title goes to footerLabel, the date to titleLabel and the price to subtitleLabel, so
        // the view names do not match these roles.
        getTitleView()?.text = title
        getDateView()?.text = date
        getPriceView()?.text = price
        getIconView()?.setImageResourceOrClear(icon)
    }
    // endregion ILeagueConfirmationView

    private fun animateIn() {
        // Waits 300 ms, then brings the card from the shrunken state set in onViewCreated to full
        // size and opacity in 250 ms.
        getContentView()
            ?.animate()
            ?.setStartDelay(300)
            ?.scaleX(1f)
            ?.scaleY(1f)
            ?.alpha(1f)
            ?.setDuration(250)
            ?.start()
    }
}
