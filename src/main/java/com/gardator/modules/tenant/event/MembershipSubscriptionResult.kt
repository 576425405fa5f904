/*
 * Sealed outcome of a membership subscription: success, cancelled or error.
 */
package com.gardator.modules.tenant.event

sealed class MembershipSubscriptionResult {
    data object success: MembershipSubscriptionResult()
    data object cancelled: MembershipSubscriptionResult()
    data object error: MembershipSubscriptionResult()
}
