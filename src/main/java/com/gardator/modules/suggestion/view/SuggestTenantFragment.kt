/*
 * Chooser screen whose two click handlers pass control to SuggestTenantPresenter: one opens the
 * manager suggestion flow, the other the player suggestion. It has no fields or state of its own.
 */
package com.gardator.modules.suggestion.view

import butterknife.OnClick

import com.gardator.modules.suggestion.presenter.SuggestTenantPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation

internal class SuggestTenantFragment : PresenterFragment<SuggestTenantPresenter>(R.layout.fragment_suggest_tenant), ISuggestTenantView {
	override fun getNavigationAnimation(): NavigationAnimation = NavigationAnimation.present

	@OnClick(2131364583) fun suggestFromManager() {
		presenter.openSuggestionFlow()
	}

	@OnClick(2131364584) fun suggestFromPlayer() {
		presenter.openPlayerSuggestion()
	}
}
