/*
 * Holds the variants of reaction content; comment is the only one and carries text.
 */
package com.dalsatia.model.social

sealed class SocialReactionContent {

    data class comment(
        val text: String
    ) : SocialReactionContent()

}
