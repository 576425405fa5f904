/*
 * Wraps the create-join-request interactor so that each outcome, failure included, is delivered by
 * fulfilling with a CreateJoinRequestResult.
 */
package com.gardator.modules.match.common

import com.gardator.foundation.promise.Promise
import com.gardator.modules.match.interactor.ICreateJoinRequestInteraction

class CreateJoinRequest(
    private val interactor: ICreateJoinRequestInteraction,
) : ICreateJoinRequest {
    override fun createJoinRequest(): Promise<CreateJoinRequestResult> = Promise { fulfill, _ ->
        val promise = interactor.createJoinRequest()

        // A null promise from the interactor means no request was sent, and that case is reported
        // as skipped rather than success or error.
        if (promise != null) {
            promise
                .onFulfilled {
                    fulfill(CreateJoinRequestResult.success)
                }.fail {
                    fulfill(CreateJoinRequestResult.error(it))
                }
        } else {
            fulfill(CreateJoinRequestResult.skipped)
        }
    }
}
