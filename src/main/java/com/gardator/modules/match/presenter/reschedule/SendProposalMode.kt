/*
 * Chooses between creating a new request and editing the request with requestId.
 */
package com.gardator.modules.match.presenter.reschedule

import com.dalsatia.model.generic.Id

sealed class SendProposalMode {
    object create : SendProposalMode()
    data class edit(val requestId: Id) : SendProposalMode()
}
