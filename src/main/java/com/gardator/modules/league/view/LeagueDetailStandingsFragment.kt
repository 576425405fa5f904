/*
 * Shows a league's standings one round at a time. render turns each state into the loading bar,
 * the empty label, or a round selector with one group view per group of the chosen round. rounds
 * and selectedRound are the shared state: render replaces them when a new round list arrives,
 * setupRoundSelector builds the selector from them, and showRoundStandings draws
 * rounds[selectedRound]. A tap on a round goes through onRoundClicked, which changes the index and
 * redraws. Pausing and resuming send the onDismiss and onAppear actions.
 */
package com.gardator.modules.league.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.gardator.foundation.extension.findLastIndex
import com.gardator.modules.league.R
import com.gardator.modules.league.databinding.LeagueDetailStandingsFragmentBinding
import com.gardator.modules.league.model.LeagueGroupStandingsRoundItem
import com.gardator.modules.league.model.LeagueStandingsAction
import com.gardator.modules.league.model.LeagueStandingsState
import com.gardator.mozart.architecture.mvi.MVIFragment
import com.synedor.components.dropdown.GardatorSelector
import com.synedor.extensions.setHidden
import com.synedor.extensions.toPixels
import com.synedor.utils.getString

internal class LeagueDetailStandingsFragment :
    MVIFragment<LeagueStandingsState, LeagueStandingsAction>(R.layout.g) {

    /**
     * Round list from the last loaded state. render compares it by equality to decide whether the
     * selection must be reset.
     */
    private var rounds = listOf<LeagueGroupStandingsRoundItem>()

    /**
     * Index into rounds of the round on screen. showRoundStandings reads rounds at this index, so
     * it must stay within the list's bounds.
     */
    private var selectedRound = 0

    /**
     * The round list the selector's views were last built from, so setupRoundSelector can skip
     * rebuilding for an unchanged list.
     */
    private var selectorRounds = listOf<LeagueGroupStandingsRoundItem>()

    /**
     * Bound in onCreateView and cleared in onDestroyView. While it is null every view getter
     * returns null, and the safe calls on them do nothing.
     */
    private var binding: LeagueDetailStandingsFragmentBinding? = null

    private fun getRoundSelector(): GardatorSelector? {
        return binding?.selector
    }

    private fun getGroupsContainer(): LinearLayout? {
        return binding?.contentLayout
    }

    private fun getLoadingView(): View? {
        return binding?.loadingBar
    }

    private fun getEmptyLabel(): TextView? {
        return binding?.titleText
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Binds to the view that super inflated from the layout given to MVIFragment. A null view
        // leaves binding null.
        view?.let { binding = LeagueDetailStandingsFragmentBinding.bind(it) }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onPause() {
        super.onPause()
        dispatchAction(LeagueStandingsAction.onDismiss)
    }

    override fun onResume() {
        super.onResume()
        dispatchAction(LeagueStandingsAction.onAppear)
    }

    private fun showRoundStandings() {
        val context = context ?: return
        // Needs rounds to be non-empty and selectedRound in range. Both callers only reach here
        // after a loaded state has set rounds.
        val groupStandings = rounds[selectedRound].groups
        // Clears the previous round's group views first, so switching rounds does not stack one
        // round's tables on another's.
        getGroupsContainer()?.removeAllViews()
        groupStandings.forEach { groupStandingItem ->
            LeagueDetailStandingsGroupView.createView(
                groupStandingItem,
                R.layout.h,
                context
            ).also { groupStandingsView -> getGroupsContainer()?.addView(groupStandingsView) }
        }
        getGroupsContainer()?.requestLayout()
        // The label, whose text render set, shows only when the selected round has no groups.
        getEmptyLabel()?.setHidden(groupStandings.isNotEmpty())
    }

    private fun onRoundClicked(roundView: RoundView) {
        // roundIndex is the index the view was given when the selector was built, so it maps
        // straight back into rounds.
        selectedRound = roundView.roundIndex
        getRoundSelector()?.selectView(roundView)
        getRoundSelector()?.collapse()
        showRoundStandings()
    }

    private fun setupRoundSelector() {
        val context = context ?: return
        // The selector is already filled with one view per round of this list
        getRoundSelector()?.let { if (it.childCount == rounds.size && selectorRounds == rounds) return }
        selectorRounds = rounds
        val selectables = ArrayList<View>()
        for (index in rounds.indices) {
            RoundView(context)
                .also { roundView ->
                    selectables.add(roundView)
                    roundView.set(index)
                    roundView.selectCallback = {
                        onRoundClicked(roundView)
                    }
                }
        }

        // getOrNull passes no selected view when selectedRound is past the end of the new list.
        getRoundSelector()?.setData(
            views = selectables,
            emptyView = View(context),
            selectedView = selectables.getOrNull(selectedRound)
        )
        getRoundSelector()?.setArrowMarginTop(3.toPixels(resources))
        getRoundSelector()?.collapse()
    }

    private fun hasTeams(it: LeagueGroupStandingsRoundItem) = it.groups.isNotEmpty()

    override fun render(state: LeagueStandingsState) {
        // Both views start hidden, so each branch only reveals what its own state needs.
        getLoadingView()?.setHidden(true)
        getEmptyLabel()?.setHidden(true)

        when (state) {
            LeagueStandingsState.loading -> {
                getLoadingView()?.setHidden(false)
            }

            is LeagueStandingsState.loaded -> {
                // An equal round list keeps the round the user picked instead of resetting the
                // selection.
                if (rounds != state.rounds) {
                    rounds = state.rounds
                    // Picks the index findLastIndex returns for rounds that have groups. If it
                    // returns null, for example when no round has groups, round 0 is shown.
                    selectedRound = rounds.findLastIndex { hasTeams(it) } ?: 0
                }
                // This text is used if the selected round has no groups. showRoundStandings
                // decides whether it is visible.
                getEmptyLabel()?.text = getString(R.string.z)
                // The selector is built before drawing, so its selected view matches
                // selectedRound.
                setupRoundSelector()
                showRoundStandings()
            }

            LeagueStandingsState.empty -> {
                getEmptyLabel()?.text = getString(R.string.s)
                getEmptyLabel()?.setHidden(false)
            }
        }
    }
}
