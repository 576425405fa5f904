/*
 * Asks the user to rate one other player, shown on a large player card, as more, equal or less, or
 * to skip. Each answer is reported to the presenter. The presenter drives the rest: it fills the
 * player card through setPlayerInfo and toggles the loading view. It finally calls showFinishView,
 * which hides the question and header and shows either a success or an expired panel.
 */
package com.gardator.modules.match.view

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView
import butterknife.OnClick

import com.gardator.R
import com.gardator.modules.match.presenter.MatchReviewPlayersPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.synedor.components.player.GardatorPlayerView
import com.synedor.extensions.performPulseAnimation
import com.synedor.extensions.setHidden
import com.synedor.utils.Context
import com.synedor.utils.applyShadow

class MatchReviewPlayersFragment : PresenterFragment<MatchReviewPlayersPresenter>(R.layout.match_review_players_fragment), IMatchReviewPlayersView {

    @BindView(R.id.match_review_players_card)
    lateinit var cardView: View

    @BindView(R.id.match_review_players_player_view)
    lateinit var playerView: GardatorPlayerView

    @BindView(R.id.loading_view)
    lateinit var loadingView: View

    @BindView(R.id.match_review_players_success_view)
    lateinit var successView: View

    @BindView(R.id.match_review_players_expired_view)
    lateinit var expiredView: View

    @BindView(R.id.match_review_players_success_image_view)
    lateinit var successImageView: ImageView

    @BindView(R.id.content_view)
    lateinit var reviewContentView: View

    @BindView(R.id.match_review_players_title)
    lateinit var headerTitleLabel: TextView

    override fun getDefaultNavigationAnimation(): NavigationAnimation = NavigationAnimation.floatingBottom

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let { Context.changeToolbarStyle(it, Context.ToolbarStyle.TRANSPARENT) }

        // Sets the large size before any configure call from the presenter fills in the player
        // data.
        playerView.setSize(GardatorPlayerView.Size.large)

        // The card gets a visible shadow at 0.3 alpha, while the player view gets one with zero
        // alpha.
        cardView.setGardatorShadow(alpha = 0.3F, radius = 30F)
        playerView.setGardatorShadow(alpha = 0F, radius = 30F)
    }

    @OnClick(R.id.match_review_players_skip_button)
    fun skipReview() {
        presenter.skip()
    }

    @OnClick(R.id.match_review_players_more_button)
    fun reviewMore() {
        // The three review buttons send 1, 0 and -1 for more, equal and less; only the presenter
        // gives these numbers their meaning.
        presenter.review(1)
    }

    @OnClick(R.id.match_review_players_equal_button)
    fun reviewEqual() {
        presenter.review(0)
    }

    @OnClick(R.id.match_review_players_less_button)
    fun reviewLess() {
        presenter.review(-1)
    }

    override fun setPlayerInfo(name: String, image: String?, levelProgress: Double, levelDescription: String) {
        playerView.configure(name = name, image = image, levelProgress = levelProgress, levelDescription = levelDescription)
    }

    override fun setLoading(loading: Boolean) {
        // Only shows or hides the loading view; the review content and buttons keep their current
        // visibility.
        loadingView.setHidden(!loading)
    }

    /**
     * success and expired are set from the same flag, so exactly one of them is visible; for
     * example, false shows the expired view and hides the success view.
     */
    override fun showFinishView(success: Boolean) {
        successView.setHidden(!success)
        expiredView.setHidden(success)
        reviewContentView.setHidden(true)
        headerTitleLabel.setHidden(true)
        successImageView.performPulseAnimation()
    }
}
