/*
 * States whether a booking can be cancelled and, if so, its dueDate.
 */
package com.gardator.modules.academy.domainmodel

import java.util.Date

sealed class CancellationPolicy {
    data object notCancellable : CancellationPolicy()

    data class canBeCancelled(
        val dueDate: Date
    ) : CancellationPolicy()
}
