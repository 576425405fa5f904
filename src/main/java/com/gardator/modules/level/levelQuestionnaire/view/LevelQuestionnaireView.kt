/*
 * Renders the level questionnaire screen from a LiveData of view state and sends every user intent
 * out through dispatch as a LevelQuestionnaireViewAction. Nothing is drawn until the LiveData
 * holds a value. After that, a column stacks a header showing position and dismiss, a swipeable
 * card list of questions (or a placeholder while loading), and a footer with previous, next and
 * submit. The view keeps no state of its own. Answers, navigation and submit all go out through
 * dispatch, and only the next emitted state changes what is shown.
 */
package com.gardator.modules.level.levelQuestionnaire.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.LiveData

import com.gardator.modules.level.levelQuestionnaire.model.LevelQuestionnaireViewAction
import com.gardator.modules.level.levelQuestionnaire.model.LevelQuestionnaireViewState
import com.synedor.compose.components.slidingCard.SlidingCardList
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space24
import com.synedor.compose.theme.space8
import com.synedor.foundation.applySolidColor

@Composable
internal fun LevelQuestionnaireView(
    viewState: LiveData<LevelQuestionnaireViewState>,
    dispatch: (LevelQuestionnaireViewAction) -> Unit
) {
    // observeAsState yields null until the LiveData first emits, so the also block skips the whole
    // screen until then. The lambda parameter shadows the LiveData with the current state
    // snapshot.
    viewState.observeAsState().value?.also { viewState ->
        val backgroundColor = solidColorsLocal.current.background.background2
        Column(
            modifier = Modifier
                .applySolidColor(backgroundColor)
                .padding(
                    start = space16,
                    end = space16,
                    top = space16,
                    bottom = space8
                )
                .fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(space24),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val currentItem = viewState.currentItem

            LevelQuestionnaireHeader(
                current = viewState.currentIndex,
                total = viewState.itemCount,
                onDismiss = {
                    dispatch(LevelQuestionnaireViewAction.dismiss)
                }
            )

            // Loading wins over content. When not loading and currentItem is null, no card area is
            // drawn, but the header and footer still render. A forward swipe (right to left) is
            // only allowed once the current item has an answer. A backward swipe is only allowed
            // when a previous item exists.
            if (viewState.isContentLoading) {
                EmptyQuestionCard(
                    modifier = Modifier.fillMaxSize().weight(1f)
                )
            } else if (currentItem != null) {
                // Card swipes dispatch previous/next with byGesture = true, while the footer
                // buttons send the same actions with false. The page indicator is left empty,
                // since the header already receives the index and count.
                SlidingCardList(
                    modifier = Modifier.fillMaxSize().weight(1f),
                    items = viewState.items,
                    selectedItem = currentItem,
                    cardWidth = space16,
                    contentForIndex = { item, _, isSelected ->
                        QuestionCard(
                            modifier = Modifier.matchParentSize(),
                            selected = isSelected
                        ) {
                            with(item) {
                                // Inside with(item), the names question, answers, selectedAnswer
                                // and index resolve against the card's item. So selectAnswer
                                // carries that card's own index, not the state's currentIndex.
                                QuestionView(
                                    question = question,
                                    answers = answers,
                                    selectedAnswer = selectedAnswer,
                                    onSelect = { answer ->
                                        dispatch(LevelQuestionnaireViewAction.selectAnswer(index, answer=answer))
                                    }
                                )
                            }
                        }
                    },
                    isDraggingRightToLeftEnabled = viewState.hasCurrentAnswer,
                    isDraggingLeftToRightEnabled = viewState.hasPrevious,
                    header = {},
                    onSwipedItemFromLeftToRight = {
                        dispatch(LevelQuestionnaireViewAction.previous(byGesture = true))
                    },
                    onSwipedItemFromRightToLeft = {
                        dispatch(LevelQuestionnaireViewAction.next(byGesture = true))
                    }
                )
            }

            // The footer arrows are also disabled when the list has exactly one item, whatever the
            // state reports. For example, items.size == 1 with hasNext true gives nextEnabled
            // false. The swipe flags above do not apply this size check.
            val previousEnabled =
                viewState.hasPrevious && viewState.items.size != 1
            val nextEnabled = viewState.hasNext && viewState.items.size != 1
            val isLastPage = viewState.isLastItem
            val isSubmitLoading = viewState.isSubmitLoading
            // The footer's isContentLoading receives the submit loading flag, not the content
            // loading flag. Loading question content therefore leaves the footer unaffected.
            LevelQuestionnaireFooter(
                hasPrevious = previousEnabled,
                hasNext = nextEnabled,
                isLastItem = isLastPage,
                isContentLoading = isSubmitLoading,
                onNext = { dispatch(LevelQuestionnaireViewAction.next(byGesture = false)) },
                onPrevious = { dispatch(LevelQuestionnaireViewAction.previous(byGesture = false)) },
                onSubmit = { dispatch(LevelQuestionnaireViewAction.submit) }
            )
        }
    }
}
