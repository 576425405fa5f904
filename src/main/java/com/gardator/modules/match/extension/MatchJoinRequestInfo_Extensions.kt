package com.gardator.modules.match.extension

import com.dalsatia.model.generic.Id
import com.dalsatia.model.match.MatchJoinRequestInfo
import com.dalsatia.model.match.MatchJoinRequestStatus

/**
 * True when the user has a join request in the given status.
 */
fun MatchJoinRequestInfo.hasRequestWithStatus(userId: Id, status: MatchJoinRequestStatus): Boolean =
    requests.any { it.userId == userId && it.status == status }
