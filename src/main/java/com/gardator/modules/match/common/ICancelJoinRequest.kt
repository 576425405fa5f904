/*
 * Cancels the current user's join request and resolves with a result.
 */
package com.gardator.modules.match.common

import com.gardator.foundation.promise.Promise

interface ICancelJoinRequest {
    fun cancelJoinRequest(): Promise<CancelJoinRequestResult>
}
