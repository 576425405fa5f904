/*
 * Pairs an optional Int result image with a list of integer scores.
 */
package com.gardator.modules.social.profile.model

data class SocialProfileMatchesMatchRowItem(
    val resultImage: Int?,
    val scores: List<Int>,
)
