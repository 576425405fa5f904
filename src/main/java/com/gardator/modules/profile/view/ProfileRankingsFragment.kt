/*
 * Shows a profile's rankings section in one of three states: disabled, loading (a shimmering
 * placeholder) or loaded (a list of ranking cards). The presenter pushes each ProfileRankingsState
 * through setState. setState resets the views to a common baseline, then reveals the part for that
 * state. In the loaded case, addRankingViews builds one card per item and routes a tap on a card
 * back to presenter.showRanking. The last rendered list is kept in items, so a repeated identical
 * state does not rebuild the cards.
 */
package com.gardator.modules.profile.view

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import butterknife.BindView
import com.gardator.R
import com.gardator.modules.profile.model.ProfileRankingsState
import com.gardator.modules.profile.model.ProfileRankingsStateItem
import com.gardator.modules.profile.presenter.ProfileRankingsPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.extensions.setHidden
import com.synedor.extensions.startShimmer
import com.synedor.extensions.stopShimmer

class ProfileRankingsFragment
	: PresenterFragment<ProfileRankingsPresenter>(R.layout.profile_rankings_fragment)
	, IProfileRankingsView {
	
	@BindView(R.id.profile_rankings_container_view) lateinit var rankingsContainerView: ViewGroup
	@BindView(R.id.profile_rankings_loaded_view) lateinit var loadedView: View
	@BindView(R.id.profile_rankings_loading_view) lateinit var loadingView: View
	@BindView(R.id.profile_rankings_title_label) lateinit var titleLabel: TextView
	
	// The list last rendered into the container, compared with incoming items to skip rebuilding
	// the same cards.
	private var items: List<ProfileRankingsStateItem> = emptyList()
	
	private fun addRankingViews(isOwnProfile: Boolean, items: List<ProfileRankingsStateItem>) {
		// Skip rebuilding the ranking views when nothing changed and the container (new after a
		// view recreation) still holds them
		if (items == this.items && rankingsContainerView.childCount == items.size) return
		
		// With no attached context no card can be inflated, and items stays unchanged so the next
		// loaded state tries again.
		context ?: return
		
		// Old cards are cleared first so each item appears exactly once.
		rankingsContainerView.removeAllViews()
		items.forEach { item ->
			val view = ProfileRankingsRankingView.viewFor(
				item,
				R.layout.profile_rankings_ranking_view,
				context!!
			)
			// viewFor can return null and such an item is skipped; the container then holds fewer
			// children than items, so the next identical state rebuilds.
			view?.apply {
				this.isOwnProfile = isOwnProfile
				this.openRankingCallback = { presenter.showRanking(item) }
			}?.also(rankingsContainerView::addView)
		}
		
		this.items = items
	}
	
	override fun setState(state: ProfileRankingsState) {
		// Every state starts from the same baseline so a switch, for example from loading to
		// loaded, leaves nothing from the previous state visible.
		loadedView.setHidden(true)
		loadingView.stopShimmer()
		loadingView.setHidden(true)
		titleLabel.setHidden(false)
		
		// Disabled hides the title as well, leaving the section empty.
		if (state == ProfileRankingsState.disabled) {
			titleLabel.setHidden(true)
		} else if (state == ProfileRankingsState.loading) {
			loadingView.setHidden(false)
			loadingView.startShimmer()
		} else if (state is ProfileRankingsState.loaded) {
			loadedView.setHidden(false)
			addRankingViews(state.isOwnProfile, state.items)
		}
	}
}
