package com.gardator.modules.ranking.view

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView
import butterknife.OnClick

import com.gardator.modules.ranking.model.RankingJoinStatus
import com.gardator.modules.ranking.presenter.RankingJoinPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.synedor.behavior.media.ImagePickerBehavior
import com.synedor.components.level.GardatorLevelView
import com.synedor.components.user.GardatorUserView
import com.synedor.extensions.hidden

/**
 * Ranking Join view
 */
internal class RankingJoinFragment : PresenterFragment<RankingJoinPresenter>(R.layout.fragment_ranking_join),
    IRankingJoinView {

    override val navigationAnimation: NavigationAnimation get() = NavigationAnimation.floatingBottom

    @BindView lateinit var loadingView: View
    @BindView lateinit var descriptionLabel: TextView
    @BindView lateinit var levelRequirementView: View
    @BindView lateinit var levelDescriptionLabel: TextView
    @BindView lateinit var levelView: GardatorLevelView
    @BindView lateinit var levelIncompleteImageView: ImageView
    @BindView lateinit var levelCompleteImageView: ImageView
    @BindView lateinit var userView: GardatorUserView
    @BindView lateinit var userPictureIncompleteImageView: ImageView
    @BindView lateinit var userPictureCompleteImageView: ImageView
    @BindView lateinit var matchesDescriptionLabel: TextView
    @BindView lateinit var matchesIncompleteImageView: ImageView
    @BindView lateinit var matchesCompleteImageView: ImageView

    private val imagePicker = ImagePickerBehavior(this)

    //region Public

    override fun showStatus(status: RankingJoinStatus) {
        descriptionLabel.setText(status.requirementsDescription)

        // The level row is hidden when there is no level description.
        levelRequirementView.hidden = status.levelDescription == null
        levelView.icon = status.sportIcon
        // A complete level fills the indicator to 0.4, while an incomplete one leaves it at 0.0.
        levelView.setProgress(if (status.isLevelComplete) 0.4 else 0.0, false)
        levelDescriptionLabel.text = status.levelDescription
        // Each requirement has a paired complete and incomplete icon, and exactly one of the pair
        // is visible.
        levelCompleteImageView.hidden = status.isLevelComplete.not()
        levelIncompleteImageView.hidden = status.isLevelComplete

        userView.bind(status.userId, status.userName, status.userPicture)
        userPictureCompleteImageView.hidden = status.isPictureComplete.not()
        userPictureIncompleteImageView.hidden = status.isPictureComplete

        matchesDescriptionLabel.text = status.matchesDescription
        matchesCompleteImageView.hidden = status.isMatchesComplete.not()
        matchesIncompleteImageView.hidden = status.isMatchesComplete
    }

    override fun showLoading(loading: Boolean) {
        // True shows the loading view over the content, and false hides it.
        loadingView.hidden = loading.not()
    }

    //endregion

    //region Event

    @OnClick fun addLevel() = requirePresenter().addLevel()

    @OnClick fun selectPicture() {
        // When the picker returns no file, nothing is uploaded. Otherwise the whole file is read
        // into one byte array before uploading.
        imagePicker.pick { file ->
            if (file != null) {
                val photo = file.readBytes()
                requirePresenter().uploadPicture(photo)
            }
        }
    }

    @OnClick fun playMatches() = requirePresenter().addMatches()

    //endregion

    //region Lifecycle

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        levelView.size = GardatorLevelView.Size.medium
    }

    //endregion
}
