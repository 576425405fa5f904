package com.gardator.modules.suggestion.view

import butterknife.OnClick

import com.gardator.modules.suggestion.presenter.SuggestTenantPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation

/**
 * Chooser screen with no state; each tap only opens a different flow through the presenter.
 */
internal class SuggestTenantFragment : PresenterFragment<SuggestTenantPresenter>(R.layout.fragment_suggest_tenant), ISuggestTenantView {
	private val presenter: SuggestTenantPresenter get() = requirePresenter() as SuggestTenantPresenter
	override fun getNavigationAnimation(): NavigationAnimation = NavigationAnimation.present

	@OnClick internal fun suggestFromManager() {
		presenter.openSuggestionFlow()
	}

	@OnClick internal fun suggestFromPlayer() {
		presenter.openPlayerSuggestion()
	}
}
