package com.gardator.modules.match.view.grid

import android.view.View
import com.gardator.common_utils.model.match_item.MatchPlayerItem
import com.gardator.common_utils.model.match_item.MatchTeamItem
import com.synedor.components.gridview.CellIndex
import com.synedor.components.gridview.GridView
import com.synedor.components.gridview.GridViewDelegate
import kotlin.math.max

/**
 * Delegate class which provides each team's header view, and each player's cell view
 *
 * MatchTeamHeaderView provides the header
 * MatchTeamPlayerPairView provides the two player views in a cell
 */
class MatchTeamGridViewDelegate: GridViewDelegate {

    private var gridView: GridView? = null
    private var teams: List<MatchTeamItem> = listOf()

    // invoked when a player view is selected
    var selectCallback: ((MatchTeamItem, Int) -> Unit)? = null
    // invoked when a player view requests removal of its player
    var removeCallback: ((MatchTeamItem, Int) -> Unit)? = null

    /**
     * pairIndex is the pair's first player index (2 * row) and index is the slot within the pair
     * (0 or 1), so the sum is the index in team.players. For example, row 2, slot 1 gives 5.
     */
    private fun onSelect(team: MatchTeamItem, pairIndex: Int, player: MatchPlayerItem, index: Int) {
        selectCallback?.invoke(team, pairIndex + index)
    }

    private fun onRemove(team: MatchTeamItem, pairIndex: Int, player: MatchPlayerItem, index: Int) {
        removeCallback?.invoke(team, pairIndex + index)
    }

    /**
     * column must be below teams.size, which getColumnCount reports.
     */
    override fun getHeaderView(gridView: GridView, column: Int): View {

        return MatchTeamHeaderView(gridView.context).apply {
            setHeaderName(teams[column].name)
        }
    }

    override fun getCellView(gridView: GridView, index: CellIndex): View {

        // MatchTeamPlayerPairView represents a single team's two player CellViews
        return MatchTeamPlayerPairView(gridView.context).apply {

            // work out which team we want to draw
            val team = teams[index.column]
            // work out which two players from that team we want to draw in this CellView, based on our row index
            val startIndex = 2 * index.row
            // Past the end of the team's list the slot gets null, which the pair view shows as an
            // empty slot.
            val player1 = if (team.players.size > startIndex) team.players[startIndex] else null
            val player2 = if (team.players.size > startIndex + 1) team.players[startIndex + 1] else null

            setPlayers(player1, player2)

            selectCallback = { player, pairIndex ->
                onSelect(team, startIndex, player, pairIndex)
            }
            removeCallback = { player, pairIndex ->
                onRemove(team, startIndex, player, pairIndex)
            }
        }
    }

    override fun getColumnCount(gridView: GridView): Int = teams.size

    /**
     * For example, 3 players gives (3 + 1) / 2 = 2 rows and 4 players gives 2 rows. An empty teams
     * list gives 0 rows.
     */
    override fun getRowCount(gridView: GridView): Int {

        // The number of rows is based on the maximum number of players in any team in the list,
        // so every team gets the same number of player cells.

        // we divide by two (rounding up) as each cell contains two players
        return teams.fold(0) { max, team ->
            max(max, team.players.size)
        }.plus(1).div(2)
    }

    fun setTeams(teams: List<MatchTeamItem>) {

        // Refreshes only when the new list differs by equality, so passing equal data triggers no
        // redraw.
        if (this.teams != teams) {
            this.teams = teams
            gridView?.scheduleRefresh()
        }
    }

    /**
     * Also makes this the grid's delegate. Changing to another grid or null leaves the previous
     * grid's delegate unchanged.
     */
    fun setGridView(newValue: GridView?) {

        gridView = newValue
        gridView?.delegate = this
    }
}
