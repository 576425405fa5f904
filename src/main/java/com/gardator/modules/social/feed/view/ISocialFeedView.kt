/*
 * Feed screen contract: render the list state, host child views, and switch layout for profile and
 * posting modes.
 */
package com.gardator.modules.social.feed.view

import com.gardator.modules.social.feed.model.SocialFeedListState
import com.synedor.core.IView

interface ISocialFeedView : IView {

    fun addChildView(view: IView)

    fun showFeed(state: SocialFeedListState)

    fun setFeedMode(isInProfile: Boolean, isMyProfile: Boolean, isPlainPostEnabled: Boolean)
}
