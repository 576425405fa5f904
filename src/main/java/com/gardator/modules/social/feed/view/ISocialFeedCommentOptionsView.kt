/*
 * View contract for the comment options sheet: a loading toggle and a list of option items under
 * an optional header.
 */
package com.gardator.modules.social.feed.view

import com.gardator.modules.social.shared.model.SocialOptionHeaderItem
import com.gardator.modules.social.shared.model.SocialOptionItem
import com.synedor.core.IView

interface ISocialFeedCommentOptionsView : IView {

    fun setLoadingVisible(visible: Boolean)

    fun showOptions(header: SocialOptionHeaderItem?, items: List<SocialOptionItem>)
}
