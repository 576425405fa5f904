/*
 * Shows a profile's player list as a loading shimmer, an empty message or one tappable player view
 * per item, with a title for the viewer's own or another profile. The presenter drives it through
 * setState, which hides every section before showing the one the state names. onCreateView must
 * run first, since it binds the layout that every view getter reads.
 */
package com.gardator.modules.social.profile.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.gardator.modules.social.R
import com.gardator.modules.social.databinding.SocialProfilePlayersFragmentBinding
import com.gardator.modules.social.profile.presenter.SocialProfilePlayersPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.components.player.GardatorPlayerView
import com.synedor.extensions.dpToPixel
import com.synedor.extensions.setHidden
import com.synedor.extensions.setWidth
import com.synedor.utils.Context
import com.gardator.modules.social.extension.presenter

class SocialProfilePlayersFragment : PresenterFragment<SocialProfilePlayersPresenter>(R.layout.social_profile_players_fragment), ISocialProfilePlayersView {

    private var _binding: SocialProfilePlayersFragmentBinding? = null
    /**
     * Throws if read before onCreateView has bound the layout; every view getter below goes
     * through it.
     */
    private val binding get() = _binding!!
    /**
     * Ignores null, so a binding once set is only replaced, never cleared.
     */
    private fun setBinding(value: SocialProfilePlayersFragmentBinding?) {
        value?.let {
            _binding = it
        }
    }

    // region View Bindings
    private val titleLabel get() = binding.profilePlayersTitleLabel
    private val playersContainerView get() = binding.profilePlayersContainerView
    private val loadingView get() = binding.profilePlayersLoadingView
    private val loadedView get() = binding.profilePlayersLoadedView
    private val emptyView get() = binding.profilePlayersEmptyView
    private val emptyLabel get() = binding.profilePlayersEmptyLabel
    // endregion

    // region Fragment
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val fragment = super.onCreateView(inflater, container, savedInstanceState)
        fragment?.let {
            setBinding(SocialProfilePlayersFragmentBinding.bind(it))
            // Clears the cached list because the freshly inflated container holds no player views,
            // so the next loaded state must rebuild them even if its list equals the old one.
            items = listOf()
        }
        return fragment
    }
    // endregion

    // region Content
    private var items: List<SocialProfilePlayersStateItem> = listOf()
    private fun addPlayerViews(items: List<SocialProfilePlayersStateItem>) {
        // List equality uses the item equals, which skips data, so a list that differs only in
        // data keeps the existing views and their click handlers.
        if (items == this.items) { return }

        // Without a context nothing is drawn and items stays unchanged, so a later call with the
        // same list still rebuilds.
        context?.let { context ->
            playersContainerView.removeAllViews()
            items.forEach { item ->
                val view = GardatorPlayerView(context)
                view.configure(
                    item.id,
                    item.name,
                    item.picture,
                    item.levelProgress,
                    item.levelDescription,
                    false
                )
                view.setOnClickListener {
                    presenter.showPlayer(item)
                }
                playersContainerView.addView(view)
                view.setWidth(70.dpToPixel(), false)
            }

            this.items = items
        }
    }

    private fun configureTitle(isOwnProfile: Boolean) {
        if (isOwnProfile) {
            titleLabel.text = Context.getString2(R.string.profile_players_own_title)
        } else {
            titleLabel.text = Context.getString2(R.string.profile_players_other_title)
        }
    }
    // endregion

    // region Public
    override fun setState(state: SocialProfilePlayersState) {
        // Every section is hidden and the shimmer stopped first, so switching states does not
        // leave two sections visible or a hidden shimmer running.
        loadedView.setHidden(true)
        emptyView.setHidden(true)
        loadingView.stopShimmer()
        loadingView.setHidden(true)
        titleLabel.setHidden(false)
        when (state) {
            is SocialProfilePlayersState.loading -> {
                loadingView.setHidden(false)
                loadingView.startShimmer()

                configureTitle(state.isOwnProfile)
            }
            is SocialProfilePlayersState.empty -> {
                emptyView.setHidden(false)
                emptyLabel.text = Context.getString2(
                    if (state.isOwnProfile) R.string.profile_players_own_empty_label else R.string.profile_players_other_empty_label
                )

                configureTitle(state.isOwnProfile)
            }
            is SocialProfilePlayersState.loaded -> {
                loadedView.setHidden(false)

                configureTitle(state.isOwnProfile)
                // Empty and loading states leave the player views in place under the hidden loaded
                // section, so returning to an equal list only unhides them.
                addPlayerViews(state.items)
            }
        }
    }
    // endregion

}
