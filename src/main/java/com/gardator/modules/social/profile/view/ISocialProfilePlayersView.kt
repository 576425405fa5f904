/*
 * Declares a view that takes a whole SocialProfilePlayersState at once through setState.
 */
package com.gardator.modules.social.profile.view

import com.synedor.core.IView

interface ISocialProfilePlayersView : IView {

    fun setState(state: SocialProfilePlayersState)
}
