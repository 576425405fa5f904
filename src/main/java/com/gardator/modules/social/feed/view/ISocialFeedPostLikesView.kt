/*
 * View contract for a post's likes list: a status value plus paging flags.
 */
package com.gardator.modules.social.feed.view

import com.synedor.core.IView

interface ISocialFeedPostLikesView: IView {
    fun showLikesStatus(status: SocialFeedPostLikesStatus)

    fun setPagingState(hasMorePages: Boolean, isLoadingNextPage: Boolean)
}
