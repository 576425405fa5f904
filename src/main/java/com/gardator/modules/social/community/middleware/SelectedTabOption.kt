/*
 * Community tab sections reported in tab-selection events, mapped from section ids.
 */
package com.gardator.modules.social.community.middleware

enum class SelectedTabOption {
    groups,
    allPosts,
    yourPosts,
}
