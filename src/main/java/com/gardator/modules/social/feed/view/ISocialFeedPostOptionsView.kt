/*
 * View contract for post options: show a first or a further option list, and toggle a loading
 * indicator.
 */
package com.gardator.modules.social.feed.view

import com.gardator.modules.social.shared.model.SocialOptionItem
import com.synedor.core.IView

interface ISocialFeedPostOptionsView: IView {

    fun showOptions(items: List<SocialOptionItem>)

    fun setLoadingVisible(visible: Boolean)

    fun showMoreOptions(items: List<SocialOptionItem>)
}
