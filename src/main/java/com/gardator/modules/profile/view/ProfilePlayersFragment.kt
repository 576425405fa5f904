/*
 * Shows a profile's players section in one of three states, as the presenter calls setState: a
 * shimmering loading view, an empty message, or a row of player views. Each state resets every
 * section first, then shows its own view and a title chosen by whether the profile is the user's
 * own. The loaded state builds one player view per item, and tapping a player passes its item back
 * to the presenter. The items field remembers the last list drawn so equal loaded states can skip
 * the rebuild.
 */
package com.gardator.modules.profile.view

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import butterknife.BindView
import com.gardator.R
import com.gardator.modules.profile.model.ProfilePlayersState
import com.gardator.modules.profile.model.ProfilePlayersStateItem
import com.gardator.modules.profile.presenter.ProfilePlayersPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.components.player.GardatorPlayerView
import com.synedor.extensions.dpToPixel
import com.synedor.extensions.setHidden
import com.synedor.extensions.setWidth
import com.synedor.extensions.startShimmer
import com.synedor.extensions.stopShimmer
import com.synedor.utils.Context

class ProfilePlayersFragment : PresenterFragment<ProfilePlayersPresenter>(R.layout.profile_players_fragment), IProfilePlayersView {

    //region Properties
    @BindView(R.id.profile_players_loaded_view)
    lateinit var loadedView : View

    @BindView(R.id.profile_players_empty_view)
    lateinit var emptyView : View

    @BindView(R.id.profile_players_loading_view)
    lateinit var loadingView : View

    @BindView(R.id.profile_players_title_label)
    lateinit var titleLabel : TextView

    @BindView(R.id.profile_players_empty_label)
    lateinit var emptyLabel : TextView

    @BindView(R.id.profile_players_container_view)
    lateinit var playersContainerView : ViewGroup

    /**
     * Last list drawn by addPlayerViews, set only after its views are added, and compared with ==
     * against the next list.
     */
    private var items = listOf<ProfilePlayersStateItem>()
    //endregion

    //region PRIVATE METHODS
    private fun addPlayerViews(items : List<ProfilePlayersStateItem>) {

        // Skips the rebuild when the list equals the one last drawn and the container still holds
        // its views, so repeated loaded states don't recreate the player views.
        if (items == this.items && playersContainerView.childCount == items.size) return
        // When the fragment has no context, nothing is drawn and items stays unchanged, so a later
        // loaded state still rebuilds.
        val context = context ?: return

        // Cleared first so a rebuild replaces the old player views instead of adding to them.
        playersContainerView.removeAllViews()

        items.forEach {
            val playerView = GardatorPlayerView(context)
            playerView.configure(it.id, it.name, it.picture, it.levelProgress, it.levelDescription, shimmering = false)
            // The listener captures this iteration's item, so each view reports its own player.
            playerView.setOnClickListener { _ ->
                presenter.showPlayer(it)
            }

            playersContainerView.addView(playerView)
            // Each player view gets a fixed width of 70 dp, converted to pixels, with no
            // animation.
            playerView.setWidth(dpToPixel(70), animated = false)
        }
        this.items = items
    }

    private fun configureTitle(isOwnProfile : Boolean){
        if(isOwnProfile){
            titleLabel.text = Context.getString2(R.string.profile_players_own_title)
        }else{
            titleLabel.text = Context.getString2(R.string.profile_players_other_title)
        }
    }
    //endregion

    //region IProfilePlayersView
    override fun setState(state: ProfilePlayersState) {
        // Every section is hidden and the shimmer stopped before the branch below shows only the
        // state's own view.
        loadedView.setHidden(true)
        emptyView.setHidden(true)
        loadingView.stopShimmer()
        loadingView.setHidden(true)
        titleLabel.setHidden(false)

        when (state){
            is ProfilePlayersState.loading -> {
                loadingView.setHidden(false)
                loadingView.startShimmer()
                configureTitle(state.isOwnProfile)
            }

            is ProfilePlayersState.empty -> {
                emptyView.setHidden(false)

                // The empty message also depends on whether the profile is the user's own.
                emptyLabel.text = Context.getString2(if(state.isOwnProfile)R.string.profile_players_own_empty_label else R.string.profile_players_other_empty_label)
                configureTitle(state.isOwnProfile)
            }

            is ProfilePlayersState.loaded -> {
                loadedView.setHidden(false)
                configureTitle(state.isOwnProfile)
                // Two loaded states with equal items, while the container still holds that many
                // views, redraw only the title.
                addPlayerViews(state.items)
            }
        }
    }
    //endregion
}
