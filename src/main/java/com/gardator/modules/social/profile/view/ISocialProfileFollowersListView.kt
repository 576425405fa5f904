/*
 * Contract for rendering the followers list from a state object.
 */
package com.gardator.modules.social.profile.view

import com.synedor.core.IView

interface ISocialProfileFollowersListView : IView {

    fun showFollowers(state: SocialProfileFollowersListState)
}
