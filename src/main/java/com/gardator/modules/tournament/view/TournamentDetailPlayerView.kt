/*
 * Renders one TournamentDetailPlayer as a tappable row with an avatar, a name and a level. The
 * binding is created lazily from this layout, and the row's click listener is attached at that
 * moment. Taps are forwarded to selectPlayerCallback. A player with a non-null highlightedName
 * gets a 2dp secondary_energy border and a bold label showing that text. Other players get no
 * border and a regular label with their name wrapped. The companion registers the view as a
 * ConfigurableViewProvider.
 */
package com.gardator.modules.tournament.view

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import android.widget.TextView
import com.gardator.foundation.extension.wordWrapping
import com.gardator.modules.tournament.R
import com.gardator.modules.tournament.databinding.TournamentDetailPlayerViewBinding
import com.gardator.modules.tournament.model.TournamentDetailPlayer
import com.synedor.components.configurable.ConfigurableView
import com.synedor.components.configurable.ConfigurableViewProvider
import com.synedor.components.user.GardatorUserView
import com.synedor.extensions.dpToPixel
import com.synedor.extensions.setStyle
import com.synedor.utils.Context as UIContext

class TournamentDetailPlayerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), ConfigurableView<TournamentDetailPlayer> {

    /**
     * Because the binding is lazy, the click listener only exists after the first configure call
     * (or another binding access); taps before that do nothing.
     */
    private val binding: TournamentDetailPlayerViewBinding by lazy {
        TournamentDetailPlayerViewBinding.bind(this).apply {
            tournamentDetailPlayerView.setOnClickListener {
                openPlayerProfile()
            }
        }
    }

    private val userView: GardatorUserView
        get() = binding.tournamentDetailPlayerUserView

    private val nameLabel: TextView
        get() = binding.tournamentDetailPlayerNameTextView

    private val levelLabel: TextView
        get() = binding.tournamentDetailPlayerLevelTextView

    /**
     * Left null, a tap is ignored; the owner assigns it to react to the player being selected.
     */
    var selectPlayerCallback: (() -> Unit)? = null

    override fun configure(item: TournamentDetailPlayer) {
        userView.configure(item.id, item.name, item.picture)
        // A non-null highlightedName is the single switch for every highlighted style below.
        userView.borderColor =
            UIContext.getColorCompat(if (item.highlightedName != null) R.color.secondary_energy else R.color.transparent)
        // dpToPixel turns 2dp into pixels, while 0f removes the border entirely.
        userView.borderWidth = if (item.highlightedName != null) dpToPixel(2f) else 0f

        // The highlighted text is shown as is; only the plain name goes through wordWrapping(8).
        nameLabel.text = item.highlightedName ?: item.name.wordWrapping(8)
        nameLabel.setStyle(if (item.highlightedName != null) R.style.body_s_bold else R.style.body_s)

        levelLabel.text = item.level
    }

    private fun openPlayerProfile() {
        selectPlayerCallback?.invoke()
    }

    companion object : ConfigurableViewProvider<TournamentDetailPlayer, TournamentDetailPlayerView>(
        TournamentDetailPlayerView::class.java
    )
}
