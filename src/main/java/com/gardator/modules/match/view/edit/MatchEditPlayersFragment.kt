/*
 * Shows the players of a match's teams in a grid and forwards the user's taps to
 * MatchEditPlayersPresenter. onCreateView binds the inflated layout, and assigning binding is what
 * wires the close and results buttons to dismiss and confirmPlayers. onViewCreated then hooks the
 * grid delegate's select and remove callbacks to the presenter and attaches the grid. The
 * presenter drives the screen back through updateTeams, updateStatus, isLoading and
 * addCustomViewToDialog.
 */
package com.gardator.modules.match.view.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import com.gardator.modules.match.R
import com.gardator.modules.match.databinding.MatchEditPlayersFragmentBinding
import com.gardator.modules.match.model.MatchEditPlayerMode
import com.gardator.modules.match.model.MatchTeamItem
import com.gardator.modules.match.presenter.MatchEditPlayersPresenter
import com.gardator.modules.match.view.dialog.MatchTypeInformativeDialogView
import com.gardator.modules.match.view.dialog.MatchTypeInformativeDialogViewItem
import com.gardator.modules.match.view.grid.MatchTeamGridViewDelegate
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.intent.DialogIntent
import com.synedor.behavior.media.HapticFeedbackBehavior
import com.synedor.components.gridview.GridView
import com.synedor.extensions.isHidden
import com.synedor.utils.Context

class MatchEditPlayersFragment : PresenterFragment<MatchEditPlayersPresenter>(R.layout.match_edit_players_fragment), IMatchEditPlayersView {
    /**
     * The setter attaches click handlers, so the buttons react only once onCreateView has assigned
     * a binding; the close button may be null in the binding, so it is wired only when present.
     */
    private var binding: MatchEditPlayersFragmentBinding? = null
        set(value) {
            field = value
            value?.apply {
                matchEditPlayersCloseButton?.setOnClickListener { presenter.dismiss() }
            }
            resultsButton.setOnClickListener { presenter.confirmPlayers() }
        }

    /**
     * These getters read through binding, so they are meant for use only after onCreateView has
     * set it.
     */
    private val contentView: View get() = binding?.matchEditPlayersContentView as View
    private val teamsGridView: GridView get() = binding?.matchEditPlayersTeamGridView as GridView
    private val loadingView: View get() = binding?.loadingView as View
    private val titleLabel: TextView get() = binding?.matchEditPlayersTitle as TextView
    private val descriptionLabel: TextView get() = binding?.matchEditPlayersDescription as TextView
    private val resultsButton: Button get() = binding?.matchEditPlayersResultsButton as Button

    /**
     * The delegate asks for a context lazily; when the fragment has none, it falls back to the
     * shared Context.context.
     */
    val teamGridViewDelegate = MatchTeamGridViewDelegate() {
        context ?: Context.context
    }
    val hapticFeedbackBehavior: HapticFeedbackBehavior = HapticFeedbackBehavior(this)

    // IView

    override val defaultNavigationAnimation: NavigationAnimation get() = NavigationAnimation.floatingBottom

    // Fragment

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // super inflates the fragment's layout; binding it here runs the binding setter, which
        // wires the buttons.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        view?.run { binding = MatchEditPlayersFragmentBinding.bind(view) }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Switches the host activity's toolbar to the transparent style; skipped when no activity
        // is attached.
        activity?.let { Context.changeToolbarStyle(it, Context.ToolbarStyle.TRANSPARENT) }
        // Both callbacks first give virtual-key haptic feedback, then pass the tapped team and the
        // index reported by the delegate on to the presenter.
        teamGridViewDelegate.setSelectCallback { team, index ->
            hapticFeedbackBehavior.performVirtualKeyFeedback()
            presenter.selectPlayer(teamItem = team, position = index)
        }
        teamGridViewDelegate.setRemoveCallback { team, index ->
            hapticFeedbackBehavior.performVirtualKeyFeedback()
            presenter.removePlayer(team = team, index = index)
        }
        teamGridViewDelegate.gridView = teamsGridView
        // Grid styling: no background, no horizontal separators, and R.dimen.small_vertical
        // between rows.
        teamsGridView.gridBackground = null
        teamsGridView.showHorizontalSeparators = false
        teamsGridView.rowSpace = R.dimen.small_vertical
    }

    // IMatchEditPlayersView

    override fun updateTeams(teams: List<MatchTeamItem>) {
        // The grid is redrawn first; the results button is then enabled only when no player in any
        // team is selected, so two teams with one selected player leave it disabled.
        teamGridViewDelegate.reload(teams = teams)

        val allPlayers = teams.flatMap { it.players }
        val anySelectedPlayer = allPlayers.any { it.isSelected() }
        resultsButton.isEnabled = !anySelectedPlayer
    }

    /**
     * Loading is read back from the view's visibility; the setter hides with GONE, so only VISIBLE
     * counts as loading.
     */
    override var isLoading: Boolean
        get() = loadingView.visibility == View.VISIBLE
        set(newValue) {
            loadingView.visibility = if (newValue) View.VISIBLE else View.GONE
        }

    override fun updateStatus(status: MatchEditPlayerMode) {
        // view and edit hide the results button and clear the description; results and swap share
        // the confirm title, differ only in their description, and show the button.
        when (status) {
            MatchEditPlayerMode.view -> {
                titleLabel.text = Context.getString2(R.string.match_view_players_title)
                descriptionLabel.text = null
                resultsButton.visibility = View.GONE
            }
            MatchEditPlayerMode.edit -> {
                titleLabel.text = Context.getString2(R.string.match_add_players_title)
                descriptionLabel.text = null
                resultsButton.visibility = View.GONE
            }
            MatchEditPlayerMode.results -> {
                titleLabel.text = Context.getString2(R.string.match_confirm_players_title)
                descriptionLabel.text = Context.getString2(R.string.match_confirm_players_description)
                resultsButton.visibility = View.VISIBLE
            }
            MatchEditPlayerMode.swap -> {
                titleLabel.text = Context.getString2(R.string.match_confirm_players_title)
                descriptionLabel.text = Context.getString2(R.string.match_swap_players_description)
                resultsButton.visibility = View.VISIBLE
            }
        }
    }

    override fun addCustomViewToDialog(intent: DialogIntent, item: MatchTypeInformativeDialogViewItem) {
        // Nothing is added without an attached context, and a null view from createView also
        // leaves the intent unchanged.
        val context = this.context ?: return
        val view = MatchTypeInformativeDialogView.createView(item, R.layout.match_type_informative_dialog_view, context)
        view?.let { intent.customView(view) }
    }
}
