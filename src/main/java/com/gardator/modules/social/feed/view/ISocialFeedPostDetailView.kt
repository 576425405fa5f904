/*
 * View contract for a single post's detail screen, which renders the post, its tags, a status
 * value and a block of user info.
 */
package com.gardator.modules.social.feed.view

import com.gardator.modules.social.feed.model.SocialFeedListItem
import com.synedor.components.edittext.TagInterface
import com.synedor.core.IView

interface ISocialFeedPostDetailView: IView {

    fun showPost(item: SocialFeedListItem)

    fun showTags(tagsList: List<TagInterface>)

    fun showStatus(status: SocialFeedPostDetailStatus)

    fun showUserInfo(info: SocialFeedDetailUserInfo)

}
