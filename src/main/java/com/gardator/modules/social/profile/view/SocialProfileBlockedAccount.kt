/*
 * Row data for a blocked account, with a per-row loading flag.
 */
package com.gardator.modules.social.profile.view

data class SocialProfileBlockedAccount(
    val data: Any,
    val id: String,
    val photo: String?,
    val name: String,
    val isLoading: Boolean
)
