/*
 * Lists the row kinds in a reaction list: one reaction or one pagination row.
 */
package com.gardator.modules.social.model

sealed class SocialFeedPostDetailReactionItemType {

    data class reaction(val item: SocialFeedPostDetailReactionItem) : SocialFeedPostDetailReactionItemType()

    object paginationCell : SocialFeedPostDetailReactionItemType()
}
