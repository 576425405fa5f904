/*
 * Builds one horizontal, centered team slot for a match score row. Each configure call rebuilds
 * the slot. A team of one or two players is shown as overlapping avatars. Any other team size
 * shows the team name in a read-only text field, and a winner icon is shown or hidden. The
 * children are created lazily and add themselves on first access. configure touches teamView
 * first, so it joins this layout before winnerIcon, which is then inserted at index 0 and so sits
 * ahead of the team.
 */
package com.gardator.modules.match.view.edit

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import com.gardator.modules.match.R
import com.synedor.components.user.GardatorUserView
import com.synedor.extensions.dpToPxInt
import com.synedor.extensions.dpToPx
import com.synedor.extensions.setMarginStart
import com.synedor.extensions.applyTextAppearance
import com.synedor.utils.Context as UIContext

internal class MatchSocialScoreTeamView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Created on its first use at the end of configure; the index 0 insert keeps the icon on the
     * leading side of teamView.
     */
    val winnerIcon: ImageView by lazy {
        ImageView(context).apply {
            layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
            addView(this, 0)
            setImageResource(R.drawable.ic_asset_winner)
            teamLabel.gravity = Gravity.CENTER_VERTICAL
        }
    }

    /**
     * Made non-focusable, non-clickable and background-free so the EditText reads as plain text.
     */
    val teamLabel: EditText by lazy {
        EditText(context).apply {
            applyTextAppearance(R.style.header_l)
            isFocusableInTouchMode = false
            isFocusable = false
            isClickable = false
            background = null
            gravity = Gravity.CENTER_HORIZONTAL
        }
    }
    val teamView: LinearLayout by lazy {
        LinearLayout(context).apply {
            orientation = HORIZONTAL
            this@MatchSocialScoreTeamView.addView(this)
        }
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
    }

    fun configure(
        teamName: String,
        players: List<MatchSocialTeamScoreUserItem>,
        winner: Boolean
    ) {
        // Clearing first also detaches teamLabel from an earlier call, so adding it again below
        // does not fail with the view already having a parent.
        teamView.removeAllViews()
        // One or two players get avatars. An empty list or three or more players, for example,
        // falls back to the team name.
        if (players.isNotEmpty() && players.size <= 2) {
            players.forEachIndexed { index, player ->
                val userView = GardatorUserView(context).apply {
                    bind(
                        player.id,
                        player.name,
                        player.picture
                    )
                    setBorderColor(UIContext.getColorCompat(R.color.white))
                    setBorderWidth(2f.dpToPx())
                }
                teamView.addView(userView)
                // Uses a fixed 37dp square for each avatar, set after adding it to teamView.
                userView.layoutParams = LayoutParams(37.dpToPxInt(), 37.dpToPxInt())
                if (index > 0) {
                    // From the second avatar on, a -6dp start margin overlaps it onto the previous
                    // one, with the white 2dp border keeping the edges apart.
                    userView.setMarginStart(-6.dpToPxInt())
                }
            }
        } else {
            teamView.addView(teamLabel)
            teamLabel.setText(teamName)
        }
        // INVISIBLE rather than GONE keeps the icon's space, so winning and losing slots stay the
        // same width.
        winnerIcon.visibility = if (winner) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
    }
}
