/*
 * Fragment for the award screen. The presenter pushes a formatted points change and the current
 * player's row, with optional previous and next neighbors. The current row is always filled, and a
 * neighbor row is hidden when none is given. The animation restarts on each resume, and continue
 * leaves the screen through the activity's back dispatcher.
 */
package com.gardator.modules.ranking.view

import android.view.View
import android.widget.TextView

import butterknife.BindView
import butterknife.OnClick

import com.airbnb.lottie.LottieAnimationView
import com.gardator.modules.ranking.model.RankingRankItem
import com.gardator.modules.ranking.presenter.RankingAwardPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.synedor.components.user.GardatorUserView
import com.synedor.extensions.isHidden
import com.synedor.extensions.setHidden
import com.synedor.extensions.setHtmlText
import com.synedor.utils.Context

/**
 * Ranking Award view
 */
internal class RankingAwardFragment : PresenterFragment<RankingAwardPresenter>(R.layout.fragment_ranking_award),
    IRankingAwardView {

    override fun getNavigationAnimation(): NavigationAnimation = NavigationAnimation.present

    @BindView(R.id.descriptionLabel_7f0a08fa) lateinit var descriptionLabel: TextView
    @BindView(R.id.awardAnimationView) lateinit var awardAnimationView: LottieAnimationView
    @BindView(R.id.previousPlayerView) lateinit var previousPlayerView: View
    @BindView(R.id.previousPlayerUserView) lateinit var previousPlayerUserView: GardatorUserView
    @BindView(R.id.previousPlayerValueLabel) lateinit var previousPlayerValueLabel: TextView
    @BindView(R.id.currentPlayerView) lateinit var currentPlayerView: View
    @BindView(R.id.currentPlayerUserView) lateinit var currentPlayerUserView: GardatorUserView
    @BindView(R.id.currentPlayerValueLabel) lateinit var currentPlayerValueLabel: TextView
    @BindView(R.id.nextPlayerView) lateinit var nextPlayerView: View
    @BindView(R.id.nextPlayerUserView) lateinit var nextPlayerUserView: GardatorUserView
    @BindView(R.id.nextPlayerValueLabel) lateinit var nextPlayerValueLabel: TextView

    //region Public

    override fun showPointsChange(newPoints: String, oldPoints: String) {
        // The string resource receives oldPoints as its first argument and newPoints as its
        // second, the reverse of this method's parameter order, and the result is rendered as
        // HTML.
        descriptionLabel.setHtmlText(Context.getFormattedString(R.string.ranking_period_finished_subtitle, oldPoints, newPoints))
    }

    override fun showRankNeighbors(previous: RankingRankItem?, me: RankingRankItem, next: RankingRankItem?) {
        // The let block ends in an assignment and returns Unit, so the run branch fires only for a
        // null neighbor. A non-null neighbor unhides its row first, because an earlier call may
        // have hidden it.
        previous?.let {
            previousPlayerView.setHidden(false)
            previousPlayerUserView.bind(it.playerId, it.playerName.orEmpty(), it.playerPhoto)
            // Trimming drops the trailing space when unitOfPoints is empty, so points "120" with
            // an empty unit shows "120" rather than "120 ".
            previousPlayerValueLabel.text = "${it.points} ${it.unitOfPoints}".trim()
        } ?: run { previousPlayerView.setHidden(true) }

        currentPlayerUserView.bind(me.playerId, me.playerName.orEmpty(), me.playerPhoto)
        currentPlayerValueLabel.text = "${me.points} ${me.unitOfPoints}".trim()

        next?.let {
            nextPlayerView.setHidden(false)
            nextPlayerUserView.bind(it.playerId, it.playerName.orEmpty(), it.playerPhoto)
            nextPlayerValueLabel.text = "${it.points} ${it.unitOfPoints}".trim()
        } ?: run { nextPlayerView.setHidden(true) }
    }

    //endregion

    //region Event

    @OnClick fun onContinue() {
        // Does nothing if the fragment has no activity; otherwise it leaves the screen the same
        // way a back press would.
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    //endregion

    //region Lifecycle

    override fun onResume() {
        super.onResume()
        // Replays the award animation every time the fragment resumes, not only the first time it
        // is shown.
        awardAnimationView.playAnimation()
    }

    //endregion
}
