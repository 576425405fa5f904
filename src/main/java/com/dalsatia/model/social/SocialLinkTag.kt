/*
 * Pairs a link tag's id with its link string.
 */
package com.dalsatia.model.social

data class SocialLinkTag(
    val id: String,
    val link: String
) {}
