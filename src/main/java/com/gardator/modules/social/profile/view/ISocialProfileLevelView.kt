/*
 * Declares a view that takes a whole SocialProfileLevelState at once through setState.
 */
package com.gardator.modules.social.profile.view

import com.synedor.core.IView

interface ISocialProfileLevelView : IView {

    fun setState(state: SocialProfileLevelState)
}
