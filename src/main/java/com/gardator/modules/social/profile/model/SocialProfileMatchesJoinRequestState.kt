/*
 * Enumerates three join request states, named in lowercase: pending, approved and rejected.
 */
package com.gardator.modules.social.profile.model

enum class SocialProfileMatchesJoinRequestState {
    pending,
    approved,
    rejected,
}
