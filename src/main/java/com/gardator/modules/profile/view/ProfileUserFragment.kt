/*
 * Shows a user profile screen: a presenter pushes a ProfileUserInfoItem into setUserInfoView,
 * which fills the toolbar title, header, bio and activity counters and then rebuilds the level
 * rows. Taps on the edit and add-level buttons go back to the presenter, and a tap on the photo
 * opens the stored item's image full screen. The latest item is kept in profileItem and the latest
 * level list in levelItems, so an equal non-null list arriving again does not redraw the rows.
 * Loading and add-button visibility are boolean properties backed by the views' hidden flags.
 */
package com.gardator.modules.profile.view

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import butterknife.BindView
import butterknife.OnClick

import com.gardator.R
import com.gardator.modules.profile.model.ProfileUserInfoItem
import com.gardator.modules.profile.model.ProfileUserLevelInfoItem
import com.gardator.modules.profile.presenter.ProfileUserPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.components.image.ImageViewer
import com.synedor.components.user.GardatorUserView
import com.synedor.extensions.setStyle
import com.synedor.extensions.isHidden
import com.synedor.utils.Context
import com.synedor.utils.setGardatorShadow

class ProfileUserFragment : PresenterFragment<ProfileUserPresenter>(R.layout.profile_user_fragment),
    IProfileUserView {

    @BindView(R.id.profile_user_name_text_view) lateinit var nameLabel: TextView
    @BindView(R.id.profile_user_age_text_view) lateinit var ageLabel: TextView
    @BindView(R.id.profile_user_bio_text_view) lateinit var bioLabel: TextView

    @BindView(R.id.profile_user_content_view) lateinit var contentView: View
    @BindView(R.id.profile_user_header_card) lateinit var headerCard: View
    @BindView(R.id.profile_user_activity_card_view) lateinit var activityView: View
    @BindView(R.id.profile_user_level_view_group) lateinit var levelsStackView: ViewGroup
    @BindView(R.id.profile_user_image_view) lateinit var profileImageView: GardatorUserView
    @BindView(R.id.profile_user_level_title_text_view) lateinit var levelsTitleLabel: TextView

    @BindView(R.id.profile_user_tournament_count_text_view) lateinit var tournamentCountLabel: TextView
    @BindView(R.id.profile_user_match_count_text_view) lateinit var matchCountLabel: TextView
    @BindView(R.id.profile_user_activity_won_count_text_view) lateinit var wonCountLabel: TextView
    @BindView(R.id.profile_user_activity_interactions_text_view) lateinit var interactionsLabel: TextView

    @BindView(R.id.profile_user_add_level_button) lateinit var addLevelButton: Button
    @BindView(R.id.loading_view) lateinit var loadingView: View

    @BindView(R.id.toolbar_title_textView) lateinit var titleLabel: TextView
    @BindView(R.id.toolbar) lateinit var toolbar: View
    @BindView(R.id.toolbar_edit_button) lateinit var editProfileButton: View

    var profileItem: ProfileUserInfoItem? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Cleared before the view setup runs so that the first level list delivered to this newly
        // created view is drawn instead of being skipped as equal to a list from an earlier view.
        levelItems = null
        super.onViewCreated(view, savedInstanceState)

        activity?.also {
            // Runs only while attached to an activity, and toolbarBackButton must be non-null here
            // or the !! throws.
            Context.changeToolbarStyle(it, Context.ToolbarStyle.TRANSPARENT, toolbar, toolbarBackButton!!)
        }

        headerCard.setGardatorShadow(elevation = 0.3f, radius = 40f)

    }

    @OnClick(R.id.toolbar_edit_button)
    fun editProfile() {
        presenter.editProfile()
    }

    @OnClick(R.id.profile_user_image_view)
    fun showFullScreenImage() {
        // Does nothing if no item has been set yet, the item has no image, or the fragment has no
        // activity.
        profileItem?.image?.also { image ->
            activity?.also { ImageViewer.show(image, activity = it) }
        }
    }

    @OnClick(R.id.profile_user_add_level_button)
    fun addLevel() {
        presenter.addLevel()
    }

    var levelItems: List<ProfileUserLevelInfoItem>? = null
    private fun updateLevelView(items: List<ProfileUserLevelInfoItem>?) {
        // Uses List equality, which compares element by element, so sending the same levels twice
        // makes the second call return here. A null list never returns early, so it redraws the
        // empty message every time.
        if (items != null && items == levelItems) {
            return
        }

        // Recorded before the context check, so the list is remembered even when nothing is drawn.
        levelItems = items

        context?.also { context ->
            levelsStackView.removeAllViews()

            if (items == null || items.isEmpty()) {
                // Empty state
                val label = TextView(context)
                label.setStyle(R.style.text_regular)
                label.alpha = Context.getFloatDimen(R.dimen.alpha_level_3)
                label.text = Context.getString2(R.string.profile_user_level_empty_message)

                levelsStackView.addView(label)

            } else {
                // viewFor may return null for an item; that item gets no row, so there can be
                // fewer rows than items.
                items.forEach { item ->
                    ProfileUserLevelView.viewFor(
                            item = item,
                            createLayoutId = R.layout.profile_user_level_view,
                            context = context
                    )?.also { levelsStackView.addView(it) }
                }
            }

        }

    }

    /**
     * The property is true while the loading view is visible, and setting it to false hides that
     * view.
     */
    override var isLoading: Boolean
        get() = loadingView.isHidden.not()
        set(newValue) { loadingView.isHidden = newValue.not() }

    override var showAddSportButton: Boolean
        get() = addLevelButton.isHidden.not()
        set(newValue) { addLevelButton.isHidden = newValue.not() }

    override fun setUserInfoView(item: ProfileUserInfoItem) {
        profileItem = item
        // The edit button and the "my" title both appear only when the profile is the user's own.
        editProfileButton.isHidden = item.isOwnProfile.not()
        titleLabel.text = Context.getString2(if (item.isOwnProfile) R.string.profile_user_my_title else R.string.profile_user_title)

        profileImageView.configure(item.id, item.name, item.image)
        bioLabel.text = item.bio ?: Context.getString2(R.string.profile_user_bio_empty_message)

        nameLabel.text = item.name
        ageLabel.text = item.subtitle
        // Hides the age line when there is no subtitle, so no blank row is left.
        ageLabel.isHidden = item.subtitle == null

        levelsTitleLabel.text = Context.getString2(
                if (item.isOwnProfile) R.string.profile_user_my_level_title else R.string.profile_user_level_title
        )

        activityView.isHidden = item.showActivityView.not()
        tournamentCountLabel.text = item.tournamentCount
        matchCountLabel.text = item.matchesCount
        wonCountLabel.text = item.wonActivitiesCount
        interactionsLabel.text = item.interactions
        // The interactions line is shown only when there is a value for it.
        interactionsLabel.isHidden = (item.interactions != null).not()

        // Runs last and is still subject to the equality check in updateLevelView.
        updateLevelView(item.levels)
    }

}
