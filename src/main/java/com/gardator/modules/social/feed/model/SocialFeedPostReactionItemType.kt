/*
 * Row kinds of a reaction list: a wrapped reaction or a pagination cell.
 */
package com.gardator.modules.social.feed.model

sealed class SocialFeedPostReactionItemType {
    data class reaction(val item: SocialFeedPostReactionItem) : SocialFeedPostReactionItemType()
    data object paginationCell : SocialFeedPostReactionItemType()
}
