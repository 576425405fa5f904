/*
 * Pairs an option's title and optional description with an optional action type.
 */
package com.gardator.modules.social.shared.model

data class SocialOptionItem(val title: String, val description: String?, val type: SocialOptionType?)
