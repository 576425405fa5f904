/*
 * Presents a screen that collects free-text report content. On submit, it passes the text to
 * reportCallback and then closes the view. close dismisses the view without calling back.
 */
package com.gardator.modules.social.feed.presenter

import com.gardator.modules.social.feed.view.ISocialFeedReportView
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.gardator.modules.social.extension.view

class SocialFeedReportPresenter(
    private val navigationManager: INavigationManager,
    private val reportCallback: ((String) -> Unit)?
) : Presenter<ISocialFeedReportView>() {

    // region Public Methods

    fun submitReport(content: String) {
        // The callback runs before dismissal, so the caller can react while this screen is still
        // attached.
        reportCallback?.invoke(content)
        view?.let { navigationManager.dismiss(it, true) }
    }

    fun close() {
        view?.let { navigationManager.dismiss(it, true) }
    }

    // endregion
}
