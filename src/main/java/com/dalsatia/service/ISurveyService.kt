/*
 * Fetches a match's SurveyAnswer list by MatchId and submits one SurveyAnswerRequest, resolving to
 * a SurveyAnswer.
 */
package com.dalsatia.service

import com.dalsatia.model.match.SurveyAnswer

import com.dalsatia.model.match.MatchId
import com.dalsatia.service.request.SurveyAnswerRequest
import com.gardator.foundation.promise.Promise

interface ISurveyService {
    fun fetchSurvey(matchId: MatchId): Promise<List<SurveyAnswer>>
    fun answerSurvey(request : SurveyAnswerRequest): Promise<SurveyAnswer>
}
