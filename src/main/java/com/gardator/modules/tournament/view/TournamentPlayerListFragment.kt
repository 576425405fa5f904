/*
 * A fragment that shows a tournament's teams, a register button and an unregister button, filled
 * from the view states passed to showPlayerState. The layout binding exists only between
 * onCreateView and onDestroyView; the view getters dereference it, and showPlayerState ignores
 * calls made outside that window. onViewCreated connects the adapter, the header and the cell bind
 * hook. After that, each bound cell forwards player taps to the presenter, and the button taps go
 * to the presenter as well.
 */
package com.gardator.modules.tournament.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.gardator.modules.tournament.R
import com.gardator.modules.tournament.databinding.TournamentPlayerListFragmentBinding
import com.gardator.modules.tournament.presenter.TournamentPlayerListPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.components.recyclerview.adapters.RecyclerViewAdapter
import com.synedor.components.recyclerview.cells.CustomRecyclerViewCell
import com.synedor.components.toolbar.GardatorToolbar
import com.synedor.extensions.isHidden
import com.synedor.extensions.setHidden
import com.synedor.utils.Context

internal class TournamentPlayerListFragment :
    PresenterFragment<TournamentPlayerListPresenter>(R.layout.tournament_player_list_fragment), ITournamentPlayerListView {


    /**
     * Set in onCreateView through bindBinding and cleared in onDestroyView.
     */
    private var binding: TournamentPlayerListFragmentBinding? = null
    /**
     * The last state drawn, used to skip repeated states and to decide whether the scroll is
     * animated.
     */
    private var state: TournamentPlayerListViewState? = null

    /**
     * These getters throw if they are read while binding is null.
     */
    private val toolbar: GardatorToolbar get() = binding!!.toolbar
    private val emptyStateView: View get() = binding!!.contentLayout
    private val recyclerView: RecyclerView get() = binding!!.playerList
    private val registerButton: Button get() = binding!!.inviteButton
    private val unregisterButton: Button get() = binding!!.removeButton

    private val cellAdapter: RecyclerViewAdapter<TournamentPlayerListViewItem, TournamentPlayerListCell> =
        RecyclerViewAdapter(TournamentPlayerListCell::class.java, R.layout.tournament_player_list_cell)
    /**
     * The header is created once, on first access from onViewCreated.
     */
    private val headerHolder: RecyclerView.ViewHolder by lazy { createHeaderCell() }

    private fun createHeaderCell(): CustomRecyclerViewCell {
        // The header is inflated without a parent, so its XML layout params are not applied; they
        // are set below to fill the width and wrap the height.
        val headerView = LayoutInflater.from(context).inflate(R.layout.tournament_player_list_header, null)
        val headerHolder = CustomRecyclerViewCell(headerView)
        headerHolder.itemView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return headerHolder
    }

    private fun bindPlayerCell(
        cell: TournamentPlayerListCell,
        item: TournamentPlayerListViewItem
    ) {
        // This runs on every bind and replaces any listener left on a recycled cell.
        cell.playerClickListener = { player -> onPlayerSelected(player) }
    }

    private fun onPlayerSelected(player: TournamentPlayerListViewPlayer) {
        presenter.onPlayerClick(player)
    }

    private fun onRegisterButtonClicked(view: View) = requestRegister()

    private fun onUnregisterButtonClicked(view: View) = requestUnregister()

    /**
     * The register button opens the tournament details through the presenter, and the unregister
     * button asks the presenter to reload the tournament.
     */
    private fun requestRegister() = presenter.openTournamentDetails()

    private fun requestUnregister() = presenter.reloadTournament()

    private fun bindBinding(binding: TournamentPlayerListFragmentBinding?) {
        // A null binding leaves the current binding unchanged.
        this.binding = binding ?: return
        binding.inviteButton?.setOnClickListener { onRegisterButtonClicked(it) }
        this.binding?.removeButton?.setOnClickListener { onUnregisterButtonClicked(it) }
    }

    override fun showPlayerState(state: TournamentPlayerListViewState) {
        // No view to update while the view is destroyed.
        if (binding == null) return
        // This uses data-class equality, so a state equal to the last one is not drawn again.
        if (this.state == state) return

        val previousState = this.state
        this.state = state

        // update toolbar title
        toolbar.setTitle(Context.getString2(R.string.tournament_player_list_title) + " (${state.registeredPlayers})")

        // Register button
        registerButton.setHidden(
                state.status != TournamentPlayerListViewRegistrationStatus.open)
        registerButton.text = state.registerTitle
        // Unregister shows only when the status is registered and register only when it is open,
        // so a closed status hides both buttons.
        unregisterButton.setHidden(
                state.status != TournamentPlayerListViewRegistrationStatus.registered)

        // Player list
        val items = state.teams
            .map { TournamentPlayerListViewItem(it) }
        // The row just above a highlighted row loses its separator. For example, teams [A, own, B]
        // start with separators [true, false, true] and end with [false, false, true].
        items.forEachIndexed { index, item ->
            if (index < items.size - 1 && items[index + 1].isHighlighted) {
                item.hasSeparator = false
            }
        }
        cellAdapter.items = items

        // This view is visible only while the state is loading.
        emptyStateView.setHidden(!state.isLoading)

        // The list scrolls to the first highlighted row. The scroll is animated only when the
        // previous state already had teams, so the first fill jumps without animation.
        items.firstOrNull { it.isHighlighted }?.let { item ->
            val shouldAnimate =
                previousState != null && previousState.teams.isNotEmpty()
            cellAdapter.scrollToItem(item, shouldAnimate)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view returned by the base class is wrapped in a binding; if that view is null,
        // binding stays unset.
        return super.onCreateView(inflater, container, savedInstanceState)?.also { view ->
            bindBinding(TournamentPlayerListFragmentBinding.bind(view))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each bind sets the cell's listener again, so a recycled cell always reports taps to this
        // fragment.
        cellAdapter.cellBindListener = { cell, item -> bindPlayerCell(cell as TournamentPlayerListCell, item) }
        cellAdapter.recyclerView = recyclerView
        cellAdapter.headerHolder = headerHolder
    }

    override fun onDestroyView() {
        // Clearing state as well means the first state after the view is recreated is drawn, even
        // if it equals the last one.
        binding = null
        state = null
        super.onDestroyView()
    }
}
