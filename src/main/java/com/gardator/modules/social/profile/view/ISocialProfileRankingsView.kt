/*
 * Declares a view that takes a whole SocialProfileRankingsState at once through setState.
 */
package com.gardator.modules.social.profile.view

import com.synedor.core.IView

interface ISocialProfileRankingsView : IView {

    fun setState(state: SocialProfileRankingsState)
}
