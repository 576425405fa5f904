/*
 * Shows a league's enrolled teams in a list and picks which enroll, leave and share buttons to
 * show for the league's status. The presenter pushes a LeagueTeamViewState into showTeams, which
 * sets the title, button text and visibility, rebuilds the cell items with separators, and scrolls
 * to the first team with a flagged player. Button taps and player taps inside cells are passed
 * back to the presenter. The view binding is held only between onCreateView and onDestroyView, so
 * every view accessor returns null outside that window.
 */
package com.gardator.modules.league.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.gardator.modules.league.R
import com.gardator.modules.league.databinding.LeagueTeamsFragmentBinding
import com.gardator.modules.league.model.LeagueDetailPlayerItem
import com.gardator.modules.league.model.LeagueTeamCellItem
import com.gardator.modules.league.model.LeagueTeamViewState
import com.gardator.modules.league.model.LeagueTeamViewStatus
import com.gardator.modules.league.model.anyPlayerFlagged
import com.gardator.modules.league.presenter.LeagueTeamsPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.components.recyclerview.adapters.RecyclerViewAdapter
import com.synedor.extensions.setHidden
import com.synedor.utils.Context

class LeagueTeamsFragment : PresenterFragment<LeagueTeamsPresenter>(R.layout.league_teams_fragment), ILeagueTeamsView {


    /**
     * The last state shown, kept so that an equal state is skipped and so the scroll can tell a
     * first fill from a later update.
     */
    private var viewState: LeagueTeamViewState? = null

    private var binding: LeagueTeamsFragmentBinding? = null

    private val adapter = RecyclerViewAdapter<LeagueTeamCellItem, LeagueTeamCell>(
        LeagueTeamCell::class.java, R.layout.league_team_cell
    )

    //region ACTIONS
    private fun backAction(v: View) = activity?.onBackPressedDispatcher?.onBackPressed()

    /**
     * These actions only forward to the presenter, which owns the enrollment and sharing logic.
     */
    private fun leaveAction(v: View) = presenter.cancelEnrollment()

    private fun enrollAction(v: View) = presenter.reserveSpot()

    private fun shareAction(v: View) = presenter.shareLeague()
    //endregion

    //region BINDINGS
    private fun getEnrollButton() = binding?.firstButton?.apply {
        // The listener is attached again on each accessor call, so it is in place as soon as any
        // caller has touched the button.
        setOnClickListener { enrollAction(it) }
    }

    private fun getLeaveButton() = binding?.secondButton?.apply {
        setOnClickListener { leaveAction(it) }
    }

    private fun getShareButton() = binding?.thirdButton?.apply {
        setOnClickListener { shareAction(it) }
    }

    private fun getEmptyStateLayout() = binding?.emptyLayout

    private fun getTeamList() = binding?.recyclerView

    private fun getTitleView() = binding?.subtitleTextView

    private fun setButtonsVisibility(
        enroll: Boolean,
        leave: Boolean,
        share: Boolean,
    ) {
        // Each flag goes straight to setHidden, so true means hidden: for example (false, true,
        // true) leaves only the enroll button showing.
        getEnrollButton()?.setHidden(enroll)
        getLeaveButton()?.setHidden(leave)
        getShareButton()?.setHidden(share)
    }

    private fun setCellClickBinding(binding: LeagueTeamCell, item: LeagueTeamCellItem) {
        // Player taps inside a cell are routed to onItemClicked; the item argument is not used
        // here.
        binding.playerClickListener = {
            this@LeagueTeamsFragment.onItemClicked(it)
        }
    }

    private fun onItemClicked(item: LeagueDetailPlayerItem) = presenter.openPlayerProfile(item)

    private fun setBinding(binding: LeagueTeamsFragmentBinding?) {
        // A null binding leaves the previous one and attaches no back listener.
        if (binding == null) return
        this.binding = binding
        binding.menuButton.setOnClickListener { backAction(it) }
    }

    //endregion

    override fun showTeams(viewState: LeagueTeamViewState) {
        // Comparing with equals makes repeated identical states a no-op, so the list is not
        // rebuilt and no scroll happens.
        if (this.viewState == viewState) return
        val previousState = this.viewState
        this.viewState = viewState

        getTitleView()?.text = Context.getFormattedString(R.string.league_round_title, viewState.title)
        getEnrollButton()?.text = Context.getFormattedString(R.string.league_enroll_button, viewState.price)

        with(viewState) {
            when (status) {
                LeagueTeamViewStatus.open -> {
                    when {
                        // For an open league, a user who is not enrolled and has a free spot sees
                        // enroll. An enrolled captain sees leave, and everyone else sees share.
                        !leagueFull && !userIsEnrolled -> {
                            setButtonsVisibility(false, true, true)
                        }
                        userIsEnrolled && userIsCaptain -> {
                            setButtonsVisibility(true, false, true)
                        }
                        else -> {
                            setButtonsVisibility(true, true, false)
                        }
                    }
                }

                LeagueTeamViewStatus.playing -> {
                    // While playing, enroll stays offered only if there is room and the user is
                    // not enrolled; otherwise only share shows.
                    if (!leagueFull && !userIsEnrolled) {
                        setButtonsVisibility(false, true, true)
                    } else {
                        setButtonsVisibility(true, true, false)
                    }
                }

                LeagueTeamViewStatus.playingLast,
                LeagueTeamViewStatus.played -> {
                    setButtonsVisibility(true, true, false)
                }

                LeagueTeamViewStatus.closed -> {
                    // A closed league shows no action buttons.
                    setButtonsVisibility(true, true, true)
                }
            }
        }

        val teams = mutableListOf<LeagueTeamCellItem>()
        viewState.enrolledTeams.forEach { team ->
            teams.add(LeagueTeamCellItem(team, hasSeparator = true))
        }
        for (i: Int in teams.indices) {
            // No separator on a flagged team or right before one
            if (i < teams.size - 1 && teams[i + 1].anyPlayerFlagged() || teams[i].anyPlayerFlagged()) {
                teams[i].hasSeparator = false
            }
        }
        adapter.items = teams

        getEmptyStateLayout()?.setHidden(!viewState.isLoading)
        teams.find { it.anyPlayerFlagged() }?.let {
            // The second argument is true only if the previous state had teams, so the first fill
            // passes false.
            adapter.scrollToItem(it, !previousState?.enrolledTeams.isNullOrEmpty())
        }
    }

    //region Override
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // The binding is made on whatever view super returns; a null view leaves the binding
        // unset.
        view?.let { setBinding(LeagueTeamsFragmentBinding.bind(it)) }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast assumes every bound cell is a LeagueTeamCell, which matches the cell class
        // given to the adapter.
        adapter.cellBindListener = { binding, item -> setCellClickBinding(binding as LeagueTeamCell, item) }
        adapter.recyclerView = getTeamList()
    }

    override fun onDestroyView() {
        // The adapter and binding are released before super so the fragment holds no reference to
        // the destroyed view hierarchy.
        getTeamList()?.adapter = null
        adapter.recyclerView = null
        binding = null
        super.onDestroyView()
    }
    //endregion

}
