/*
 * Models a group of join requests by outcome and maps each case to the icon, title, count text,
 * player list, text style and border a match detail row uses. Accepted and rejected carry their
 * players, while pending carries only a count. Every getter therefore branches with an exhaustive
 * when, and pending returns null wherever player details are asked for.
 */
package com.gardator.modules.match.view.detail

import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import com.gardator.modules.match.R
import com.synedor.utils.getString
import com.synedor.utils.getFormattedString

sealed class MatchDetailStatusJoinRequestItem {

    data class accepted (val players: List<MatchDetailJoinRequestUserInfoItem>) : MatchDetailStatusJoinRequestItem()
    data class rejected (val players: List<MatchDetailJoinRequestUserInfoItem>) : MatchDetailStatusJoinRequestItem()
    data class pending (val playersNumber: Int) : MatchDetailStatusJoinRequestItem()

    @DrawableRes
    fun getIcon():Int {
        return when(this) {
            is accepted -> R.drawable.ic_asset_request_accepted
            is rejected -> R.drawable.ic_asset_request_rejected
            is pending -> R.drawable.ic_asset_request_pending
        }
    }

    fun getStatusTitle():String {
        return when(this) {
            is accepted -> getString(R.string.match_detail_request_accepted)
            is rejected -> getString(R.string.match_detail_request_rejected)
            is pending -> getString(R.string.match_detail_request_pending)
        }
    }

    /**
     * Uses the plural string only when the count is above one, so both 0 and 1 get the singular
     * form. For example, three accepted players give the accepted plural string filled with 3.
     */
    fun getStatusCountString():String {
        return when(this) {
            is accepted -> {
                val countString = this.players.size

                if (countString > 1)
                    com.synedor.utils.Context.getFormattedString(R.string.match_detail_request_accepted_players, countString.toString())
                else
                    com.synedor.utils.Context.getFormattedString(R.string.match_detail_request_accepted_player, countString.toString())
            }
            is rejected -> {
                val countString = this.players.size

                if (countString > 1)
                    com.synedor.utils.Context.getFormattedString(R.string.match_detail_request_rejected_players, countString.toString())
                else
                    com.synedor.utils.Context.getFormattedString(R.string.match_detail_request_rejected_player, countString.toString())
            }
            is pending -> {
                // The pending count comes from playersNumber rather than a list size, so it needs
                // no player data.
                val countString = this.playersNumber

                if (countString > 1)
                    com.synedor.utils.Context.getFormattedString(R.string.match_detail_request_pending_players, countString.toString())
                else
                    com.synedor.utils.Context.getFormattedString(R.string.match_detail_request_pending_player, countString.toString())
            }
        }
    }

    /**
     * Null for pending, which holds no players, so callers must handle the missing list.
     */
    fun getPlayersUserInfo():List<MatchDetailJoinRequestUserInfoItem>? {
        return when(this) {
            is accepted -> this.players
            is rejected -> this.players
            is pending -> null
        }
    }

    @StyleRes
    fun getStylePlayers():Int? {
        return when(this) {
            is accepted -> R.style.body_link_s_secondary
            is rejected -> R.style.body_link_s_70
            is pending -> null
        }
    }

    /**
     * As with getStylePlayers, pending yields null because it has no player list to frame.
     */
    @DrawableRes
    fun getBorderResource():Int? {
        return when(this) {
            is accepted -> R.drawable.rounded_textview_green
            is rejected -> R.drawable.rounded_textview_anthracita_60
            is pending -> null
        }
    }
}
