/*
 * Shows a match reservation confirmation card that pops in, stays for a few seconds, then shrinks
 * away and closes its activity. onViewCreated makes the toolbar transparent, gives the card a
 * shadow and shrinks it to an invisible starting state. The first onResume then plays both Lottie
 * views, grows the card back and schedules the closing animation. The presenter fills the card's
 * labels and icon through setInfo.
 */
package com.gardator.modules.match.view

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView
import butterknife.BindViews

import com.airbnb.lottie.LottieAnimationView
import com.gardator.R
import com.gardator.modules.match.presenter.MatchReservationConfirmationPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.synedor.extensions.setHidden
import com.synedor.extensions.setImage
import com.synedor.utils.Context
import com.synedor.utils.applyShadow

class MatchReservationConfirmationFragment : PresenterFragment<MatchReservationConfirmationPresenter>(R.layout.match_reservation_confirmation_fragment), IMatchReservationConfirmationView {

    @BindViews(R.id.match_reservation_confirmation_animation_1, R.id.match_reservation_confirmation_animation_2)
    lateinit var animationViews: List<@JvmSuppressWildcards LottieAnimationView>

    @BindView(R.id.match_reservation_confirmation_content_view)
    lateinit var contentView: View

    @BindView(R.id.match_reservation_confirmation_title_label)
    lateinit var titleLabel: TextView

    @BindView(R.id.match_reservation_confirmation_message_label)
    lateinit var messageLabel: TextView

    @BindView(R.id.match_reservation_confirmation_date_label)
    lateinit var dateLabel: TextView

    @BindView(R.id.match_reservation_confirmation_price_label)
    lateinit var priceLabel: TextView

    @BindView(R.id.match_reservation_confirmation_icon_view)
    lateinit var iconView: ImageView

    /**
     * Guards onResume so the entrance, the Lottie playback and the delayed close run only once per
     * fragment instance; a later resume does not restart them or queue a second finish.
     */
    var animationStarted: Boolean = false

    override fun getDefaultNavigationAnimation(): NavigationAnimation = NavigationAnimation.noneTransparent

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let { Context.changeToolbarStyle(it, Context.ToolbarStyle.TRANSPARENT) }

        contentView.setGardatorShadow(alpha = 0.5F, radius = 30F, offsetY = -8)

        // Starting state for startAnimation: the card is at 10% of its size and fully transparent,
        // so it appears to pop in rather than flash at full size before growing.
        contentView.scaleX = 0.1f
        contentView.scaleY = 0.1f
        contentView.alpha = 0F
    }

    override fun onResume() {
        super.onResume()

        if (!animationStarted) {
            animationStarted = true

            for (animationView in animationViews) {
                animationView.setHidden(false)
                animationView.playAnimation()
            }
            startAnimation()

            // Timed from the first resume: the card is fully shown at 300 + 250 = 550 ms and stays
            // until 3500 ms. It then shrinks for 250 ms, so the activity finishes about 3750 ms
            // after the first resume.
            Handler().postDelayed({ endAnimation() }, 3500L)
        }
    }

    private fun startAnimation() {
        contentView.animate().setStartDelay(300L).scaleX(1f).scaleY(1f).alpha(1F).setDuration(250L).start()
    }

    private fun endAnimation() {
        // Reverses the entrance back to 0.1 scale and zero alpha. finish runs only in the end
        // action, after the card has vanished, and only if the fragment still has an activity at
        // that moment.
        contentView.animate().scaleY(0.1f).scaleX(0.1f).alpha(0F).setDuration(250L).withEndAction { activity?.finish() }.start()
    }

    override fun setInfo(title: String, message: String, date: String, price: String?, icon: Int?) {
        titleLabel.text = title
        messageLabel.text = message
        dateLabel.text = date
        // price is nullable and is passed straight to the label; a null clears the text, because
        // TextView treats null as empty.
        priceLabel.text = price
        iconView.setImage(icon)
    }
}
