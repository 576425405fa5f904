/*
 * Creates a join request for the current context and resolves with a result.
 */
package com.gardator.modules.match.common

import com.gardator.foundation.promise.Promise

interface ICreateJoinRequest {
    fun createJoinRequest(): Promise<CreateJoinRequestResult>
}
