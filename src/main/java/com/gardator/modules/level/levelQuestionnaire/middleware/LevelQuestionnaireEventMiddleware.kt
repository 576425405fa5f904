/*
 * Turns questionnaire view actions and action results into app events posted through the app event
 * manager, and tags each event with the sport id given at construction. Showing the screen, moving
 * next or back (with whether a gesture did it) and closing are each posted as an event. So are
 * submitting and creating a level. Every other case is ignored. The class changes no state and
 * dispatches nothing back to the presenter.
 */
package com.gardator.modules.level.levelQuestionnaire.middleware

import com.dalsatia.model.config.SportId
import com.gardator.modules.level.event.LevelEvent
import com.gardator.modules.level.levelQuestionnaire.model.LevelQuestionnaireActionResult
import com.gardator.modules.level.levelQuestionnaire.model.LevelQuestionnaireViewAction
import com.gardator.modules.level.levelQuestionnaire.model.LevelQuestionnaireViewState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.event.IAppEventManager

internal class LevelQuestionnaireEventMiddleware(
    private val appEventManager: IAppEventManager,
    private val sportId: SportId,
    private val levelAdjustmentEnabled: Boolean
) : MVIMiddleware<LevelQuestionnaireViewState, LevelQuestionnaireViewAction, LevelQuestionnaireActionResult>() {

    override fun onActionResult(result: LevelQuestionnaireActionResult, presenter: MVIPresenter<LevelQuestionnaireViewState, LevelQuestionnaireViewAction, LevelQuestionnaireActionResult>) {
        when (result) {
            is LevelQuestionnaireActionResult.didSubmitLevel -> {
                // The level value may be null and is passed on unchanged.
                appEventManager.post(LevelEvent.levelQuestionnaireSubmit(sportId, result.levelValue))
            }
            is LevelQuestionnaireActionResult.didCreateLevel -> {
                // A result without a level posts no finished event, because that event needs the
                // level's value together with the adjustment flag fixed at construction.
                val level = result.level ?: return
                appEventManager.post(LevelEvent.levelQuestionnaireFinished(sportId, level.levelValue, levelAdjustmentEnabled))
            }
            else -> {}
        }
    }

    override fun onAction(action: LevelQuestionnaireViewAction, presenter: MVIPresenter<LevelQuestionnaireViewState, LevelQuestionnaireViewAction, LevelQuestionnaireActionResult>) {
        when (action) {
            is LevelQuestionnaireViewAction.appear -> appEventManager.post(LevelEvent.levelQuestionnaireStarted(sportId))
            is LevelQuestionnaireViewAction.next -> appEventManager.post(LevelEvent.levelQuestionnaireShowNext(sportId, action.byGesture))
            is LevelQuestionnaireViewAction.previous -> appEventManager.post(LevelEvent.levelQuestionnaireShowPrevious(sportId, action.byGesture))
            is LevelQuestionnaireViewAction.close -> appEventManager.post(LevelEvent.levelQuestionnaireDismiss(sportId))
            else -> {}
        }
    }
}
