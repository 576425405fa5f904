package com.gardator.modules.league.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.gardator.common_utils.model.results.ResultCardViewItem
import com.gardator.modules.league.R
import com.gardator.modules.league.databinding.LeagueDetailMatchesFragmentBinding
import com.gardator.modules.league.model.LeagueDetailMatchesAction
import com.gardator.modules.league.model.LeagueDetailMatchesRoundsItem
import com.gardator.modules.league.model.LeagueDetailMatchesState
import com.gardator.modules.league.model.LeagueMatchDayItem
import com.gardator.modules.league.model.LeagueRoundItem
import com.gardator.mozart.architecture.mvi.MVIFragment
import com.synedor.components.dropdown.GardatorSelector
import com.synedor.components.recyclerview.adapters.CustomRecyclerViewAdapter
import com.synedor.components.recyclerview.adapters.CustomizableCellResource
import com.synedor.components.recyclerview.cells.composeViewCellResource
import com.synedor.extensions.dpToPxInt
import com.synedor.extensions.scrollHorizontallyTo
import com.synedor.extensions.setHidden
import com.synedor.extensions.toPixels

/**
 * Shows a round selector, a row of match-day tabs and a list of group results. Round views are
 * built once per view, on its first state; match-day views are rebuilt on every state.
 */
class LeagueDetailMatchesFragment : MVIFragment<LeagueDetailMatchesState, LeagueDetailMatchesAction>(R.layout.d) {
	private var binding: LeagueDetailMatchesFragmentBinding? = null
	private var matchesItem: LeagueDetailMatchesRoundsItem? = null
	private val roundViews = mutableListOf<LeagueRoundView>()
	private val matchDayViews = mutableListOf<LeagueMatchDayView>()
	private val adapter = CustomRecyclerViewAdapter(
		{ _: LeagueGroupCellViewState -> CustomizableCellResource.composeViewCellResource(LeagueGroupResultsViewCell::class.java) },
		{ cell: RecyclerView.ViewHolder, itemData: LeagueGroupCellViewState -> bindCell(cell, itemData) },
	)

	/**
	 * Opens the clicked match
	 */
	private fun onCellMatchClicked(matchId: String) {
		dispatchAction(LeagueDetailMatchesAction.openMatch(matchId))
	}

	/**
	 * Opens the clicked match
	 */
	private fun onResultsMatchClicked(matchId: String) {
		dispatchAction(LeagueDetailMatchesAction.openMatch(matchId))
	}


	/**
	 * Binds a cell with its data and requests the group's matches while they are still loading
	 */
	private fun bindCell(cell: RecyclerView.ViewHolder, itemData: LeagueGroupCellViewState) {
		(cell as? LeagueGroupResultsViewCell)?.apply {
			onCellClick = { onCellMatchClicked(it) }
			onHeaderClick = { onResultsMatchClicked(it) }
			setItem(itemData)
		}
		// If match is loading, dispatch the action
		if (itemData.results is LeagueGroupCellViewState.MatchResults.loading) {
			// This runs on every bind of a loading cell until its results are replaced by
			// updateGroupMatches.
			dispatchAction(LeagueDetailMatchesAction.loadMatches(itemData.groupId))
		}
	}

	// Main content view
	private val contentView get() = binding?.titleText
	private val matchesRecyclerView get() = binding?.matchesList
	private val matchDaysContainer get() = binding?.filterLayout
	private val matchDaysScroll get() = binding?.tabScroll
	private val roundSelector get() = binding?.selector

