/*
 * Shows a join-request status as an icon, a title, a counter and an overlapping row of player
 * avatars. setItem copies the item's fields into child views reached through getters over a lazily
 * bound view binding. It then calls addPlayerView once per player, in list order. addPlayerView
 * picks what to add from how many views playersContainer already holds, so each call depends on
 * the ones before it. The companion object hands this class to ConfigurableViewProvider.
 */
package com.gardator.modules.match.view.detail

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.gardator.modules.match.R
import com.gardator.modules.match.databinding.MatchDetailStatusJoinRequestViewBinding
import com.synedor.components.configurable.ConfigurableView
import com.synedor.components.configurable.ConfigurableViewProvider
import com.synedor.components.user.GardatorUserView
import com.synedor.extensions.dpToPxInt
import com.synedor.extensions.dpToPx
import com.synedor.extensions.getChildViews
import com.synedor.extensions.setImage
import com.synedor.extensions.setMarginStart
import com.synedor.extensions.applyTextAppearance
import com.synedor.extensions.setWidth
import com.synedor.utils.Context as UIContext

class MatchDetailStatusJoinRequestView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), ConfigurableView<MatchDetailStatusJoinRequestItem> {

    companion object :
        ConfigurableViewProvider<MatchDetailStatusJoinRequestItem, MatchDetailStatusJoinRequestView>(
            MatchDetailStatusJoinRequestView::class.java
        )

    /**
     * Binds to the child views already attached to this layout; lazy delays the lookup until a
     * getter first reads it.
     */
    private val binding: MatchDetailStatusJoinRequestViewBinding by lazy {
        MatchDetailStatusJoinRequestViewBinding.bind(
            this
        )
    }

    override fun setItem(item: MatchDetailStatusJoinRequestItem) {
        imageStatus.setImage(item.icon)
        labelStatus.text = item.statusTitle
        labelCounter.text = item.statusCountString
        val playersUserInfo = item.playersUserInfo
        // Every player is passed with the full list size, which addPlayerView needs to choose
        // between a third avatar and a "+N" label.
        playersUserInfo?.forEach { player ->
            addPlayerView(
                userInfo = player,
                numberOfRequest = playersUserInfo.size,
                styleName = item.stylePlayers,
                borderColor = item.borderResource
            )
        } ?: run {
            // Only a null list hides the row; an empty list adds nothing and leaves the visibility
            // as it was.
            playersContainer.visibility = View.GONE
        }
    }

    val labelCounter: TextView
        get() = binding.matchDetailStatusJoinRequestViewCounter

    val playersContainer: LinearLayout
        get() = binding.matchDetailStatusJoinRequestViewPlayersContainer

    val imageStatus: ImageView
        get() = binding.matchDetailStatusJoinRequestViewIconImageView

    val labelStatus: TextView
        get() = binding.matchDetailStatusJoinRequestViewStatusLabel

    private fun addPlayerView(
        userInfo: MatchDetailJoinRequestUserInfoItem,
        numberOfRequest: Int,
        styleName: Int?,
        borderColor: Int?
    ) {
        // Child count before this player is added. With four or more requests, players after the
        // label fall through every branch and add nothing; e.g. four requests give two avatars,
        // then "+2", then nothing for the fourth.
        val currentChildNumber = playersContainer.getChildViews().size
        // One 32dp size serves as the avatar width and as both sides of the square "+N" label.
        val sizeInPx = 32.dpToPxInt()
        // Avatars for the first two players (all three when there are exactly three), then a "+N" label
        when {
            currentChildNumber < 2 -> {
                // Falls back to the application context when this view's context is null.
                val playerView = GardatorUserView(context ?: UIContext.contextProvider.applicationContext)
                playerView.configure(userInfo.id.value, userInfo.name, userInfo.image)
                playerView.setBorderColor(UIContext.getColorCompat(R.color.white))
                playerView.setBorderWidth(2f.dpToPx())
                playersContainer.addView(playerView)
                playerView.setWidth(sizeInPx, false)
                // After adding, a size above one means this is the second avatar, which is pulled
                // 12dp left to overlap the first; the first avatar keeps its default margin.
                if (playersContainer.getChildViews().size > 1) playerView.setMarginStart(
                    (-12).dpToPxInt()
                )
            }
            // With exactly three requests a third avatar fits, so no label is shown.
            currentChildNumber == 2 && numberOfRequest == 3 -> {
                val playerView = GardatorUserView(context ?: UIContext.contextProvider.applicationContext)
                playerView.configure(userInfo.id.value, userInfo.name, userInfo.image)
                playerView.setBorderColor(UIContext.getColorCompat(R.color.white))
                playerView.setBorderWidth(2f.dpToPx())
                playersContainer.addView(playerView)
                playerView.setWidth(sizeInPx, false)
                playerView.setMarginStart((-12).dpToPxInt())
            }
            // Reached when two avatars exist and the request count is not three.
            currentChildNumber == 2 -> {
                val textPlayersLabel = TextView(context).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        sizeInPx,
                        sizeInPx
                    )
                    gravity = Gravity.CENTER
                    // Style and background are applied only when the item provides them.
                    styleName?.let { applyTextAppearance(it) }
                    borderColor?.let { setBackgroundResource(it) }
                    // Counts the players not drawn as avatars, e.g. five requests give two avatars
                    // and "+3".
                    text = "+${numberOfRequest - 2}"
                }
                textPlayersLabel.setMarginStart((-12).dpToPxInt())
                playersContainer.addView(textPlayersLabel)
            }
        }
    }


}
