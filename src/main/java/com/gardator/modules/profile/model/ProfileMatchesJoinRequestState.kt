/*
 * The three join request states: pending, approved or rejected.
 */
package com.gardator.modules.profile.model

enum class ProfileMatchesJoinRequestState {
    pending,
    approved,
    rejected
}
