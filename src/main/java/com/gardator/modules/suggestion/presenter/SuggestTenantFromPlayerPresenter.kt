/*
 * Submits a tenant suggestion from a user with a required name and optional address and about
 * text, showing loading during the request. On success it closes the screen, shows the returned
 * message and fires the completion callback; on failure it reports through the message bar.
 */
package com.gardator.modules.suggestion.presenter

import com.dalsatia.model.generic.Message
import com.dalsatia.service.ISuggestionService
import com.gardator.modules.suggestion.view.ISuggestTenantFromPlayerView
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

class SuggestTenantFromPlayerPresenter(
        private val completionCallback: (() -> Unit)?,
        private val messageBarManager: IMessageBarManager,
        private val navigationManager: INavigationManager,
        private val suggestionService: ISuggestionService
) : Presenter<ISuggestTenantFromPlayerView>() {

    fun sendTenantSuggestion(name: String, address: String?, about: String?) {
        view?.setLoading(true)
        suggestionService.suggestTenantByUser(name, address, about)
            .onFulfilled( { onSuggestionSent(it) } )
            .always ( { onSendFinished() } )
            .fail( messageBarManager::reportError )
    }

    fun close() {
        view?.let {
            navigationManager.dismiss(it)
        }
        // The callback is invoked whether or not a view was attached, so the opener always hears
        // about the close; SuggestTenantPresenter uses it to close its own screen.
        completionCallback?.invoke()
    }

    private fun onSuggestionSent(message: Message) {
        close()
        messageBarManager.showSuccess(message.localizedMessage)
    }

    private fun onSendFinished() {
        view?.setLoading(false)
    }
}
