/*
 * Lists the account tiers the profile header distinguishes.
 */
package com.gardator.modules.profile.model

enum class ProfileHeaderStateAccountType {
    normal,
    pro,
    premium
}
