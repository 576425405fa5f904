/*
 * Shows the matches section of a social profile as one of three panels: a shimmering loading view,
 * an empty card, or a horizontal list of match cells. The presenter pushes a
 * SocialProfileMatchesState through setState, which records whether the profile is the viewer's
 * own and then redraws. Button listeners are attached when the binding is assigned, and cell
 * callbacks forward list actions to the presenter. onViewCreated must run before setState, because
 * every view getter reads the binding.
 */
package com.gardator.modules.social.profile.view

import com.synedor.extensions.setHidden

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gardator.modules.social.R
import com.gardator.modules.social.databinding.SocialProfileMatchesFragmentBinding
import com.gardator.modules.social.profile.model.SocialProfileMatchesMatchesState
import com.gardator.modules.social.profile.model.SocialProfileMatchesMatchItem
import com.gardator.modules.social.profile.model.SocialProfileMatchesState
import com.gardator.modules.social.profile.presenter.SocialProfileMatchesPresenter
import com.gardator.modules.social.profile.view.cell.SocialProfileMatchesMatchCell
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.components.recyclerview.adapters.RecyclerViewAdapter
import com.synedor.extensions.hidden
import com.synedor.extensions.hide
import com.synedor.extensions.show
import com.synedor.extensions.startShimmer
import com.synedor.extensions.stopShimmer
import com.synedor.utils.Context
import com.synedor.utils.ShadowStyle
import com.synedor.utils.applyShadow
import com.gardator.modules.social.extension.presenter

class SocialProfileMatchesFragment :
    PresenterFragment<SocialProfileMatchesPresenter>(R.layout.social_profile_matches_fragment),
    ISocialProfileMatchesView {

    // Only a non-null binding is stored; it also wires up the click listeners
    private var _binding: SocialProfileMatchesFragmentBinding? = null
        set(value) {
            if (value != null) {
                field = value
                value.socialProfileMatchesEmptyCellMatchActionView.setOnClickListener { showSearchTab() }
                value.socialProfileMatchesSeeAllMatchesButton.setOnClickListener { showAllMatches() }
            }
        }

    /**
     * Throws if read before onViewCreated has bound the view.
     */
    private val binding: SocialProfileMatchesFragmentBinding
        get() = _binding!!

    private val recyclerView: RecyclerView
        get() = binding.socialProfileMatchesLoadedMatchesRecyclerView

    private val loadingMatchesView: View
        get() = binding.socialProfileMatchesLoadingMatchesView

    private val emptyMatchesView: View
        get() = binding.socialProfileMatchesEmptyMatchesView

    private val seeAllMatchesButton: View
        get() = binding.socialProfileMatchesSeeAllMatchesButton

    private val emptyCardView: View
        get() = binding.socialProfileMatchesEmptyCardViewContainer

    private val emptyMatchCellTitleLabel: TextView
        get() = binding.socialProfileMatchesEmptyCellMatchTitleTextView

    private val emptyMatchCellActionView: View
        get() = binding.socialProfileMatchesEmptyCellMatchActionView

    /**
     * Copied from each incoming state before the redraw, so the empty-panel text and button
     * visibility use the current value.
     */
    var isOwnProfile: Boolean = false
    /**
     * Last matches state applied to the views, compared against to skip redundant redraws.
     */
    var matchesState: SocialProfileMatchesMatchesState? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A new view has nothing drawn yet, so the next matches state must be applied in full.
        matchesState = null
        super.onViewCreated(view, savedInstanceState)
        _binding = SocialProfileMatchesFragmentBinding.bind(view)

        emptyCardView.applyShadow(ShadowStyle.MEDIUM)

        // Configure matches list
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        // Only the player argument of playerCallback is used; the other arguments are ignored.
        adapter.setOnConfigureCell { cell, _ ->
            cell.playerCallback = { _, player, _ ->
                presenter.showPlayerProfile(player)
            }
            cell.addResultCallback = { presenter.addResultMatch(it) }
            cell.confirmResultCallback = { presenter.confirmResultMatch(it) }
            // Sharing does nothing here.
            cell.shareCallback = {}
            cell.chatCallback = { presenter.openChatMatch(it) }
            cell.openMatchCallback = { presenter.showMatch(it) }
            // Opens the same match screen as openMatchCallback, with the extra "join" argument.
            cell.joinMatchCallback = { presenter.showMatch(it, "join") }
        }
        adapter.setRecyclerView(recyclerView)
    }

    /**
     * Belongs to the fragment rather than the view, so the same adapter is reattached to each new
     * RecyclerView in onViewCreated.
     */
    val adapter: RecyclerViewAdapter<SocialProfileMatchesMatchItem, SocialProfileMatchesMatchCell> =
        RecyclerViewAdapter(SocialProfileMatchesMatchCell::class.java, R.layout.social_profile_matches_match_cell)

    fun showSearchTab() {
        presenter.showSearchTab()
    }

    fun showAllMatches() {
        presenter.showAllMatches()
    }

    /**
     * isOwnProfile is assigned first because the empty and loaded branches read it.
     */
    override fun setState(state: SocialProfileMatchesState) {
        isOwnProfile = state.isOwnProfile
        updateMatchesView(state)
    }

    fun updateMatchesView(state: SocialProfileMatchesState) {
        // Compared with ==, so a state equal to the last applied one leaves the views untouched.
        if (matchesState == state.matchesState) return

        matchesState = state.matchesState
        // Every panel is reset to hidden and the shimmer is stopped, so only the branch below
        // decides what is visible.
        loadingMatchesView.apply {
            stopShimmer()
            hide(false)
        }
        emptyMatchesView.hide(false)
        seeAllMatchesButton.setHidden(true)

        // The local val shadows the property and lets the loaded branch smart-cast to reach items.
        when (val matchesState = state.matchesState) {
            SocialProfileMatchesMatchesState.loading -> loadingMatchesView.apply {
                show(false)
                startShimmer()
            }
            SocialProfileMatchesMatchesState.empty -> emptyMatchesView.apply {
                show(false)
                emptyMatchCellTitleLabel.text = Context.getString2(
                    if (isOwnProfile)
                        R.string.profile_matches_own_empty_match_cell_title
                    else
                        R.string.profile_matches_empty_match_cell_title
                )
                // The action that opens the search tab is offered only on the viewer's own
                // profile.
                emptyMatchCellActionView.setHidden(!isOwnProfile)
            }
            is SocialProfileMatchesMatchesState.loaded -> {
                // For example, an own profile with 3 items shows the button, while another user's
                // profile or an empty list keeps it hidden.
                seeAllMatchesButton.hidden =
                    !isOwnProfile || matchesState.items.size <= 0
                adapter.setItems(matchesState.items)
            }
        }
    }
}
