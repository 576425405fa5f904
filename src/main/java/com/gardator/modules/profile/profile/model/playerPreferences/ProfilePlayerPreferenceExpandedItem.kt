/*
 * One title and description pair listed inside an expanded preference row.
 */
package com.gardator.modules.profile.profile.model.playerPreferences

data class ProfilePlayerPreferenceExpandedItem(val title: String, val description: String)
