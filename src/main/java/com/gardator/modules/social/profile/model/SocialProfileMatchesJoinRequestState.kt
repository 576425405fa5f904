package com.gardator.modules.social.profile.model

/**
 * Constants are lowercase, so name and valueOf use these exact spellings.
 */
internal enum class SocialProfileMatchesJoinRequestState {
    pending,
    approved,
    rejected,
}
