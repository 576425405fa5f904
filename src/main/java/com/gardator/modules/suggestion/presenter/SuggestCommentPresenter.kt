/*
 * Sends a free-text improvement suggestion through the suggestion service while the view shows a
 * loading state. On success it closes the screen and shows the returned message; on failure it
 * reports the error through the message bar.
 */
package com.gardator.modules.suggestion.presenter

import com.dalsatia.model.generic.Message
import com.dalsatia.service.ISuggestionService
import com.gardator.modules.suggestion.view.ISuggestCommentView
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

class SuggestCommentPresenter(
        private val messageBarManager: IMessageBarManager,
        private val navigationManager: INavigationManager,
        private val suggestionService: ISuggestionService
) : Presenter<ISuggestCommentView>() {

    fun sendComment(comment: String) {
        view?.setLoading(true)
        // The always handler turns loading off in both outcomes, while close runs only on success,
        // so after a failure the form stays open for another try.
        suggestionService.suggestImprovement(comment)
                .onFulfilled( { onCommentSent(it) } )
                .always ( { onSendFinished() } )
                .fail( messageBarManager::reportError )
    }

    fun close() {
        view?.let {
            navigationManager.dismiss(it)
        }
    }

    private fun onCommentSent(message: Message) {
        close()
        messageBarManager.showSuccess(message.localizedMessage)
    }

    private fun onSendFinished() {
        view?.setLoading(false)
    }
}
