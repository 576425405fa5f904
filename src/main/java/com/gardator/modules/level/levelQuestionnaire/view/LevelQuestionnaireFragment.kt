/*
 * Hosts the level questionnaire screen in a fragment. The base class supplies the view-state
 * LiveData and an action callback, and both go straight to the composable view.
 */
package com.gardator.modules.level.levelQuestionnaire.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.LiveData

import com.gardator.modules.level.levelQuestionnaire.model.LevelQuestionnaireViewAction
import com.gardator.modules.level.levelQuestionnaire.model.LevelQuestionnaireViewState
import com.gardator.mozart.architecture.mvi.ComposeFragment

class LevelQuestionnaireFragment :
    ComposeFragment<LevelQuestionnaireViewState, LevelQuestionnaireViewAction>() {
    @Composable
    override fun setupContent(
        viewState: LiveData<LevelQuestionnaireViewState>,
        dispatcher: (LevelQuestionnaireViewAction) -> Unit
    ) {
        LevelQuestionnaireView(viewState, dispatcher)
        // Keyed on Unit, this effect runs once when setupContent enters composition. It sends
        // appear a single time rather than on every recomposition.
        LaunchedEffect(Unit) {
            dispatchAction(LevelQuestionnaireViewAction.appear)
        }
    }
}
