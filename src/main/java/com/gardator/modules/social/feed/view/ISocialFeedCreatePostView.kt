/*
 * View contract for the post composer: render its state, toggle the submit and post controls,
 * preview a tagged link, reset the form and dismiss the keyboard.
 */
package com.gardator.modules.social.feed.view

import com.gardator.modules.social.feed.model.SocialFeedCreatePostState
import com.synedor.components.edittext.LinkTag
import com.synedor.core.IView

interface ISocialFeedCreatePostView: IView {

    fun hideKeyboard()

    fun showState(state: SocialFeedCreatePostState)

    fun setSubmitVisible(visible: Boolean)

    fun setPostEnabled(enabled: Boolean)

    fun showLinkPreview(linkTag: LinkTag)

    fun clearForm()

    fun showLinkButton()
}
