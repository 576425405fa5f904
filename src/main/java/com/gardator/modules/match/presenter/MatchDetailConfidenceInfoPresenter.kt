/*
 * Builds the confidence explanation text each time the screen resumes. It shows the match's
 * minimum level confidence and the current user's level confidence, both as whole percentages, and
 * passes the result to the attached view.
 */
package com.gardator.modules.match.presenter

import com.synedor.utils.getFormattedString

import com.gardator.modules.match.R
import com.gardator.modules.match.interactor.MatchDetailInteractor
import com.gardator.modules.match.view.detail.IMatchDetailConfidenceInfoView
import com.gardator.mozart.architecture.presenter.Presenter
import com.synedor.utils.Context

class MatchDetailConfidenceInfoPresenter(
    private val interactor: MatchDetailInteractor
) : Presenter<IMatchDetailConfidenceInfoView>() {

    override fun onResume() {
        super.onResume()
        updateConfidenceInfo()
    }

    private fun updateConfidenceInfo() {
        // A missing match or level counts as 0.0. The fraction is scaled to percent and later
        // truncated by toInt, so 0.755 becomes 75.5 and then "75%".
        val minWeight = (interactor.match?.minLevelConfidence ?: 0.0) * 100
        val userWeight = (interactor.matchLevel?.levelConfidence ?: 0.0) * 100
        val confidenceInfo = Context.getFormattedString(R.string.y2, "${minWeight.toInt()}%", "${userWeight.toInt()}%")
        // When no view is attached, the formatted text is dropped without effect.
        view?.setInfoText(confidenceInfo)
    }
}
