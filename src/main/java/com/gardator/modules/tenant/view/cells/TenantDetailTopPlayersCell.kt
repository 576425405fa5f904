package com.gardator.modules.tenant.view.cells

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.HorizontalScrollView
import android.widget.TextView

import com.gardator.foundation.extension.findFirstIndexInList
import com.gardator.foundation.extension.indexOfOrNull
import com.gardator.modules.tenant.R
import com.gardator.modules.tenant.databinding.TenantDetailTopPlayersCellBinding
import com.gardator.modules.tenant.model.TenantDetailTopPlayerItem
import com.gardator.modules.tenant.model.TenantDetailTopPlayersState
import com.synedor.components.recyclerview.cells.RecyclerViewCell
import com.synedor.extensions.getChildViews
import com.synedor.extensions.scrollHorizontallyTo
import com.synedor.extensions.setHidden
import com.synedor.extensions.setVisibilityAnimated
import com.synedor.extensions.startShimmerRecursively
import com.synedor.extensions.stopShimmerRecursively
import com.synedor.utils.Context

/**
 * Shows the top players block in one of three states: loading (shimmer placeholders), empty
 * (message only) or loaded (a horizontal, scrollable row of players).
 */
class TenantDetailTopPlayersCell(view: View) : RecyclerViewCell<TenantDetailTopPlayersState>(view) {

    /** Returns the View representing the empty state */
    private val emptyView: View
        get() = binding.playersContainer

    /** Returns the View representing the loaded state */
    private val loadedView: HorizontalScrollView
        get() = binding.playersScroll

    /** Returns the View representing the loading state */
    private val loadingView: View
        get() = binding.playersShimmer

    private val containerView: ViewGroup
        get() = binding.titleContainer

    /** Returns the associated [Button] */
    private val seeAllButton: Button
        get() = binding.seeAllButton

    /** Returns the associated [TextView] */
    private val titleLabel: TextView
        get() = binding.emptyText

    /** Returns the title [View] representing the loading state */
    private val titleLoadingView: View
        get() = binding.footerShimmer

    private val rootView = view
    private val binding = TenantDetailTopPlayersCellBinding.bind(view)
    private var players: List<TenantDetailTopPlayerItem> = listOf()

    private var itemSelectedListener: ((TenantDetailTopPlayerItem) -> Unit)? = null
    private var seeAllListener : (() -> Unit)? = null

    init {
        seeAllButton.setOnClickListener {
            notifySeeAll()
        }
    }

    private fun notifySeeAll() {
        seeAllListener?.invoke()
    }

    private fun renderPlayers(players: List<TenantDetailTopPlayerItem>) {
        // With no context the row is left as it was, and the stored players are not updated.
        val context = rootView.context ?: return

        // List equality check: rebinding with equal players keeps the existing child views and the
        // current scroll position instead of rebuilding the row.
        if (players != this.players) {
            containerView.removeAllViews()
            players.forEach {
                val playerView = TenantDetailTopPlayerView(context).apply {
                    populate(it)
                    setOnClickListener(::onPlayerClicked)
                }
                containerView.addView(playerView)
            }

            // Saved only after the row is rebuilt, so players[i] always matches child i of
            // containerView. onPlayerClicked relies on this pairing.
            this.players = players

            // Calculate the viewToCenter
            val viewToCenter =
                players.findFirstIndexInList { it.isCenteredRank }
                    ?.let(containerView.getChildViews()::getOrNull)

            // The row scrolls only when some player has isCenteredRank and a child exists at that
            // index. The jump is not animated.
            if (viewToCenter != null) {
                loadedView.scrollHorizontallyTo(viewToCenter, false)
            }
        }
    }

    /**
     * Finds the player by the tapped view's child position. A view outside the container, or an
     * index past the list, is ignored.
     */
    fun onPlayerClicked(view: View) {
        val player =
            containerView.getChildViews().indexOfOrNull(view)?.let(players::getOrNull) ?: return
        itemSelectedListener?.invoke(player)
    }

    fun setItemSelectedListener(listener: ((TenantDetailTopPlayerItem) -> Unit)?) {
        itemSelectedListener = listener
    }

    fun setSeeAllListener(listener: (() -> Unit)?) {
        seeAllListener = listener
    }

    /**
     * Every state view is hidden and its shimmer stopped first, so a reused cell never keeps views
     * from its previous state. Exactly one state is then revealed.
     */
    override fun setItem(item: TenantDetailTopPlayersState) {

        // Hide every state view
        seeAllButton.setHidden(true)
        titleLabel.setVisibilityAnimated(false)
        loadedView.setHidden(true)
        emptyView.setHidden(true)
        loadingView.stopShimmerRecursively()
        loadingView.setVisibilityAnimated(false)
        titleLoadingView.stopShimmerRecursively()
        titleLoadingView.setHidden(true)

        when (item) {
            // If this is on loading state show the loading view
            TenantDetailTopPlayersState.loading -> {
                loadingView.setHidden(false)
                loadingView.startShimmerRecursively()
                // Show the title loading view
                titleLoadingView.setHidden(false)
                titleLoadingView.startShimmerRecursively()
            }
            // If this is on empty state
            TenantDetailTopPlayersState.empty -> {
                // Populate the empty label with the message
                titleLabel.text = Context.getString2(R.string.b0)
                // Show the label
                titleLabel.setHidden(false)
                // Show the empty view
                emptyView.setHidden(false)
            }
            // If this is on loaded state show the loaded view
            is TenantDetailTopPlayersState.loaded -> {
                // Set the title and show it
                titleLabel.text = item.title
                titleLabel.setHidden(false)

                loadedView.setHidden(false)
                // Show or hide the see all button depending on the rankings state
                seeAllButton.setHidden(!item.isRanking)
                renderPlayers(item.players)
            }
        }
    }
}
