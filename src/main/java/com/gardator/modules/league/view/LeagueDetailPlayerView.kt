/*
 * Shows one LeagueDetailPlayerItem in a player view inside this layout and reports clicks on the
 * whole view through selectPlayerCallback. setItem fills the player view and replaces the click
 * listener, so a click always reports the item set last.
 */
package com.gardator.modules.league.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.gardator.foundation.extension.orDefault
import com.gardator.modules.league.R
import com.gardator.modules.league.model.LeagueDetailPlayerItem
import com.synedor.components.configurable.ConfigurableView
import com.synedor.components.configurable.ConfigurableViewProvider
import com.synedor.components.player.GardatorPlayerView

class LeagueDetailPlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), ConfigurableView<LeagueDetailPlayerItem> {

	companion object : ConfigurableViewProvider<LeagueDetailPlayerItem, LeagueDetailPlayerView>(LeagueDetailPlayerView::class.java)

	/**
	 * While this is null, clicks on the view do nothing.
	 */
	var selectPlayerCallback: ((LeagueDetailPlayerItem) -> Unit)? = null

	/**
	 * Notifies the select player callback
	 */
	private fun onItemClicked(item: LeagueDetailPlayerItem, view: View) {
		selectPlayerCallback?.invoke(item)
	}

	/**
	 * Binding of user player view
	 */
	private val userView: GardatorPlayerView? get() = findViewById(R.id.t0)

	/**
	 * Fills the player view with the item's data and sets the click listener
	 */
	override fun setItem(item: LeagueDetailPlayerItem) {
		// The player view is looked up by id on each access; if it is absent, both bind and the
		// size change are skipped.
		userView?.bind(
			item.userId.toString(),
			item.name.orEmpty(),
			item.picture,
			item.levelValue?.toString().orDefault(" - "),
		)
		userView?.size = GardatorPlayerView.Size.large
		// The listener captures this item, so each call to setItem replaces the previous listener.
		setOnClickListener {
			onItemClicked(item, it)
		}
	}
}
