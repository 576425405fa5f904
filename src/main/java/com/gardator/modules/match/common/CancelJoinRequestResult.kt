/*
 * Outcomes of cancelling a join request: success, the failure's exception, or skipped.
 */
package com.gardator.modules.match.common

sealed class CancelJoinRequestResult {
    object success : CancelJoinRequestResult()

    data class error(
        val error: Exception,
    ) : CancelJoinRequestResult()

    object skipped : CancelJoinRequestResult()
}
