/*
 * Spot request status: approved or pending, each with a register-before time, or rejected.
 */
package com.gardator.modules.match.model

sealed class MatchSpotRequestStatus {
    data class approved(val registerBeforeTime: String) : MatchSpotRequestStatus()
    data class pending(val registerBeforeTime: String) : MatchSpotRequestStatus()
    object rejected : MatchSpotRequestStatus()
}
