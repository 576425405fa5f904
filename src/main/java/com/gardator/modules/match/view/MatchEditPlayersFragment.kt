/*
 * Shows the players of each team of a match in a grid and lets the user tap a player to select
 * them or to remove them. Each tap gives haptic feedback and then goes to the presenter. The
 * presenter pushes back the team list, a loading flag and a mode. The mode sets the title, the
 * description and whether the results button is visible. The button is enabled only while no
 * player is selected.
 */
package com.gardator.modules.match.view

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import butterknife.BindView
import butterknife.OnClick
import com.gardator.R
import com.gardator.modules.match.model.MatchEditPlayerMode
import com.gardator.modules.match.model.MatchPlayerItem
import com.gardator.modules.match.model.MatchTeamItem
import com.gardator.modules.match.presenter.MatchEditPlayersPresenter
import com.gardator.modules.match.view.grid.MatchTeamGridViewDelegate
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.synedor.behavior.media.HapticFeedbackBehavior
import com.synedor.components.gridview.GridView
import com.synedor.extensions.isHidden
import com.synedor.extensions.setHidden
import com.synedor.utils.Context

/**
 * The view side of a presenter pair. Bound views are only usable after the view is created, so
 * every presenter callback must arrive after onViewCreated.
 */
class MatchEditPlayersFragment: PresenterFragment<MatchEditPlayersPresenter>(R.layout.match_edit_players_fragment), IMatchEditPlayersView {

    @BindView(R.id.match_edit_players_content_view)
    lateinit var contentView: View

    @BindView(R.id.match_edit_players_title)
    lateinit var titleLabel: TextView
    @BindView(R.id.match_edit_players_description)
    lateinit var descriptionLabel: TextView

    @BindView(R.id.match_edit_players_team_grid_view)
    lateinit var teamsGridView: GridView

    @BindView(R.id.match_edit_players_results_button)
    lateinit var resultsButton: Button

    @BindView(R.id.loading_view)
    lateinit var loadingView: View

    //Cell delegate

    /** @suppress */
    val teamGridViewDelegate = MatchTeamGridViewDelegate{getContext() ?: Context.getAppContext()}

    // Interface behaviors

    override fun getDefaultNavigationAnimation(): NavigationAnimation {
        return NavigationAnimation.floatingBottom
    }

    // Lifecycle

    override fun onViewCreated (view: View , savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The toolbar style is changed only when the fragment is attached to an activity. When it
        // is detached the call is skipped.
        activity?.let { Context.changeToolbarStyle(it, Context.ToolbarStyle.TRANSPARENT) }


        // The grid delegate calls this with the tapped team and the player's position inside that
        // team. The haptic tick comes before the presenter acts, so the feedback does not wait on
        // any presenter work.
        this.teamGridViewDelegate.setSelectCallback { teamItem, playerPos ->

            hapticFeedbackBehavior.performVirtualKeyFeedback()
            this.presenter.selectPlayer(teamItem, playerPos)
        }

        this.teamGridViewDelegate.setRemoveCallback { teamItem, playerPos ->

            hapticFeedbackBehavior.performVirtualKeyFeedback()
            this.presenter.removePlayer(teamItem, playerPos)
        }

        // The grid is attached only after both callbacks are set. Cells built during attachment
        // therefore already have working select and remove handlers.
        this.teamGridViewDelegate.setGridView(this.teamsGridView)
        this.teamsGridView.setGridBackground(null)
        this.teamsGridView.showHorizontalSeparators = false
        this.teamsGridView.setRowSpace(R.dimen.small_vertical)
    }

    // Clicks

    /** @suppress */
    @OnClick(R.id.am_back_button)
    fun dismiss() {
        // Closing is left to the presenter rather than done here, so it can decide how the screen
        // is dismissed.
        presenter.dismiss()
    }

    @OnClick(R.id.match_edit_players_results_button)
    fun confirmPlayers() {
        presenter.confirmPlayers()
    }

    // Presenter callbacks
    /** @suppress */
    override fun updateTeams(teams: List<MatchTeamItem>) {
        // The grid is reloaded first, and the button state is then computed from the same list.
        this.teamGridViewDelegate.reload(teams)

        // Every team's players are flattened into one list. For example, teams of 2 and 3 players
        // give 5 entries; if any one of them is selected, the results button is disabled.
        val players = ArrayList<MatchPlayerItem>()
        teams.forEach {
            players.addAll(it.players)
        }
        this.resultsButton.isEnabled = !players.any{ it.isSelected() }
    }

    /**
     * No separate flag is stored: the getter reads the loading view's visibility, so it always
     * matches what is on screen.
     */
    override var isLoading: Boolean
        get() = !loadingView.isHidden()
        set(newValue) {
            this.loadingView.setHidden(!newValue)
        }

    override fun updateStatus(status: MatchEditPlayerMode) {
        // In view and edit modes the description is cleared and the results button is hidden.
        // Results and swap modes share the confirm title and show the button, but each has its own
        // description.
        when (status) {
            MatchEditPlayerMode.view ->  {
                this.titleLabel.text = Context.getString2(R.string.match_view_players_title)
                this.descriptionLabel.text = null
                this.resultsButton.setHidden(true)
            }

            MatchEditPlayerMode.edit ->  {
                this.titleLabel.text = Context.getString2(R.string.match_add_players_title)
                this.descriptionLabel.text = null
                this.resultsButton.setHidden(true)
            }
            MatchEditPlayerMode.results -> {
                this.titleLabel.text = Context.getString2(R.string.match_confirm_players_title)
                this.descriptionLabel.text = Context.getString2(R.string.match_confirm_players_description)
                this.resultsButton.setHidden(false)
            }
            MatchEditPlayerMode.swap -> {
                this.titleLabel.text = Context.getString2(R.string.match_confirm_players_title)
                this.descriptionLabel.text = Context.getString2(R.string.match_swap_players_description)
                this.resultsButton.setHidden(false)
            }
        }
    }

    /** @suppress */
    val hapticFeedbackBehavior = HapticFeedbackBehavior(this)
}
