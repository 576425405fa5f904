/*
 * A tappable row shows one player's details and reports taps through an optional callback. The
 * binding is created lazily on first read, and that same step attaches the container's click
 * listener. Only setItem reads the binding, through userView, so taps reach the callback only
 * after an item has been set.
 */
package com.gardator.modules.player_activity.view.detail

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.gardator.modules.player_activity.databinding.PlayerActivityDetailPlayerViewBinding
import com.gardator.modules.player_activity.model.detail.PlayerActivityDetailPlayerItem
import com.synedor.components.configurable.ConfigurableView
import com.synedor.components.configurable.ConfigurableViewProvider
import com.synedor.components.player.GardatorPlayerView

class PlayerActivityDetailPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), ConfigurableView<PlayerActivityDetailPlayerItem> {

    /**
     * The companion passes this view's class to ConfigurableViewProvider, tying the provider to
     * this view type.
     */
    companion object : ConfigurableViewProvider<PlayerActivityDetailPlayerItem, PlayerActivityDetailPlayerView>(
        PlayerActivityDetailPlayerView::class.java
    )

    private val binding by lazy { createBinding() }

    private fun createBinding(): PlayerActivityDetailPlayerViewBinding {
        return PlayerActivityDetailPlayerViewBinding.bind(this).apply {
            container.setOnClickListener(::onSelectClicked)
        }
    }

    private fun onSelectClicked(view: View) = invokeSelectCallback()

    /**
     * Null by default, in which case a tap does nothing.
     */
    var selectPlayerCallback: (() -> Unit)? = null
    private fun invokeSelectCallback() {
        this.selectPlayerCallback?.invoke()
    }

    /**
     * Throws if playerView is null or its root is not a GardatorPlayerView.
     */
    private val userView: GardatorPlayerView get() = binding.playerView?.root as GardatorPlayerView

    override fun initialize() {
        super<ConfigurableView>.initialize()
    }

    override fun setItem(item: PlayerActivityDetailPlayerItem) {
        // On the first call, reading userView here builds the binding and its click listener.
        userView.bind(item.id, item.playerName, item.picture, item.level)
    }

}
