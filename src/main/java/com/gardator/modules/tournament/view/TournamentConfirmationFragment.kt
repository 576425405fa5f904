/*
 * Shows a short-lived confirmation card that zooms in, stays for a few seconds, then zooms out and
 * finishes its activity. The layout is bound in onCreateView, and the private view accessors read
 * that binding, so they need onCreateView to have run first. onViewCreated shrinks and hides the
 * card. The first onResume then plays the Lottie views, grows the card back and schedules the
 * dismiss on the main looper, and onDestroyView cancels that dismiss. The presenter fills in the
 * texts and the icon through showConfirmation.
 */
package com.gardator.modules.tournament.view

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.airbnb.lottie.LottieAnimationView
import com.gardator.modules.tournament.R
import com.gardator.modules.tournament.databinding.TournamentConfirmationFragmentBinding
import com.gardator.modules.tournament.presenter.TournamentConfirmationPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.synedor.extensions.setHidden
import com.synedor.extensions.setImageResourceOrClear
import com.synedor.utils.Context
import com.synedor.utils.ShadowStyle
import com.synedor.utils.applyShadow

class TournamentConfirmationFragment : PresenterFragment<TournamentConfirmationPresenter>(R.layout.tournament_confirmation_fragment), ITournamentConfirmationView {
    // A null binding is ignored so the last bound view stays available
    private var binding: TournamentConfirmationFragmentBinding? = null
        set(value) {
            if (value == null) return
            field = value
        }
    /**
     * Set on the first onResume so that later resumes neither replay the animations nor schedule a
     * second dismiss.
     */
    private var animationStarted = false
    /**
     * Bound to the main looper because the posted runnable touches views and starts an animator.
     */
    private val dismissHandler = Handler(Looper.getMainLooper())
    /**
     * Kept as a field so that onDestroyView removes the same instance that onResume posted.
     */
    private val dismissRunnable = Runnable { animateOutAfterDelay() }

    /**
     * A null price is set directly as the text, which leaves the price view empty. A null icon is
     * passed on to setImageResourceOrClear.
     */
    override fun showConfirmation(title: String, date: String, price: String?, @DrawableRes icon: Int?) {
        titleView.text = title
        dateView.text = date
        priceView.text = price

        iconView.setImageResourceOrClear(icon)
    }

    override fun getNavigationAnimation(): NavigationAnimation {
        return NavigationAnimation.noneTransparent
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState).also {
            if (it != null) {
                binding = TournamentConfirmationFragmentBinding.bind(it)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        if (!animationStarted) {
            animationStarted = true

            animatedViews.forEach {
                // Each Lottie view is unhidden before playAnimation() is called on it, and unbound ones are
                // skipped.
                it?.setHidden(false)
                it?.playAnimation()
            }

            animateIn()
            // Timeline from this call: the card grows from 300 ms to 550 ms, and the dismiss
            // starts at 3500 ms. Its 250 ms shrink ends at 3750 ms, when the activity is finished.
            dismissHandler.postDelayed(dismissRunnable, 3500)
        }
    }

    override fun onDestroyView() {
        // Cancels a pending dismiss so that it does not animate or finish the activity after the
        // view is gone.
        dismissHandler.removeCallbacks(dismissRunnable)
        super.onDestroyView()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let {
            Context.setStatusBarStyle(it, Context.ToolbarStyle.TRANSPARENT)
        }
        containerView.applyShadow(ShadowStyle.SMALL)
        // Starting state for animateIn: a tenth of full size and fully transparent, so nothing
        // shows until onResume grows the card.
        containerView.scaleX = 0.1f
        containerView.scaleY = 0.1f
        containerView.alpha = 0.0f
    }

    private fun animateOutAfterDelay() {
        animateOut()
    }

    /**
     * Mirrors animateIn back to the hidden state. The end action finishes the host activity, and
     * is skipped if the fragment has no activity by then.
     */
    private fun animateOut() {
        containerView.animate()
            .scaleY(0.1f)
            .scaleX(0.1f)
            .alpha(0.0f)
            .setDuration(250)
            .withEndAction {activity?.finish()}
            .start()
    }

    private fun animateIn() {
        containerView.animate()
            .setStartDelay(300)
            .scaleX(1.0f)
            .scaleY(1.0f)
            .alpha(1.0f)
            .setDuration(250)
            .start()
    }

    /**
     * Rebuilt on each access. Its entries are null while no binding exists, and onResume skips
     * them.
     */
    private val animatedViews: List<LottieAnimationView?>
        get() = listOf(
            binding?.animationView,
            binding?.confirmationAnimationView,
        )

    /**
     * These accessors use binding!! and throw if read before onCreateView has bound a view. Their
     * names differ from the binding ids they read; for example, dateView reads titleText.
     */
    private val containerView: View
        get() = binding!!.container

    private val titleView: TextView
        get() = binding!!.actionText

    private val iconView: ImageView
        get() = binding!!.iconImage

    private val dateView: TextView
        get() = binding!!.titleText

    private val priceView: TextView
        get() = binding!!.messageText

}
