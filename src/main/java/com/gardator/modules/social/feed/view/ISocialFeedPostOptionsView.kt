package com.gardator.modules.social.feed.view

import com.synedor.core.IView

interface ISocialFeedPostOptionsView: IView {

    fun showOptions(items: List<SocialFeedPostOptionsItem>)

    fun setLoadingVisible(visible: Boolean)

    /**
     * A second list, passed separately from the one given to showOptions.
     */
    fun showMoreOptions(items: List<SocialFeedPostOptionsItem>)
}
