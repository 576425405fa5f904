package com.gardator.mozart.architecture.mvi

import com.gardator.mozart.managers.navigation.intent.INavigationIntent

class MVINavigationIntent<S : ViewState, A : ViewAction, V : MVIFragment<S, A>>(
    presenter: BaseMVIPresenter<S, A>,
    override val fragment : V,
    override val navigationId: String? = null
) : INavigationIntent {

    // we attach the presenter to the fragment that is going to be used on
    init {
        // Because the presenter is assigned here, the fragment's onCreate finds it non-null and
        // skips the environment lookup.
        fragment.presenter = presenter
    }

    override val animation get() = fragment.navigationAnimation

}
