/*
 * Handles screen navigation for the questionnaire. When a level has been created, it shows the
 * landing screen that the intent provider builds. When the user asks to dismiss, it first shows a
 * cancelable confirmation dialog. Only the dialog's positive action runs dismissAndClose. That
 * method dispatches close back through the presenter, runs the optional close callback and then
 * dismisses the screen registered under navigationId. The complete callback is never invoked here;
 * it is only passed on to the landing intent.
 */
package com.gardator.modules.level.levelQuestionnaire.middleware

import com.dalsatia.model.config.SportId
import com.gardator.modules.level.R
import com.gardator.modules.level.coordinator.LevelIntentProvider
import com.gardator.modules.level.levelQuestionnaire.model.LevelQuestionnaireActionResult
import com.gardator.modules.level.levelQuestionnaire.model.LevelQuestionnaireViewAction
import com.gardator.modules.level.levelQuestionnaire.model.LevelQuestionnaireViewState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.navigation.animations.DialogAnimation
import com.gardator.mozart.managers.navigation.intent.DialogIntent
import com.gardator.mozart.managers.navigation.intent.IDialogIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

internal class LevelQuestionnaireNavigationMiddleware(
    private val navigationManager: INavigationManager,
    private val intentProvider: LevelIntentProvider.Internal,
    private val navigationId: String,
    private val sportId: SportId,
    private val completeCallback: (() -> Unit)?,
    private val closeCallback: (() -> Unit)?
) : MVIMiddleware<LevelQuestionnaireViewState, LevelQuestionnaireViewAction, LevelQuestionnaireActionResult>() {

    // Confirmation dialog shown before leaving the questionnaire
    private fun buildDialogIntent(onClose: () -> Unit): IDialogIntent = DialogIntent()
        .withCancelable(true)
        .withTitle(R.string.level_questionnaire_dismiss_title)
        .withMessage(R.string.level_questionnaire_dismiss_message)
        .withPositiveAction(R.string.level_questionnaire_dismiss_confirm, onClose)
        .withNegativeAction(R.string.level_questionnaire_dismiss_cancel)

    /**
     * Runs only from the confirm button of the dismiss dialog. Its steps run in order: the close
     * action is dispatched through the presenter, then the close callback runs, then the screen is
     * dismissed by id. Fields are read through the middleware that is passed in.
     */
    private fun dismissAndClose(presenter: MVIPresenter<LevelQuestionnaireViewState, LevelQuestionnaireViewAction, LevelQuestionnaireActionResult>, middleware: LevelQuestionnaireNavigationMiddleware) {
        presenter.dispatch(LevelQuestionnaireViewAction.close)
        middleware.closeCallback?.invoke()
        middleware.navigationManager.dismissById(middleware.navigationId, true)
    }

    override fun onActionResult(result: LevelQuestionnaireActionResult, presenter: MVIPresenter<LevelQuestionnaireViewState, LevelQuestionnaireViewAction, LevelQuestionnaireActionResult>) {
        when (result) {
            is LevelQuestionnaireActionResult.didCreateLevel -> {
                // A result without a level causes no navigation.
                val level = result.level ?: return
                // The provider may return no intent, and then nothing is shown.
                intentProvider.createLevelLandingIntent(
                    sportId = sportId,
                    level = level,
                    navigationId = navigationId,
                    completeCallback = completeCallback
                )?.also(navigationManager::show)
            }
            else -> {}
        }
    }

    override fun onAction(action: LevelQuestionnaireViewAction, presenter: MVIPresenter<LevelQuestionnaireViewState, LevelQuestionnaireViewAction, LevelQuestionnaireActionResult>) {
        when (action) {
            is LevelQuestionnaireViewAction.dismiss -> {
                // The lambda runs later, when the dialog is confirmed, and hands this middleware
                // to dismissAndClose. The negative action has no handler, so declining leaves the
                // questionnaire open.
                val middleware = this
                navigationManager.showDialog(
                    intent = buildDialogIntent(onClose = { dismissAndClose(presenter, middleware) }),
                    animation = DialogAnimation.standard
                )
            }
            else -> {}
        }
    }
}
