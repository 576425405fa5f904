/*
 * Contract for a match survey: player info, a question with optional image and answers, a loading
 * flag and a finish view.
 */
package com.gardator.modules.match.view

import androidx.annotation.DrawableRes
import com.gardator.modules.match.model.MatchSurveyAnswerItem
import com.synedor.core.IView

interface IMatchSurveyView : IView {
    var isLoading:Boolean
    fun setPlayerInfo(name:String, image:String, levelProgress:Double, levelDescription:String)
    fun showMoreInfoQuestion(question: String, @DrawableRes image:Int?=null, answers:List<MatchSurveyAnswerItem>)
    /**
     * showResultsButton defaults to true, so the results button appears unless a caller passes
     * false.
     */
    fun showFinishView(success:Boolean, showResultsButton:Boolean=true)

}
