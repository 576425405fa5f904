/*
 * Renders a stacked row of player avatars with an overflow badge and a pluralised player count,
 * and forwards taps on the players container to onPlayersClick. setItem removes empty entries
 * first, so the avatars, the badge and the count reflect only non-empty players. Each avatar is
 * inflated from a layout and bound through GardatorUserView, while the badge is a plain TextView
 * built in code.
 */
package com.gardator.modules.tenant.view.cells

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.gardator.modules.tenant.R
import com.gardator.modules.tenant.databinding.TenantDetailPlayMatchesPlayersCellBinding
import com.gardator.modules.tenant.model.TenantDetailMatchPlayerItem
import com.synedor.R as SyneDorR
import com.synedor.components.recyclerview.cells.RecyclerViewCell
import com.synedor.components.user.GardatorUserView
import com.synedor.extensions.applyTextAppearance
import com.synedor.extensions.dpToPxInt
import com.synedor.extensions.setHtmlText
import com.synedor.extensions.setMarginStart

class TenantDetailPlayMatchesPlayersCell(private val rootView: View) : RecyclerViewCell<List<TenantDetailMatchPlayerItem>>(rootView) {

    private val binding = TenantDetailPlayMatchesPlayersCellBinding.bind(rootView)

    private val playersContainerView get() = binding.linearSecond
    private val playersBubbleView get() = binding.linearFirst
    private val numberOfPlayersView get() = binding.textView
    /**
     * Players beyond this count are summarised by the badge instead of being drawn as avatars.
     */
    private val maxVisibleAvatars = 3

    var onPlayersClick: (() -> Unit)? = null

    init {
        playersContainerView.setOnClickListener {
            invokeOnPlayersClick()
        }
    }

    private fun invokeOnPlayersClick() {
        onPlayersClick?.invoke()
    }

    override fun setItem(item: List<TenantDetailMatchPlayerItem>) {
        // Clears the views from the previous binding, because the cell is reused and the loop
        // below only appends.
        playersBubbleView.removeAllViews()

        val players = item.toMutableList()
        // Filtering a mutable copy leaves the caller's list untouched.
        players.removeAll { it.isEmpty }

        players.take(maxVisibleAvatars).forEach { user ->
            val userView = createPlayerView(user)
            playersBubbleView.addView(userView)
        }

        // Example: 5 non-empty players draw 3 avatars and a badge reading +2. With 3 or fewer
        // players, no badge is added.
        if (players.size > maxVisibleAvatars) {
            val label = createOverflowBadge(numberOfPlayers = players.size - maxVisibleAvatars)
            playersBubbleView.addView(label)
        }

        val number = players.size.toString()
        // Exactly one player selects the singular string; zero and every other count use the other
        // form.
        val playersString = if (players.size == 1) {
            rootView.context.getString(R.string.tenant_detail_play_matches_player_count_one, number)
        } else {
            rootView.context.getString(R.string.tenant_detail_play_matches_player_count_other, number)
        }

        numberOfPlayersView.setHtmlText(playersString)
    }

    private fun createPlayerView(item: TenantDetailMatchPlayerItem): View {
        val userViewLayout = LayoutInflater.from(rootView.context).inflate(R.layout.tenant_detail_play_matches_player_view, null)

        val userView = userViewLayout.findViewById<View>(R.id.player_user_view) as GardatorUserView
        userView.apply {
            // An empty item leaves the user view unbound.
            if (!item.isEmpty) {
                bind(
                    id = item.userId,
                    name = item.name,
                    image = item.avatarUrl
                )
            }
        }
        return userViewLayout
    }

    private fun createOverflowBadge(numberOfPlayers: Int): View {
        val badge = TextView(rootView.context)
        badge.layoutParams = LinearLayout.LayoutParams((32).dpToPxInt(), (32).dpToPxInt())
        badge.applyTextAppearance(SyneDorR.style.BadgeTextAppearance)
        badge.gravity = Gravity.CENTER
        badge.setBackgroundResource(R.drawable.players_overflow_badge_background)
        badge.text = "+$numberOfPlayers"
        // The negative start margin makes the badge overlap the preceding view by 12 dp.
        badge.setMarginStart((-12).dpToPxInt())

        return badge
    }
}
