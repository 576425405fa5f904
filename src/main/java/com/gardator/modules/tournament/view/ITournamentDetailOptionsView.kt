/*
 * View contract with visibility and in-progress flags for the cancel-enrollment and resend-order
 * actions.
 */
package com.gardator.modules.tournament.view

import com.synedor.core.IView

interface ITournamentDetailOptionsView : IView {

    var showCancelEnrollment: Boolean
    var showResendOrder: Boolean
    var isCanceling: Boolean
    var isResendOrderLoading: Boolean
}
