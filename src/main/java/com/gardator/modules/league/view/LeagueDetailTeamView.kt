/*
 * Binds a team to a row of overlapping player avatars and a label of their names. For each player,
 * setItem creates a GardatorUserView in a 56dp square and sets its border. Highlighted players get
 * a colored 2dp border and the others a zero-width one. Each view is added to the user container
 * in player order. The label then joins the players' shortened names with " & ".
 */
package com.gardator.modules.league.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.gardator.foundation.extension.joinWithSeparator
import com.gardator.modules.league.R
import com.gardator.modules.league.model.LeagueDetailTeamItem
import com.synedor.components.configurable.ConfigurableView
import com.synedor.components.configurable.ConfigurableViewProvider
import com.synedor.components.user.GardatorUserView
import com.synedor.extensions.applyTextAppearance
import com.synedor.extensions.dpToPx
import com.synedor.extensions.dpToPxInt
import com.synedor.utils.Context.Companion.getColorCompat

internal class LeagueDetailTeamView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ConfigurableView<LeagueDetailTeamItem> {

    companion object : ConfigurableViewProvider<LeagueDetailTeamItem, LeagueDetailTeamView>(
        LeagueDetailTeamView::class.java
    )

    override fun setItem(item: LeagueDetailTeamItem) {
        /**
         * Names are cut to their first 8 characters, on the avatar and in the label alike. A
         * 10-character name shows only its first 8, and a null name gives the avatar an empty
         * string.
         */
        item.players.forEachIndexed { index, playerItem ->
            GardatorUserView(context)
                .also { userView ->
                    userView.bind(
                        id = playerItem.userId.toString(),
                        name = playerItem.name?.take(8).orEmpty(),
                        image = playerItem.picture
                    )
                    // Highlighted players get color t. The others get K, paired with the zero
                    // border width set below.
                    userView.setBorderColor(
                        getColorCompat(
                            if (playerItem.highlighted) {
                                com.synedor.R.color.t
                            } else {
                                com.synedor.R.color.K
                            }
                        )
                    )
                    userView.setBorderWidth(
                        if (playerItem.highlighted) {
                            2f.dpToPx()
                        } else {
                            0f
                        }
                    )
                    // Every avatar is a fixed 56dp square, whatever its image.
                    val params = LinearLayout.LayoutParams(
                        56.dpToPxInt(),
                        56.dpToPxInt()
                    )
                    // Every avatar after the first overlaps the previous one
                    if (index > 0) {
                        // Only the left margin changes, to -8dp, so three avatars span 56 + 48 +
                        // 48 = 152dp.
                        params.setMargins(
                            (-8).dpToPxInt(),
                            params.topMargin,
                            params.rightMargin,
                            params.bottomMargin
                        )
                    }
                    userView.layoutParams = params
                    getUserContainer()?.addView(userView)
                }
        }
        /**
         * Uses the same 8-character cut as the avatars, joined in player order.
         */
        getNamesLabel()?.text =
            item.players.map { playerItem -> playerItem.name?.take(8) }.joinWithSeparator(" & ")
        getNamesLabel()?.applyTextAppearance(
            com.synedor.R.style.h
        )
    }

    private fun getUserContainer(): LinearLayout? = this.findViewById(R.id.Y0)

    private fun getNamesLabel(): TextView? = this.findViewById(R.id.X0)
}
