/*
 * Tells whose spot request a match detail shows: the current user's own request with its status,
 * or the other users' requests listed together with one join status.
 */
package com.gardator.modules.match.view.detail.viewState

import com.gardator.modules.match.model.JoinRequestInfoStatus
import com.gardator.modules.match.model.JoinRequestUser
import com.gardator.modules.match.model.MatchSpotRequestStatus

sealed class MatchDetailRequestSpotType {
    data class requestedByMe(val requestStatus: MatchSpotRequestStatus) : MatchDetailRequestSpotType()
    data class requestedByOthers(val requests: List<JoinRequestUser>, val joinStatus: JoinRequestInfoStatus) : MatchDetailRequestSpotType()
}
