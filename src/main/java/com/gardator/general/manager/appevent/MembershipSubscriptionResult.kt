/*
 * Enumerates the outcomes a membership subscription attempt can report, with lowercase case names.
 */
package com.gardator.general.manager.appevent

enum class MembershipSubscriptionResult {
    success,
    error,
    cancelled
}
