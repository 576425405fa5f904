/*
 * Receives the user's survey answers for the match and opens the survey screen only when none
 * exist yet.
 */
package com.gardator.modules.match.presenter

import com.dalsatia.model.match.SurveyAnswer
import com.gardator.mozart.managers.navigation.intent.INavigationIntent
import java.util.Date

internal class CheckSurveyHandler(private val presenter: MatchDetailPresenter) : (List<SurveyAnswer>) -> Unit {

    override fun invoke(answers: List<SurveyAnswer>) {
        if (answers.isEmpty()) {
            // The time is stored on the presenter before navigating; a non-empty answer list
            // leaves it unchanged.
            presenter.dateLastSurveyShown = Date()
            val intent: INavigationIntent = presenter.internalIntentProvider.matchSurveyIntent(presenter.interactor)
            presenter.navigationManager.show(intent)
        }
    }
}
