/*
 * Shows one league group as a name label above a horizontal list of match cells, with a loading
 * view while the matches are null and an empty view when they are an empty list. The constructor
 * binds the views and builds the horizontal layout manager. Each configure call stores the item,
 * wires the nested list to the adapter, loads the matches and then switches the view states. A tap
 * on a match cell is passed to onMatchSelected as that match's matchId.
 */
package com.gardator.modules.league.view

import android.view.View
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.gardator.modules.league.R
import com.gardator.modules.league.databinding.LeagueGroupCellViewBinding
import com.gardator.modules.league.model.LeagueGroupCellItem
import com.gardator.modules.league.model.LeagueMatchCellItem
import com.synedor.components.recyclerview.adapters.RecyclerViewAdapter
import com.synedor.components.recyclerview.cells.RecyclerViewCell
import com.synedor.extensions.setHidden

class LeagueGroupCell(view: View) : RecyclerViewCell<LeagueGroupCellItem>(view) {

    /**
     * Taps on match cells are dropped while this is null.
     */
    var onMatchSelected: ((String) -> Unit)? = null

    /**
     * Each view accessor below goes through this, so it returns null until a binding is set.
     */
    private var binding: LeagueGroupCellViewBinding? = null

    private val groupNameLabel: TextView?
        get() = binding?.leagueGroupNameLabel

    private val groupMatchesRecyclerView: RecyclerView?
        get() = binding?.leagueGroupMatchesRecyclerview

    private val loadingView: CardView?
        get() = binding?.leagueGroupLoadingView

    private val emptyView: View?
        get() = binding?.leagueGroupEmptyView

    /**
     * One adapter serves the cell for its whole life, so each setItems call replaces the matches
     * of the previously shown group.
     */
    private val adapter =
        RecyclerViewAdapter<LeagueMatchCellItem, LeagueMatchCell>(
            LeagueMatchCell::class.java,
            R.layout.league_match_cell_view
        )

    private val layoutManager: LinearLayoutManager

    init {
        layoutManager = LinearLayoutManager(
            view.context,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        setBinding(LeagueGroupCellViewBinding.bind(view))
    }

    private fun setBinding(value: LeagueGroupCellViewBinding?) {
        value ?: return
        binding = value
    }

    override fun configure(item: LeagueGroupCellItem) {
        setItem(item)
        groupNameLabel?.text = item.name
        // The layout manager, adapter link and tap handler are set again on every configure,
        // before the items are loaded.
        setupMatchesRecyclerView()
        adapter.setItems(
            item.matches ?: emptyList()
        )
        // This shows the empty view only for a non-null empty list. With null, isEmpty() yields
        // null, null != true is true, and the view is hidden. With emptyList(), the result is
        // false, so the view is shown.
        emptyView?.setHidden(item.matches?.isEmpty() != true)
        // Null matches count as still loading, so the loader is shown and the nested list is
        // hidden.
        showLoading(item.matches == null)
    }

    private fun setupMatchesRecyclerView() {
        groupMatchesRecyclerView?.layoutManager = layoutManager
        adapter.recyclerView = groupMatchesRecyclerView
        adapter.onDidSelectItem = {
            onMatchSelected?.invoke(it.matchId)
        }
    }

    private fun showLoading(active: Boolean) {
        // Exactly one of the loader and the match list is visible at a time.
        loadingView?.setHidden(active.not())
        groupMatchesRecyclerView?.setHidden(active)
    }

}
