/*
 * Names the two sections of a profile: activity and feed.
 */
package com.gardator.modules.social.coordinator

enum class ProfileSection {
    activity,
    feed
}
