/*
 * Turns questionnaire view actions into action results and folds each result into a new view
 * state. performAction handles the side of loading, answering, paging and submitting, and reads
 * the current state through requireValue; reduce is the only place the state changes. Loading and
 * submit flags are set before the interactor's asynchronous call and cleared on both success and
 * failure, so the view never stays in a loading state.
 */
package com.gardator.modules.level.levelQuestionnaire.presenter

import com.gardator.modules.level.levelQuestionnaire.ILevelQuestionnaireInteractor
import com.gardator.modules.level.levelQuestionnaire.model.LevelQuestionnaireActionResult
import com.gardator.modules.level.levelQuestionnaire.model.LevelQuestionnaireItem
import com.gardator.modules.level.levelQuestionnaire.model.LevelQuestionnaireViewAction
import com.gardator.modules.level.levelQuestionnaire.model.LevelQuestionnaireViewState
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.message.IMessageBarManager

class LevelQuestionnairePresenter(
    private val interactor: ILevelQuestionnaireInteractor,
    private val messageBarManager: IMessageBarManager,
    initialState: LevelQuestionnaireViewState = LevelQuestionnaireViewState.EMPTY
) : MVIPresenter<LevelQuestionnaireViewState, LevelQuestionnaireViewAction, LevelQuestionnaireActionResult>(
        initialState
) {

    /**
     * Gets the next item in the questionnaire.
     *
     * @param state The current view state
     * @return If there are more items, the next one; otherwise null
     */
    private fun getNextItem(state: LevelQuestionnaireViewState): LevelQuestionnaireItem? {
        // With no answer on the current item there is no next item, so paging forward is blocked
        // until an answer is chosen.
        if (state.hasCurrentAnswer) {
            state.currentItem?.let { currentItem ->
                val nextIndex = currentItem.index + 1
                // The list is indexed by the item's own index, so item indexes must match list
                // positions. With 3 items: index 1 gives nextIndex 2, which is at most 2, so
                // items[2] is returned; index 2 gives 3, so null is returned.
                if (nextIndex <= state.items.size - 1) {
                    return state.items[nextIndex]
                }
            }
        }
        return null
    }

    /**
     * Gets the previous item
     *
     * @param state The current view state
     * @return If there is a previous item, the previous one; otherwise null
     */
    private fun getPreviousItem(state: LevelQuestionnaireViewState): LevelQuestionnaireItem? {
        state.currentItem?.let { currentItem ->
            val previousIndex = currentItem.index - 1
            // At index 0 previousIndex is -1, so null is returned. At index 2 items[1] is
            // returned.
            return if (previousIndex < 0 || state.items.isEmpty()) {
                null
            } else {
                state.items[previousIndex]
            }
        }
        return null
    }

    // MVIPresenter
    override fun reduce(
        currentViewState: LevelQuestionnaireViewState,
        result: LevelQuestionnaireActionResult
    ): LevelQuestionnaireViewState {
        return when (result) {
            is LevelQuestionnaireActionResult.configurationChanged -> {
                // The first item becomes current, or null when the list is empty. Content loading
                // ends here on success.
                val items = result.items
                currentViewState.copy(
                    items = items,
                    currentItem = items.firstOrNull(),
                    isContentLoading = false
                )
            }
            is LevelQuestionnaireActionResult.answerChanged -> {
                try {
                    // The interactor returns a pair: the updated item list and the new current
                    // item.
                    val data = interactor.answerItem(
                        result.index,
                        result.answer,
                        currentViewState.items,
                        currentViewState.currentItem
                    )
                    currentViewState.copy(
                        items = data.first,
                        currentItem = data.second
                    )
                } catch (e: Exception) {
                    // Any exception from the interactor leaves the state exactly as it was.
                    currentViewState
                }
            }
            is LevelQuestionnaireActionResult.stepChanged -> {
                currentViewState.copy(currentItem = result.currentItem)
            }
            is LevelQuestionnaireActionResult.contentLoading -> {
                currentViewState.copy(isContentLoading = result.isLoading)
            }
            is LevelQuestionnaireActionResult.didSubmitLevel -> {
                // Set when the request is sent and cleared by didCreateLevel, whether a level or
                // null comes back.
                currentViewState.copy(isSubmitLoading = true)
            }
            is LevelQuestionnaireActionResult.didCreateLevel -> {
                currentViewState.copy(isSubmitLoading = false)
            }
        }
    }

    /**
     * Emits zero or more results through the callback. Results from interactor calls can arrive
     * later, after their promise settles.
     */
    override fun performAction(
        action: LevelQuestionnaireViewAction,
        results: (LevelQuestionnaireActionResult) -> Unit
    ) {
        when (action) {
            is LevelQuestionnaireViewAction.appear -> {
                // Shows the loader before the request. configurationChanged clears it on success,
                // and the fail branch below clears it on error.
                results(LevelQuestionnaireActionResult.contentLoading(true))
                interactor.getQuestionnaireItems().onFulfilled { items ->
                    results(LevelQuestionnaireActionResult.configurationChanged(items))
                }.fail {
                    messageBarManager.reportError(it)
                    results(LevelQuestionnaireActionResult.contentLoading(false))
                }
            }
            is LevelQuestionnaireViewAction.selectAnswer -> {
                results(LevelQuestionnaireActionResult.answerChanged(action.index, action.answer))
            }
            is LevelQuestionnaireViewAction.next -> {
                // Emits nothing when getNextItem returns null, so the state stays unchanged.
                getNextItem(requireValue)?.let { item ->
                    results(LevelQuestionnaireActionResult.stepChanged(item))
                }
            }
            is LevelQuestionnaireViewAction.previous -> {
                getPreviousItem(requireValue)?.let { item ->
                    results(LevelQuestionnaireActionResult.stepChanged(item))
                }
            }
            is LevelQuestionnaireViewAction.submit -> {
                // Emits nothing at all when no request can be built from the items.
                interactor.buildLevelRequest(requireValue.items)?.let { levelRequest ->
                    results(LevelQuestionnaireActionResult.didSubmitLevel(levelRequest.levelValue))
                    interactor.submitLevelRequest(levelRequest).onFulfilled { level ->
                        results(LevelQuestionnaireActionResult.didCreateLevel(level))
                    }.fail {
                        messageBarManager.reportError(it)
                        // A null level still emits didCreateLevel so the submit loader is cleared
                        // after an error.
                        results(LevelQuestionnaireActionResult.didCreateLevel(null))
                    }
                }
            }
            else -> {
                // no-op
            }
        }
    }
}
