/*
 * Names the two sections a profile can list and select.
 */
package com.gardator.modules.profile.profile.model

enum class ProfileSection {
    activity,
    feed
}
