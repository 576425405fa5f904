/*
 * Drives the report-post screen: report hands the entered text to the optional callback, then
 * report and dismiss both close the attached view through the navigation manager with animation.
 */
package com.gardator.modules.social.feed.presenter

import com.gardator.modules.social.feed.view.ISocialFeedReportPostView
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.gardator.modules.social.extension.view

class SocialFeedReportPostPresenter(val navigationManager: INavigationManager,
                                    val reportCallback: ((String) -> Unit)?): Presenter<ISocialFeedReportPostView>() {
    fun report(content: String) {
        // The callback runs before dismissal, even when no view is attached; a null callback is
        // skipped.
        reportCallback?.invoke(content)
        view?.let { view ->
            navigationManager.dismiss(view, animated = true)
        }
    }

    fun dismiss() {
        view?.let { view ->
            navigationManager.dismiss(view, animated = true)
        }
    }
}
