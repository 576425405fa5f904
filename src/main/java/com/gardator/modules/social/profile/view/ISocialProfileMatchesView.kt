/*
 * Declares a view that takes its SocialProfileMatchesState, which comes from the model package,
 * through setState.
 */
package com.gardator.modules.social.profile.view

import com.gardator.modules.social.profile.model.SocialProfileMatchesState
import com.synedor.core.IView

interface ISocialProfileMatchesView : IView {

    fun setState(state: SocialProfileMatchesState)
}
