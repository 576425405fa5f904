package com.gardator.modules.level.levelQuestionnaire.model

import com.gardator.mozart.architecture.mvi.ViewState

/**
 * Level questionnaire view state
 *
 * @property items The questionnaire items
 * @property currentItem The current item
 * @property isContentLoading Loading level indicator
 * @property isSubmitLoading The submit action loading indicator
 */
data class LevelQuestionnaireViewState(
    val items: List<LevelQuestionnaireItem>,
    val currentItem: LevelQuestionnaireItem?,
    val isContentLoading: Boolean,
    val isSubmitLoading: Boolean
) : ViewState {

    /**
     * Computes the current index.
     * If there's only one item, the index is always zero.
     */
    val currentIndex: Int
        get() = currentItem?.index?.let { if (items.size > 1) it + 1 else 0 } ?: 0

    /**
     * Items count
     */
    val itemCount: Int
        get() = if (items.isEmpty()) 1 else items.size

    /**
     * States if there is an answer for the current item
     */
    val hasCurrentAnswer: Boolean
        get() = currentItem?.selectedAnswer != null

    /**
     * Determines if there is a next item
     */
    val hasNext: Boolean
        get() = currentItem?.index?.let {
            // Moving forward requires an answer to the current item, not just a later item
            // existing.
            hasCurrentAnswer && it < items.size - 1
        } ?: false

    /**
     * Determines if there is a previous item
     */
    val hasPrevious: Boolean
        get() = currentItem?.index?.let { it > 0 } ?: false

    /**
     * Determines if the current item is the last one
     */
    val isLastItem: Boolean
        get() = currentItem?.index?.let {
            // The last item counts as finished only once it has an answer; before that, this stays
            // false.
            this.hasCurrentAnswer && it == items.size - 1
        } ?: false

    companion object {
        /**
         * Starts with content loading on, so the loading indicator shows until the appear action
         * delivers items.
         */
        internal val EMPTY = LevelQuestionnaireViewState(emptyList(), null, true, false)
    }
}
