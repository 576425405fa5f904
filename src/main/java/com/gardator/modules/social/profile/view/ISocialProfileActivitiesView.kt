/*
 * Declares a view that takes a whole SocialProfileActivitiesState at once through setState.
 */
package com.gardator.modules.social.profile.view

import com.synedor.core.IView

interface ISocialProfileActivitiesView : IView {

    fun setState(state: SocialProfileActivitiesState)
}
