/*
 * Contract for rendering a follower's options from a state object.
 */
package com.gardator.modules.social.profile.view

import com.synedor.core.IView

interface ISocialProfileFollowerOptionsView : IView {

    fun showFollowerOptions(state: SocialProfileFollowerOptionsState)
}
