/*
 * Displays one ranking card for a single ProfileRankingsStateItem, created through the companion
 * provider. After its views are bound, initialize gives the card its shadow. setItem then fills in
 * the name and either the position and points or an empty placeholder. The owner sets isOwnProfile
 * and openRankingCallback after creation. The first chooses the placeholder wording, and the
 * second receives taps on the card.
 */
package com.gardator.modules.profile.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.OnClick
import com.gardator.R
import com.gardator.modules.profile.model.ProfileRankingsStateItem
import com.synedor.components.configurable.ConfigurableView
import com.synedor.components.configurable.ConfigurableViewProvider
import com.synedor.extensions.setHidden
import com.synedor.utils.ShadowStyle
import com.synedor.utils.applyShadow

class ProfileRankingsRankingView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ConfigurableView<ProfileRankingsStateItem> {
	
	/**
	 * Lets callers create and configure a card straight from an item, as the fragment does with
	 * viewFor(item, layout, context).
	 */
	companion object : ConfigurableViewProvider<ProfileRankingsStateItem, ProfileRankingsRankingView>(
		ProfileRankingsRankingView::class.java
	)
	
	@BindView(R.id.card_view_container) lateinit var cardView: View
	@BindView(R.id.profile_rankings_ranking_empty_action_label) lateinit var emptyActionLabel: TextView
	@BindView(R.id.profile_rankings_ranking_empty_view) lateinit var emptyView: View
	@BindView(R.id.profile_rankings_ranking_name_label) lateinit var nameLabel: TextView
	@BindView(R.id.profile_rankings_ranking_points_label) lateinit var pointsLabel: TextView
	@BindView(R.id.profile_rankings_ranking_points_unit_label) lateinit var pointsUnitLabel: TextView
	@BindView(R.id.profile_rankings_ranking_position_label) lateinit var positionLabel: TextView
	
	/**
	 * The setter writes into emptyActionLabel, so it may only be assigned once the bound views
	 * exist.
	 */
	var isOwnProfile: Boolean = false
		set(isOwnProfile) {
			field = isOwnProfile
			emptyActionLabel.text = com.synedor.utils.Context.getString2(
				if (isOwnProfile) R.string.profile_rankings_own_empty
				else R.string.profile_rankings_other_empty
			)
		}
	var openRankingCallback: (() -> Unit)? = null
	
	init {
		// Lets children draw outside this frame's bounds and padding, such as the shadow applied
		// to cardView.
		clipChildren = false
		clipToPadding = false
	}
	
	override fun initialize() {
		super.initialize()
		
		cardView.applyShadow(ShadowStyle(radius = 20f, alpha = 0.5f, elevation = ShadowStyle.SMALL.elevation, yOffset = -8))
	}
	
	override fun setItem(item: ProfileRankingsStateItem) {
		nameLabel.text = item.name
		
		val position = item.position
		val points = item.points
		// A result needs both position and points; if either is null the empty placeholder is
		// shown instead, e.g. position 3 with null points shows the empty view.
		if (position != null && points != null) {
			emptyView.setHidden(true)
			// Position 3 is shown as "#3".
			positionLabel.text = "#$position"
			pointsLabel.text = points
			pointsUnitLabel.text = item.unitOfPoints
		} else {
			emptyView.setHidden(false)
		}
	}
	
	@OnClick(R.id.profile_rankings_ranking_view)
	fun openRanking() {
		// Does nothing when no callback has been set.
		openRankingCallback?.invoke()
	}
}
