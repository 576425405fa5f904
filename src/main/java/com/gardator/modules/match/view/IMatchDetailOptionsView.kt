/*
 * Contract with one boolean flag per match detail option, so a presenter can show or hide each
 * option on its own.
 */
package com.gardator.modules.match.view

import com.synedor.core.IView

interface IMatchDetailOptionsView:IView {
    var showReservationOption:Boolean
    var showPlayersOption:Boolean
    var showCancelEnrollment:Boolean
    var showEditPlayersOption:Boolean
    var showAddResult:Boolean
    var showSurveyOption:Boolean
    var showConfirmationResendOption:Boolean
    var showCancellationPolicy : Boolean
    var showResultsOption: Boolean
}
