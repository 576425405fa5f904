package com.gardator.modules.match.presenter

import com.dalsatia.model.match.Match
import com.gardator.foundation.extension.hoursBetween
import java.util.Date

/**
 * Shows the match survey when surveys are allowed, it wasn't shown in the last
 * hoursToShowSurveyAgain hours and the match has no survey answers yet.
 */
class SurveyCheckHandler(
    private val presenter: MatchDetailPresenter
) : (Match) -> Unit {
    override fun invoke(match: Match) {
        // A null date never blocks; otherwise skip until hoursToShowSurveyAgain hours have passed.
        if (presenter.dateLastSurveyShown != null && (presenter.dateLastSurveyShown?.hoursBetween(Date()) ?: 0L) < presenter.hoursToShowSurveyAgain) return
        if(!presenter.interactor.canRatePlayers) return

        presenter.surveyService.fetchSurveyAnswers(match.id).onFulfilled {
            if(it.none()) {
                val intent = presenter.coordinator.matchSurveyIntent(presenter.interactor)
                presenter.navigationManager.show(intent)
                // Stamped only when the survey is really shown, so matches with answers don't
                // reset the wait.
                presenter.dateLastSurveyShown = Date()
            }
        }
    }
}
