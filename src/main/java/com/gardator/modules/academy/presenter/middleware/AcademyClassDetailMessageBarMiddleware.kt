/*
 * Shows message-bar feedback for three lesson detail result types and ignores every other result.
 * It reacts to results only, never to actions.
 */
package com.gardator.modules.academy.presenter.middleware

import com.gardator.modules.academy.model.lessondetail.LessonDetailAction
import com.gardator.modules.academy.model.lessondetail.LessonDetailResult
import com.gardator.modules.academy.model.lessondetail.LessonDetailState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.message.IMessageBarManager

class AcademyClassDetailMessageBarMiddleware(
        private val messageBarManager: IMessageBarManager
)  : MVIMiddleware<LessonDetailState, LessonDetailAction, LessonDetailResult>()  {

    /**
     * `Unit.also` makes the call and keeps each branch typed as Unit, so the expression body
     * returns Unit. For example, showError goes to reportError, showErrorMessage goes to
     * showError, and showMessage goes to showSuccess.
     */
    override fun onActionResult(result: LessonDetailResult, presenter: MVIPresenter<LessonDetailState, LessonDetailAction, LessonDetailResult>) = when (result) {
        is LessonDetailResult.showError -> Unit.also { messageBarManager.reportError(result.error) }
        is LessonDetailResult.showMessage -> Unit.also { messageBarManager.showSuccess(result.message) }
        is LessonDetailResult.showErrorMessage -> Unit.also { messageBarManager.showError(result.error) }
        else -> Unit
    }

}
