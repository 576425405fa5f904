/*
 * Holds a header's optional icon value, title and optional description.
 */
package com.gardator.modules.social.shared.model

data class SocialOptionHeaderItem(
    val icon: Int?,
    val title: String,
    val description: String?
)
