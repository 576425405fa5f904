/*
 * Sealed type with three cases: external carries no data, player holds a JoinRequestInfoStatus,
 * and noYetPlayer holds a nullable MatchSpotRequestStatus.
 */
package com.gardator.modules.match.view.detail.viewState

import com.gardator.modules.match.model.JoinRequestInfoStatus
import com.gardator.modules.match.model.MatchSpotRequestStatus

sealed class UserRequestStatus {
    object external: UserRequestStatus()
    data class player(val info: JoinRequestInfoStatus) : UserRequestStatus()
    data class noYetPlayer(val requestStatus: MatchSpotRequestStatus?) : UserRequestStatus()
}