	/**
	 * Rebuilds the match day views
	 */
	private fun showMatchDays(matchdays: List<LeagueMatchDayItem>) {
		val context = context ?: return
		matchDaysContainer?.removeAllViews()
		matchDayViews.clear()
		matchdays.forEachIndexed { index, item ->
			LeagueMatchDayView(context).apply {
				val leftMarginLayoutParams =
					LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
						// Adds 8 units of spacing after each match-day tab.
						marginEnd = 8.toPixels(resources)
					}
				layoutParams = leftMarginLayoutParams
				requestLayout()
				set(index)
				selectCallback = { onMatchDaySelected(index, it) }
				matchDayViews.add(this)
				matchDaysContainer?.addView(this)
			}
		}
		matchDaysContainer?.requestLayout()
	}

	/**
	 * Dispatches action to the view model
	 *
	 * @param index The index of the match day that was clicked
	 */
	private fun onMatchDaySelected(index: Int, view: Int) {
		dispatchAction(LeagueDetailMatchesAction.changeMatchDay(index))
	}


	/**
	 * Rebuilds the round views and fills the round selector with them
	 */
	private fun showRounds(selectedViewIndex: Int, rounds: List<LeagueRoundItem>) {
		val context = context ?: return
		roundViews.clear()
		rounds.forEachIndexed { index, item ->
			LeagueRoundView(context).apply {
				set(index)
				roundViews.add(this)
				selectCallback = { onRoundSelected(this, item) }
			}
		}
		// getOrNull gives a null selected view when the index is -1 or out of range.
		roundSelector?.setData(roundViews, View(context), roundViews.getOrNull(selectedViewIndex))
		roundSelector?.setArrowMarginTop(3.dpToPxInt())
		roundSelector?.collapse()
	}

	/**
	 * Dispatches action to the view model
	 */
	private fun onRoundSelected(roundView: LeagueRoundView, roundItem: LeagueRoundItem) {
		// The selector is highlighted and collapsed locally before the state round-trip.
		roundSelector?.selectView(roundView)
		roundSelector?.collapse()
		dispatchAction(LeagueDetailMatchesAction.changeRound(roundItem.roundId))
	}

	/**
	 * Replaces binding.
	 */
	private fun setBinding(value: LeagueDetailMatchesFragmentBinding?) {
		// A null binding releases the previous one.
		binding = value
	}

	/**
	 * Renders state in fragment, updating views.
	 * - empty: Shows nothing.
	 * - setState: Data obtained from the view model. Update views.
	 * - updateMatches: Update match results.
	 */
	override fun render(state: LeagueDetailMatchesState) {
		when (state) {
			LeagueDetailMatchesState.empty -> {}
			is LeagueDetailMatchesState.setState -> applyRoundsState(state.item)
			is LeagueDetailMatchesState.updateMatches -> {
				val group = state.item.selectedRoundItem.groups?.firstOrNull { it.groupId == state.groupId }
				when (val results = group?.results) {
					// A group that is still loading is stored as an empty matches list. The cell
					// then stops asking for loadMatches on every bind.
					LeagueGroupCellViewState.MatchResults.loading -> updateGroupMatches(state.groupId, emptyList())
					is LeagueGroupCellViewState.MatchResults.matches -> updateGroupMatches(state.groupId, results.items)
					// The group id is not in the selected round, so nothing is updated.
					null -> {}
				}
			}
		}
	}

	/**
	 * Given a group id and the matches, update the match results view
	 */
	private fun updateGroupMatches(groupId: String, list: List<ResultCardViewItem>) {
		// The adapter's item is replaced, not changed in place: its cell skips an item equal to the one it shows, and an
		// item changed in place is that very one, so the cell kept loading (and its shimmer ran on for ever in the holder
		// a change notice set aside). With matches, a rebind doesn't dispatch loadMatches again. The adapter posts the
		// new items itself while the list is binding (bindCell can trigger this update).
		adapter.items = adapter.items.map { if (it.groupId == groupId) it.copy(results = LeagueGroupCellViewState.MatchResults.matches(list)) else it }
	}

	/**
	 * Inflates bindings of fragment
	 */
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		val view = super.onCreateView(inflater, container, savedInstanceState)
		if (view != null) {
			setBinding(LeagueDetailMatchesFragmentBinding.bind(view))
		}
		return view
	}

	/**
	 * Releases the binding and the views built for it
	 */
	override fun onDestroyView() {
		super.onDestroyView()
		setBinding(null)
		matchesItem = null
		roundViews.clear()
		matchDayViews.clear()
	}

	/**
	 * Dispatches an action to the view model
	 */
	override fun onPause() {
		super.onPause()
		// Paired with onAppear in onResume.
		dispatchAction(LeagueDetailMatchesAction.onDismiss)
	}

	/**
	 * Dispatches an action to the view model
	 */
	override fun onResume() {
		super.onResume()
		dispatchAction(LeagueDetailMatchesAction.onAppear)
	}

	/**
	 * Attaches the adapter to the recycler view
	 */
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// binding is set in onCreateView, so matchesRecyclerView resolves here.
		attachAdapter()
	}

	/**
	 * Attach adapter to recycler view
	 */
	private fun attachAdapter() {
		adapter.attachRecyclerView(matchesRecyclerView)
	}

	/**
	 * Replaces groups in adapter and items in recycler view
	 */
	private fun showGroups(groups: List<LeagueGroupCellViewState>?) {
		adapter.items = groups ?: emptyList()
		// The title is shown only when there are no groups, including when groups is null.
		contentView?.setHidden(adapter.items.isNotEmpty())
	}

	/**
	 * Applies match state updates received from view model
	 */
	private fun applyRoundsState(item: LeagueDetailMatchesRoundsItem) {
		val previousItem = matchesItem
		// Only the first state of each view builds the round views. Later states reuse them, so the
		// round list is expected to stay the same.
		if (previousItem == null) {
			showRounds(item.rounds.indexOf(item.selectedRoundItem), item.rounds)
		}
		showMatchDays(item.selectedRoundItem.matchDays)
		matchesItem = item
		selectRound(item.rounds.indexOf(item.selectedRoundItem))
		// The scroll animates only when the match days equal the previous state's. On the first
		// state previousItem is null, so it jumps without animating.
		selectMatchDay(item.selectedRoundItem.matchDays.indexOf(item.selectedMatchDayItem), previousItem?.selectedRoundItem?.matchDays == item.selectedRoundItem.matchDays)
		showGroups(item.selectedRoundItem.groups)
	}

	/**
	 * Scrolls to select match day and highlights the selected item
	 */
	private fun selectMatchDay(selectedMatchDayIndex: Int, animated: Boolean) {
		matchDayViews.forEachIndexed { index, matchDayView: LeagueMatchDayView ->
			matchDayView.setAsSelected(selectedMatchDayIndex == index)
		}
		matchDayViews.getOrNull(selectedMatchDayIndex)?.let {
			matchDaysScroll?.scrollHorizontallyTo(it, animated)
		}
	}

	/**
	 * Highlights the selected round
	 */
	private fun selectRound(selectedRoundIndex: Int) {
		// The index must be within roundViews. An index of -1 from indexOf throws here.
		roundSelector?.selectView(roundViews[selectedRoundIndex])
	}
}
