/*
 * Observable stages of one survey submission, with the error carrying its exception.
 */
package com.gardator.modules.match.interactor

sealed class MatchP2PEvalSendSurveyState {
    object sending : MatchP2PEvalSendSurveyState()
    object success : MatchP2PEvalSendSurveyState()
    data class error(val exception: Exception) : MatchP2PEvalSendSurveyState()
}
