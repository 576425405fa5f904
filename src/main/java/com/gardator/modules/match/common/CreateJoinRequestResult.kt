/*
 * Outcomes of creating a join request: success, the failure's exception, or skipped.
 */
package com.gardator.modules.match.common

sealed class CreateJoinRequestResult {
    object success : CreateJoinRequestResult()

    data class error(
        val exception: Exception,
    ) : CreateJoinRequestResult()

    object skipped : CreateJoinRequestResult()
}
