/*
 * Wraps the cancel-join-request interactor so that each outcome, failure included, is delivered by
 * fulfilling with a CancelJoinRequestResult.
 */
package com.gardator.modules.match.common

import com.gardator.foundation.promise.Promise
import com.gardator.modules.match.interactor.ICancelJoinRequestInteraction

class CancelJoinRequest(
    private val interactor: ICancelJoinRequestInteraction,
) : ICancelJoinRequest {
    override fun cancelJoinRequest(): Promise<CancelJoinRequestResult> = Promise { fulfill, _ ->
        val promise = interactor.cancelJoinRequest()

        // A null promise from the interactor means no cancellation was started, and that case is
        // reported as skipped rather than success or error.
        if (promise != null) {
            promise
                .onFulfilled {
                    fulfill(CancelJoinRequestResult.success)
                }.fail {
                    fulfill(CancelJoinRequestResult.error(it))
                }
        } else {
            fulfill(CancelJoinRequestResult.skipped)
        }
    }
}
