/*
 * A sealed choice of an activity's content: plain, a match, or unknown.
 */
package com.dalsatia.model.social

sealed class SocialActivityContent {

    object plain: SocialActivityContent()
    data class match(val match: SocialActivityMatch) : SocialActivityContent()
    object unknown: SocialActivityContent()
}
