/*
 * Fragment for the join-ranking screen. The presenter pushes a RankingJoinStatus, which fills
 * three requirement rows (level, profile picture and matches), each with a paired complete and
 * incomplete icon. The presenter also toggles a loading view. Button taps go back to the
 * presenter; the picture button first runs the image picker and uploads the chosen file's bytes.
 */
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
import com.synedor.extensions.isHidden
import com.synedor.extensions.setHidden

/**
 * Ranking Join view
 */
internal class RankingJoinFragment : PresenterFragment<RankingJoinPresenter>(R.layout.fragment_ranking_join),
    IRankingJoinView {


    override fun getNavigationAnimation(): NavigationAnimation = NavigationAnimation.floatingBottom

    /**
     * showLoading toggles this view, which is bound from R.id.scroll.
     */
    @BindView(R.id.scroll) lateinit var loadingView: View
    @BindView(R.id.descriptionLabel_7f0a092c) lateinit var descriptionLabel: TextView
    @BindView(R.id.levelRequirementView) lateinit var levelRequirementView: View
    @BindView(R.id.levelDescriptionLabel) lateinit var levelDescriptionLabel: TextView
    @BindView(R.id.levelView) lateinit var levelView: GardatorLevelView
    @BindView(R.id.levelIncompleteImageView) lateinit var levelIncompleteImageView: ImageView
    @BindView(R.id.levelCompleteImageView) lateinit var levelCompleteImageView: ImageView
    @BindView(R.id.userView_7f0a093d) lateinit var userView: GardatorUserView
    @BindView(R.id.userPictureIncompleteImageView) lateinit var userPictureIncompleteImageView: ImageView
    @BindView(R.id.userPictureCompleteImageView) lateinit var userPictureCompleteImageView: ImageView
    @BindView(R.id.matchesDescriptionLabel) lateinit var matchesDescriptionLabel: TextView
    @BindView(R.id.matchesIncompleteImageView) lateinit var matchesIncompleteImageView: ImageView
    @BindView(R.id.matchesCompleteImageView) lateinit var matchesCompleteImageView: ImageView

    /**
     * Created with the fragment itself at construction, before any view exists.
     */
    private val imagePicker = ImagePickerBehavior(this)

    //region Public

    override fun showStatus(status: RankingJoinStatus) {
        descriptionLabel.setText(status.requirementsDescription)

        // The whole level row is hidden when there is no level description.
        levelRequirementView.setHidden(status.levelDescription == null)
        levelView.icon = status.sportIcon
        // Progress is 0.4 when the level requirement is met, otherwise 0.0.
        levelView.setProgress(if (status.levelComplete) 0.4 else 0.0, false)
        levelDescriptionLabel.text = status.levelDescription
        // Each requirement has a complete and an incomplete icon, and exactly one of the pair is
        // shown, depending on the matching flag.
        levelCompleteImageView.setHidden(status.levelComplete.not())
        levelIncompleteImageView.setHidden(status.levelComplete)
        userView.bind(status.userId, status.userName, status.userPicture)
        userPictureCompleteImageView.setHidden(status.pictureComplete.not())
        userPictureIncompleteImageView.setHidden(status.pictureComplete)
        matchesDescriptionLabel.text = status.matchesDescription
        matchesCompleteImageView.setHidden(status.matchesComplete.not())
        matchesIncompleteImageView.setHidden(status.matchesComplete)
    }

    override fun showLoading(loading: Boolean) {
        // The loading view is visible only while loading is true.
        loadingView.setHidden(loading.not())
    }

    //endregion

    //region Event

    @OnClick fun addLevel() = presenter.addLevel()

    @OnClick fun selectPicture() {
        // A null result from the picker changes nothing. Otherwise the whole file is read into
        // memory and its bytes are passed to the presenter for upload.
        imagePicker.pick { file ->
            if (file != null) {
                val photo = file.readBytes()
                presenter.uploadPicture(photo)
            }
        }
    }

    @OnClick fun playMatches() = presenter.addMatches()

    //endregion

    //region Lifecycle

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Sets the level view size after the base class has run its onViewCreated.
        levelView.size = GardatorLevelView.Size.medium
    }

    //endregion
}
