/*
 * Declares what a match survey screen must offer: a loading flag, a player header, one question
 * with answers, and a finish state.
 */
package com.gardator.modules.match.view.survey

import com.gardator.modules.match.model.MatchSurveyAnswerItem
import com.synedor.core.IView

interface IMatchSurveyView : IView {
    var isLoading: Boolean

    fun setPlayerInfo(name: String, image: String?, levelProgress: Double, levelDescription: String)
    fun showMoreInfoQuestion(question: String, image: Int?, answers: List<MatchSurveyAnswerItem>)
    fun showFinishView(success: Boolean, showResultsButton: Boolean)
}
