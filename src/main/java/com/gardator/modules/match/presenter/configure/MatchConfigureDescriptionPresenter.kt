package com.gardator.modules.match.presenter.configure

import com.dalsatia.general.storage.IKeyValueStorage
import com.gardator.modules.match.view.configure.IMatchConfigureDescriptionView
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

class MatchConfigureDescriptionPresenter(
    private val navigationManager: INavigationManager,
    private val storage: IKeyValueStorage
) : Presenter<IMatchConfigureDescriptionView>() {

    private val showedMatchConfigureDescriptionKey = "showedMatchConfigure"

    /**
     * Confirming and dismissing both only close the view.
     */
    fun confirm() {
        dismissView()
    }

    fun dismiss() {
        dismissView()
    }

    override fun onViewAttached() {
        super.onViewAttached()
        // The flag is set as soon as the view is created, so the description counts as shown even
        // if it is closed without confirming.
        storage.setBool(showedMatchConfigureDescriptionKey, value = true)
    }

    private fun dismissView() {
        view?.let {
            navigationManager.dismiss(it)
        }
    }
}
